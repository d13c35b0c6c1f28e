package com.brinenor.aenterprise.ui.response;

/**
 * The time sign of a digest and the server time it was signed at (the evidence's fix time).
 */
public class GetTimeSignReponse extends BaseResponse {

    /**
     * This is null when the answer carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * This is kept as the server sends it; nothing here decodes it.
         */
        private String timeSign;

        /** yyyy-MM-dd HH:mm:ss */
        private String time;

        public String getTimeSign() {
            return timeSign;
        }

        public void setTimeSign(String timeSign) {
            this.timeSign = timeSign;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
