package com.brinenor.aenterprise.ui.response;

/**
 * A licence token for the ID-card scanner.
 */
public class OcrTokenResponse extends BaseResponse {

    /**
     * The token itself, handed to the ID-card scanner as its licence.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
