package com.brinenor.aenterprise.ui.request;

/**
 * Asks the server for the time sign of a file's digest (SHA-1): the digest, the service code
 * ("102010") and the file's local path.
 */
public class GetTimeSignRequest {

    /**
     * A SHA-1 digest is 20 bytes; how they are written into this string is left to the caller.
     */
    private String timedigest;

    /**
     * The code is text, so "102010" is compared as a string, not as a number.
     */
    private String code;

    private String localUrl;

    public GetTimeSignRequest(String timedigest, String code, String localUrl) {
        this.timedigest = timedigest;
        this.code = code;
        this.localUrl = localUrl;
    }

    public String getTimedigest() {
        return timedigest;
    }

    public String getCode() {
        return code;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
