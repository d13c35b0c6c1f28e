package com.brinenor.aenterprise.ui.request;

/**
 * A recorded call of the user on a forensic: the number called, and the call's id once it has one.
 */
public class CallRecordRequest {

    private int uid;

    private int forensicId;

    private String phone;

    /**
     * callId stays empty until the call has one; uid, forensicId and phone identify the call on
     * their own.
     */
    private String callId;

    public CallRecordRequest(int uid, int forensicId, String phone, String callId) {
        this.uid = uid;
        this.forensicId = forensicId;
        this.phone = phone;
        this.callId = callId;
    }

    public int getUid() {
        return uid;
    }

    public int getForensicId() {
        return forensicId;
    }

    public String getPhone() {
        return phone;
    }

    public String getCallId() {
        return callId;
    }
}
