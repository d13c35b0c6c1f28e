package com.brinenor.aenterprise.ui.response;

/** The stored evidence record's id (retCode 0, or 1303: stored, with a message to show). */
public class UploadMattersEvidenceResponse extends BaseResponse {

    /**
     * Read on retCode 0 and on 1303 alike, because both mean the evidence was stored.
     */
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
