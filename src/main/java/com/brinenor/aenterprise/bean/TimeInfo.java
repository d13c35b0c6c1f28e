package com.brinenor.aenterprise.bean;

/**
 * One answer of the time sources (NtpTimeUtils): the trusted time of a capture's start or end,
 * where it came from and how it stood to the device's clock.
 */
public class TimeInfo {

    /** 0 a source answered, 1 none did (the device's time), 2 the device's clock is too far off. */
    private int timeCode;
    /** The time as "yyyy-MM-dd HH:mm:ss"; the key of its TimeDataBean row. */
    private String formatTime;
    /**
     * A description of the source, kept beside the one-letter timeType. The name is spelled
     * timeSouce in the field and its accessors.
     */
    private String timeSouce;
    /** The trusted time in ms. */
    private long times;
    /** The server's time in ms (0 when it is not known). */
    private long serverTime;
    /**
     * The unit is not fixed here. A value of 0 can mean equal clocks or a field never set.
     */
    private long lastSyncTime;
    private long timeDifference;
    /** "E" national time centre, "C" the server, "A" the device. */
    private String timeType;
    /** Whether the time is a screenshot's. */
    private boolean createTime;

    public int getTimeCode() {
        return timeCode;
    }

    public void setTimeCode(int timeCode) {
        this.timeCode = timeCode;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getTimeSouce() {
        return timeSouce;
    }

    public void setTimeSouce(String timeSouce) {
        this.timeSouce = timeSouce;
    }

    public long getTimes() {
        return times;
    }

    /**
     * Nothing here keeps times and formatTime in step, so set both together.
     */
    public void setTimes(long times) {
        this.times = times;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public long getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(long timeDifference) {
        this.timeDifference = timeDifference;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public boolean isCreateTime() {
        return createTime;
    }

    public void setCreateTime(boolean createTime) {
        this.createTime = createTime;
    }
}
