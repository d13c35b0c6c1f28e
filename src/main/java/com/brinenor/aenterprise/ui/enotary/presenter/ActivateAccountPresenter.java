/*
 * Sends an activation request through IdentityService on the JSON client and reports the outcome
 * to the view. Each call enqueues one asynchronous request, and each Retrofit callback calls
 * exactly one view method.
 */
package com.brinenor.aenterprise.ui.enotary.presenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.enotary.contract.ActivateAccountContract;
import com.brinenor.aenterprise.ui.request.ActivateAccountRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.services.IdentityService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Activates the account on the server; the answer, or what failed (a non-2xx answer as an
 * HttpException), goes to the view on the main thread.
 */
public class ActivateAccountPresenter {

    /**
     * Receives every result; the presenter holds it for its whole life and never clears it.
     */
    private final ActivateAccountContract.View view;

    public ActivateAccountPresenter(ActivateAccountContract.View view) {
        this.view = view;
    }

    public void activateAccount(ActivateAccountRequest request) {
        OkHttpUtils.getJsonInstance().create(IdentityService.class).activateAccount(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // A null body means either an error status or an empty 2xx answer, and both go to
                // the failure path. The retCode inside a body is not checked here, so a refusal
                // carried in a parsed body still reaches activateAccountSuccess.
                if (response.body() != null) {
                    view.activateAccountSuccess(response.body());
                } else {
                    view.activateAccountFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Network errors, timeouts and bodies that could not be converted arrive here
                // instead of onResponse.
                view.activateAccountFailure(t);
            }
        });
    }
}
