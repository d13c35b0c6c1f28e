package com.brinenor.aenterprise.ui.response;

/**
 * What every server answer carries: retCode 0 for success, else retMsg says why.
 */
public class BaseResponse {

    /**
     * An int left unset is 0, so a response that was never filled in reads as success.
     */
    private int retCode;

    private String retMsg;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
