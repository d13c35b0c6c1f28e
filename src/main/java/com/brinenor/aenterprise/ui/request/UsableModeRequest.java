package com.brinenor.aenterprise.ui.request;

/**
 * One page of the modules the user may use under a scope (scode).
 */
public class UsableModeRequest {

    private int page;

    private int size;

    private int uid;

    private String scode;

    /**
     * Nothing checks page or size, so a zero or negative value reaches the request unchanged.
     * scode is kept as given, null included.
     */
    public UsableModeRequest(int page, int size, int uid, String scode) {
        this.page = page;
        this.size = size;
        this.uid = uid;
        this.scode = scode;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getUid() {
        return uid;
    }

    public String getScode() {
        return scode;
    }
}
