package com.brinenor.aenterprise.ui.request;

/**
 * The account's assets (service status, balance) of a user.
 */
public class AssestResquest {

    /**
     * The field name is the key the server reads, so renaming it changes the request.
     */
    private long uid;

    public AssestResquest(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
