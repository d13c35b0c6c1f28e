/*
 * Carries a user id and a forensic id as one request value, both fixed by the constructor with no
 * setters to change them.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * A forensic of the user.
 */
public class ForensicRequest {

    private int uid;

    private int forensicId;

    public ForensicRequest(int uid, int forensicId) {
        this.uid = uid;
        this.forensicId = forensicId;
    }

    public int getUid() {
        return uid;
    }

    public int getForensicId() {
        return forensicId;
    }
}
