/*
 * Requests the account's assets asynchronously and reports the outcome through the view's pair of
 * callbacks. A parsed body goes to showassetInfo. A reply without a body is wrapped as an
 * exception and goes to AcquireassetFail, the same callback a network failure reaches, so the view
 * needs one error path.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.AssestResquest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;
import com.brinenor.aenterprise.ui.services.HomeService;
import com.brinenor.aenterprise.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for the account's assets (status, balance, validity, phone-recording minutes),
 * and hands the answer or the error to the view (on the main thread).
 */
public class AssetPresenter implements AssestContract.Presenter {

    /**
     * Used without a null check in both callbacks, so a view must be supplied.
     */
    private AssestContract.View view;

    public AssetPresenter(AssestContract.View view) {
        this.view = view;
    }

    @Override
    public void getassetInfo(AssestResquest request) {
        OkHttpUtils.getJsonInstance().create(HomeService.class).getAssestInfo(request).enqueue(new Callback<AssestInfoResponse>() {
            @Override
            public void onResponse(Call<AssestInfoResponse> call, Response<AssestInfoResponse> response) {
                // The body's own return code is not examined here, so a server-side refusal still
                // arrives as a successful answer.
                if (response.body() != null) {
                    view.showassetInfo(response.body());
                } else {
                    // A missing body, for example from an HTTP error status, becomes an
                    // IllegalStateException carrying the response's error text.
                    view.AcquireassetFail(new IllegalStateException(StringUtil.printErrorLog(response)));
                }
            }

            @Override
            public void onFailure(Call<AssestInfoResponse> call, Throwable t) {
                view.AcquireassetFail(t);
            }
        });
    }
}
