/*
 * Fetches the list of phone-recording packages with no request parameters and passes the outcome
 * to the view. A parsed reply goes to showOpenYDLYservice. An empty reply and a transport failure
 * both end in OpenserviceYDLYFail, the empty one as an IllegalStateException.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.response.OpenServiceRponse;
import com.brinenor.aenterprise.ui.services.OpenService;
import com.brinenor.aenterprise.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for the phone-recording (电话留证) packages, and hands the answer or the error to
 * the view (on the main thread).
 */
public class OpenserviceYDLYPresenter implements OpenYDLYserviceContract.Presenter {

    /**
     * Needed by every callback and never checked for null.
     */
    private OpenYDLYserviceContract.View view;

    public OpenserviceYDLYPresenter(OpenYDLYserviceContract.View view) {
        this.view = view;
    }

    @Override
    public void getOpenYDLYservice() {
        OkHttpUtils.getJsonInstance().create(OpenService.class).openYDLYservice().enqueue(new Callback<OpenServiceRponse>() {
            @Override
            public void onResponse(Call<OpenServiceRponse> call, Response<OpenServiceRponse> response) {
                // Any parsed body counts as an answer, whatever return code it holds; the view
                // decides whether the packages are usable.
                if (response.body() != null) {
                    view.showOpenYDLYservice(response.body());
                } else {
                    // No body means the HTTP call failed or could not be parsed; the response's
                    // error text becomes the exception message.
                    view.OpenserviceYDLYFail(new IllegalStateException(StringUtil.printErrorLog(response)));
                }
            }

            @Override
            public void onFailure(Call<OpenServiceRponse> call, Throwable t) {
                view.OpenserviceYDLYFail(t);
            }
        });
    }
}
