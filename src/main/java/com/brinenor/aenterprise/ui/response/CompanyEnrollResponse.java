package com.brinenor.aenterprise.ui.response;

/**
 * The company enrollment's answer; this service sends its code as text ("0" success) and its
 * message as retMessage.
 */
public class CompanyEnrollResponse {

    /**
     * This is text, not an int: test it with "0".equals(retCode), which also copes with null. This
     * class is not a BaseResponse.
     */
    private String retCode;

    private String retMessage;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }
}
