package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A recording of the law-enforcement recorder (执法仪): kept on the phone while it runs, and
 * listed by the server for the account's recorders that are recording.
 */
@Table(name = "ZFYISRecording")
public class ZFYISRecordingbean {

    @Column(name = "id", isId = true)
    private int id;
    /**
     * Held as text, so compare it as a string with the account's id.
     */
    @Column(name = "userId")
    private String userId;
    /**
     * Identifies the recorder the recording runs on.
     */
    @Column(name = "deviceNo")
    private String deviceNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
