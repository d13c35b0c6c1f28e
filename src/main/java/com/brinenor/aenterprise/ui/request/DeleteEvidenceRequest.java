package com.brinenor.aenterprise.ui.request;

/**
 * Deletes a forensic that holds nothing.
 */
public class DeleteEvidenceRequest {

    /**
     * No uid travels with it; the forensic id alone names what is deleted.
     */
    private int forensicId;

    public DeleteEvidenceRequest(int forensicId) {
        this.forensicId = forensicId;
    }

    public int getForensicId() {
        return forensicId;
    }
}
