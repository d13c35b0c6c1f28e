package com.brinenor.aenterprise.listener;

import com.brinenor.aenterprise.ui.response.AssestInfoResponse;

/**
 * Told the account's assets when the server answers.
 */
public interface CallAssestInfoInterface {

    void callAssestInfo(AssestInfoResponse response);
}
