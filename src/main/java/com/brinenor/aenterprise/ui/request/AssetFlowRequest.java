/*
 * Carries one page of a ledger query: the page number, the entries per page and whose ledger. All
 * three are set once in the constructor and only read afterwards.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * One page of the user's ledger.
 */
public class AssetFlowRequest {

    private int page;

    private int size;

    private int userId;

    public AssetFlowRequest(int page, int size, int userId) {
        this.page = page;
        this.size = size;
        this.userId = userId;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getUserId() {
        return userId;
    }
}
