package com.brinenor.aenterprise.ui.request;

/**
 * A new password for the account, with the SMS it was sent (smsId, null when none was asked for)
 * and the code the user typed.
 */
public class ResetPWByUsernameRequest {

    private String password;

    /**
     * This is a boxed Long, so it can be null when no SMS was asked for. Unboxing a null to long
     * throws NullPointerException.
     */
    private Long smsId;

    private String userName;

    private String code;

    public ResetPWByUsernameRequest(String password, Long smsId, String userName, String code) {
        this.password = password;
        this.smsId = smsId;
        this.userName = userName;
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public Long getSmsId() {
        return smsId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCode() {
        return code;
    }
}
