/*
 * Connects the package-list view to OpenserviceModule: getOpenservice starts the module's request
 * with this presenter as listener. Each result is passed straight to the matching view method, on
 * the main thread the module delivers on.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.ui.response.OpenServiceRponse;

public class OpenservicePresenter implements OpenserviceModule.OnOpenserviceListener, OpenserviceContract.Presenter {

    private OpenserviceContract.View view;
    private OpenserviceModule module;

    public OpenservicePresenter(OpenserviceContract.View view) {
        this.view = view;
        module = new OpenserviceModule();
    }


    @Override
    public void getOpenservice() {
        module.getOpenservice(this);
    }

    @Override
    public void OnOpenserviceSuccess(OpenServiceRponse responsebody) {
        view.showOpenservice(responsebody);
    }

    @Override
    public void OnOpenserviceFailure(Throwable throwable) {
        view.OpenserviceFail(throwable);
    }
}
