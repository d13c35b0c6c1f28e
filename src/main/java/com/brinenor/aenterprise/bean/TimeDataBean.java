package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The time record of a capture's time (keyed by formatTime), as the time utilities write it: its
 * source, type and the Base64 JSON sent with the evidence.
 */
@Table(name = "TimeData")
public class TimeDataBean {

    /**
     * Row id for the xUtils table. A capture's row is looked up by formatTime, not by id.
     */
    @Column(name = "id", isId = true)
    private int id;
    /**
     * Formatted "yyyy-MM-dd HH:mm:ss", so two captures in the same second share one key.
     */
    @Column(name = "formatTime")
    private String formatTime;
    @Column(name = "source")
    private String source;
    @Column(name = "timeType")
    private String timeType;
    /**
     * Base64 of the JSON, sent as it is with the evidence. Decode it before reading.
     */
    @Column(name = "timeJson")
    private String timeJson;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getTimeJson() {
        return timeJson;
    }

    public void setTimeJson(String timeJson) {
        this.timeJson = timeJson;
    }
}
