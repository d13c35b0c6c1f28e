package com.brinenor.aenterprise.ui.request;

/** A matter's fields and the evidence stored on it, for the user. */
public class MatterDetailRequest {

    private int forensicId;
    private int uid;

    /**
     * The order is (forensicId, uid), the reverse of ForensicRequest. Both are int, so a swap
     * compiles.
     */
    public MatterDetailRequest(int forensicId, int uid) {
        this.forensicId = forensicId;
        this.uid = uid;
    }

    public int getForensicId() {
        return forensicId;
    }

    public int getUid() {
        return uid;
    }
}
