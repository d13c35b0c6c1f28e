package com.brinenor.aenterprise.ui.request;

/**
 * A real-estate transfer case, by its forensic id.
 */
public class GetBUCMatterInfoRequest {

    /**
     * Only the forensic id is sent; no uid goes with it.
     */
    private int forensicId;

    public GetBUCMatterInfoRequest(int forensicId) {
        this.forensicId = forensicId;
    }

    public int getForensicId() {
        return forensicId;
    }
}
