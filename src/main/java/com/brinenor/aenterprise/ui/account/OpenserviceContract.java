/*
 * Pairs the view callbacks for the service package list with the presenter call that loads it.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.ui.response.OpenServiceRponse;

public interface OpenserviceContract {
    interface View {
        void showOpenservice(OpenServiceRponse responsebody);

        void OpenserviceFail(Throwable throwable);
    }

    interface Presenter {
        void getOpenservice();

    }
}
