package com.brinenor.aenterprise.ui.response;

/**
 * An SMS code sent to the account's phone: the id of the message, which the password change
 * sends back with the code the user types.
 */
public class SmsByUserNameResponse extends BaseResponse {

    private String verifyCode;

    /**
     * Boxed, so it stays null when no message id came back; send it back with the typed code.
     */
    private Long smsId;

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public Long getSmsId() {
        return smsId;
    }

    public void setSmsId(Long smsId) {
        this.smsId = smsId;
    }
}
