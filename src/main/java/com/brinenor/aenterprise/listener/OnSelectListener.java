package com.brinenor.aenterprise.listener;

/**
 * Told when the user switches the account's scope (scode) in the settings.
 */
public interface OnSelectListener {

    /**
     * code is the newly chosen scode.
     */
    void OnSelectClick(String code);
}
