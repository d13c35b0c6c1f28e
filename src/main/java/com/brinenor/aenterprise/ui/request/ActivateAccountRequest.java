package com.brinenor.aenterprise.ui.request;

/**
 * Activates an account by the ID number of the identity it added; type 2 is activation by
 * identity, and verifyCode the SMS code where the activation started from one.
 */
public class ActivateAccountRequest {

    /**
     * The field names are sent as the request's keys, so renaming a field changes what the server
     * receives.
     */
    private String idNo;
    private String mobile;
    private int type;
    private long uid;
    private String verifyCode;

    public ActivateAccountRequest(String idNo, String mobile, int type, long uid, String verifyCode) {
        this.idNo = idNo;
        this.mobile = mobile;
        this.type = type;
        this.uid = uid;
        // verifyCode is only meaningful when the activation began from an SMS code.
        this.verifyCode = verifyCode;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getMobile() {
        return mobile;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
