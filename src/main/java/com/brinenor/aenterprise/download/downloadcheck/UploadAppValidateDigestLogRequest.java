package com.brinenor.aenterprise.download.downloadcheck;

/**
 * The check of a downloaded file: the download's log id, who checked it on which device, the
 * SHA-1 found, and when the check started and ended (ms).
 */
public class UploadAppValidateDigestLogRequest {

    /**
     * logId ties this check to the download log entry it belongs to.
     */
    private long logId;
    private long uid;
    private String phoneModel;
    private String sha1;
    private long startTime;
    private long endTime;

    /**
     * Every field is set once here and there are no setters, so a request cannot change after it
     * is built.
     */
    public UploadAppValidateDigestLogRequest(long logId, long uid, String phoneModel, String sha1, long startTime, long endTime) {
        this.logId = logId;
        this.uid = uid;
        this.phoneModel = phoneModel;
        this.sha1 = sha1;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getLogId() {
        return logId;
    }

    public long getUid() {
        return uid;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getSha1() {
        return sha1;
    }

    /**
     * Both times are in milliseconds; nothing here checks that endTime is not before startTime.
     */
    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
