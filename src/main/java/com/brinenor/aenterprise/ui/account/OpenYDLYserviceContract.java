package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.ui.response.OpenServiceRponse;

/**
 * MVP contract between the screens and the presenter that fetches the phone-recording packages.
 */
public interface OpenYDLYserviceContract {
    interface View {
        void showOpenYDLYservice(OpenServiceRponse responsebody);

        /**
         * Gets both network errors and answers without a body.
         */
        void OpenserviceYDLYFail(Throwable throwable);
    }

    interface Presenter {
        /**
         * No request data is sent.
         */
        void getOpenYDLYservice();
    }
}
