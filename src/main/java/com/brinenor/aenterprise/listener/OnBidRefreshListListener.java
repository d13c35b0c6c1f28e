package com.brinenor.aenterprise.listener;

/**
 * Reloads the list of matters in progress (tab 2).
 */
public interface OnBidRefreshListListener {

    /**
     * Takes no arguments, so the whole list is reloaded.
     */
    void refreshBidList();
}
