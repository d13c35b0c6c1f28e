package com.brinenor.aenterprise.ui.response;

/**
 * The recording line to dial for a call, and the call's id at the server.
 */
public class CallLineResponse extends BaseResponse {

    private Line data;

    public Line getData() {
        return data;
    }

    public void setData(Line data) {
        this.data = data;
    }

    public static class Line {
        /**
         * Both strings are null until set. The callId names this call at the server, apart from
         * the line dialled.
         */
        private String line;
        private String callId;

        public String getLine() {
            return line;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public String getCallId() {
            return callId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }
    }
}
