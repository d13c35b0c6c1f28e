package com.brinenor.aenterprise.upload;

import com.brinenor.aenterprise.ui.response.BaseResponse;

/**
 * The answer to one slice: the path the slices go to; on the last slice status 1 (merged) with the
 * merged file's path and the server's and NTP time; on a refused slice the slice to send again.
 */
public class UploadResult extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The server path the later slices go to; UPloadDB keeps it as filepath so an upload can
         * resume.
         */
        private String filePath;
        /**
         * 1 means the last slice merged; mergePath, serverTime and ntpTime belong to that answer.
         */
        private int status;
        private long ntpTime;
        private long serverTime;
        private String mergePath;
        /**
         * Text, not a number: the slice to send again after a refused one.
         */
        private String missSlice;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getNtpTime() {
            return ntpTime;
        }

        public void setNtpTime(long ntpTime) {
            this.ntpTime = ntpTime;
        }

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public String getMergePath() {
            return mergePath;
        }

        public void setMergePath(String mergePath) {
            this.mergePath = mergePath;
        }

        public String getMissSlice() {
            return missSlice;
        }

        public void setMissSlice(String missSlice) {
            this.missSlice = missSlice;
        }
    }
}
