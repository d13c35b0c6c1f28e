package com.brinenor.aenterprise.ui.request;

/**
 * The user's recorder (执法仪) by its number, recording on a forensic.
 */
public class InstrumentRequest {

    private int uid;

    private int forensicId;

    /**
     * deviceNo is text, so leading zeros survive: "007" stays "007" where an int would give 7.
     */
    private String deviceNo;

    public InstrumentRequest(int uid, int forensicId, String deviceNo) {
        this.uid = uid;
        this.forensicId = forensicId;
        this.deviceNo = deviceNo;
    }

    public int getUid() {
        return uid;
    }

    public int getForensicId() {
        return forensicId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }
}
