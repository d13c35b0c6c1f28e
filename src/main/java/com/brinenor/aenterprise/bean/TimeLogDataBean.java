/*
 * Maps one row of the TimeLogData table through xUtils' @Table and @Column annotations, one column
 * per field.
 */
package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The log of how a capture's time was taken (keyed by formatTime), Base64 JSON.
 */
@Table(name = "TimeLogData")
public class TimeLogDataBean {

    /**
     * isId marks id as this table's key column.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "formatTime")
    private String formatTime;
    /**
     * The log is held here as Base64 text; nothing in this class encodes or decodes it, so callers
     * must do both.
     */
    @Column(name = "base64Loginfo")
    private String base64Loginfo;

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

    public String getBase64Loginfo() {
        return base64Loginfo;
    }

    public void setBase64Loginfo(String base64Loginfo) {
        this.base64Loginfo = base64Loginfo;
    }
}
