package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The times added to a capture after it was taken (keyed by the capture's formatTime): the JSON of
 * a TimeSupplementDto, sent Base64 with the evidence.
 */
@Table(name = "TimeSupplementData")
public class TimeSupplementDataDB {

    @Column(name = "id", isId = true)
    private int id;
    /**
     * Shares the capture's formatTime key with TimeDataBean and TimeLogDataBean.
     */
    @Column(name = "formatTime")
    private String formatTime;
    /**
     * The JSON of a TimeSupplementDto, stored plain. It is Base64-encoded only when sent with the
     * evidence.
     */
    @Column(name = "supplementDto")
    private String supplementDto;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getSupplementDto() {
        return supplementDto;
    }

    public void setSupplementDto(String supplementDto) {
        this.supplementDto = supplementDto;
    }
}
