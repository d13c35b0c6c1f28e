package com.brinenor.aenterprise.ui.response;

/**
 * The id of the forensic just opened.
 */
public class CreateForensicResponse extends BaseResponse {

    /**
     * This is 0 when never set, so a blank answer reads as success with forensic id 0.
     */
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
