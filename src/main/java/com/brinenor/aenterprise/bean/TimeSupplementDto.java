package com.brinenor.aenterprise.bean;

import java.util.List;

/**
 * The times added to a capture after it was taken: for each event (endTime, fixTime, uploadTime,
 * verifyID, faceVerifyTime) the server's, the NTP and the device's time, in ms.
 */
public class TimeSupplementDto {

    /**
     * Names the capture this belongs to. It matches the formatTime key of TimeSupplementDataDB.
     */
    private String formatTime;
    /**
     * One item per event. The item's type names the event, such as endTime or uploadTime.
     */
    private List<TimeItem> times;

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public List<TimeItem> getTimes() {
        return times;
    }

    public void setTimes(List<TimeItem> times) {
        this.times = times;
    }

    public static class TimeItem {

        /**
         * The three times of an item come from different clocks, so they can differ for the same
         * event.
         */
        private String type;
        private long serverTime;
        private long ntpTime;
        private long localTime;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public long getNtpTime() {
            return ntpTime;
        }

        public void setNtpTime(long ntpTime) {
            this.ntpTime = ntpTime;
        }

        public long getLocalTime() {
            return localTime;
        }

        public void setLocalTime(long localTime) {
            this.localTime = localTime;
        }
    }
}
