/*
 * Bundles the matter-list query into one immutable value: every field is set once in the
 * constructor and only read back through its getter.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * A page of the user's matters, filtered by status and stage ("" for any) within the account's
 * scope.
 */
public class GetMattersApplyListRequest {

    /**
     * Status, stage and scode are stored as passed, unchecked; a null is kept as null, which
     * differs from the "" that means any.
     */
    private String status;
    private int page;
    /**
     * Page and size are taken as given; nothing here checks that they are positive.
     */
    private int size;
    private int uid;
    private String stage;
    private String scode;

    public GetMattersApplyListRequest(String status, int page, int size, int uid, String stage, String scode) {
        this.status = status;
        this.page = page;
        this.size = size;
        this.uid = uid;
        this.stage = stage;
        this.scode = scode;
    }

    public String getStatus() {
        return status;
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

    public String getStage() {
        return stage;
    }

    public String getScode() {
        return scode;
    }
}
