/*
 * Wraps one capture record under data. The record ties the capture to its forensic by id and gives
 * the file path kept at the server, its size, and the start time, end time and duration. The times
 * are text, so comparing them or computing with them needs parsing first.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * What a capture made at the server (the recorder's video, a recorded call): its forensic, the
 * file the server keeps on it, and its times ("yyyy-MM-dd HH:mm:ss", duration in seconds).
 */
public class CaptureRecordResponse extends BaseResponse {

    private Record data;

    public Record getData() {
        return data;
    }

    public void setData(Record data) {
        this.data = data;
    }

    public static class Record {
        private int forensicId;
        private String filePath;
        /**
         * fileSize and duration are longs, so values above 2,147,483,647, the int limit, fit
         * without overflow.
         */
        private long fileSize;
        private String startTime;
        private String endTime;
        /**
         * The duration comes separately from the two times; nothing here checks that it matches
         * them. For example, 10:00:00 to 10:01:30 would be 90 seconds.
         */
        private long duration;

        public int getForensicId() {
            return forensicId;
        }

        public void setForensicId(int forensicId) {
            this.forensicId = forensicId;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
