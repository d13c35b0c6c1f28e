package com.brinenor.aenterprise.bean;

/**
 * The body of a refused request (an HTTP error): its code, e.g. TIMESIGN_VERIFY_FAILURE,
 * HASH_VERIFY_ERROR, DUPLICATE_EVIDENCE_ERROR or FORENSIC_NOT_EXIT, and the message to show.
 */
public class ErrorBean {

    /**
     * Compare codes as strings. message may be null when the server sends only a code.
     */
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
