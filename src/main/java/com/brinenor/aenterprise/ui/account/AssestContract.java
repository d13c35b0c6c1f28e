package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.ui.request.AssestResquest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;

/**
 * MVP contract between the account screen and the presenter that fetches the account's assets.
 */
public interface AssestContract {
    interface View {
        void showassetInfo(AssestInfoResponse responsebody);

        /**
         * Gets both network errors and answers without a body.
         */
        void AcquireassetFail(Throwable throwable);
    }

    interface Presenter {
        /**
         * The answer arrives later through View, never as a return value.
         */
        void getassetInfo(AssestResquest request);
    }
}
