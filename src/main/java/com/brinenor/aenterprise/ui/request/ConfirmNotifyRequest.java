package com.brinenor.aenterprise.ui.request;

/**
 * The user has read the notice shown at sign-in.
 */
public class ConfirmNotifyRequest {

    /**
     * The uid is a long here, while the other requests carry an int uid.
     */
    private long uid;

    public ConfirmNotifyRequest(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
