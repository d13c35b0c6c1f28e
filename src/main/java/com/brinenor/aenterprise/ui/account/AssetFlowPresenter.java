/*
 * Sends one ledger-page request through the shared JSON Retrofit client and routes the outcome to
 * the view's two callbacks. A parsed body goes to showAssetFlow. An empty body and a network
 * failure both go to AssetFlowFail, so the view handles every failure in one place.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.AssetFlowRequest;
import com.brinenor.aenterprise.ui.response.AssetFlowResponse;
import com.brinenor.aenterprise.ui.services.AccountService;
import com.brinenor.aenterprise.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for one page of the account's ledger, and hands the answer or the error to the
 * view (on the main thread).
 */
public class AssetFlowPresenter implements AssetFlowContract.Presenter {

    /**
     * Never null-checked, so the constructor must be given a view.
     */
    private AssetFlowContract.View view;

    public AssetFlowPresenter(AssetFlowContract.View view) {
        this.view = view;
    }

    @Override
    public void getAssetFlow(AssetFlowRequest request) {
        OkHttpUtils.getJsonInstance().create(AccountService.class).getAssetFlow(request).enqueue(new Callback<AssetFlowResponse>() {
            @Override
            public void onResponse(Call<AssetFlowResponse> call, Response<AssetFlowResponse> response) {
                // A body is passed on even when its own return code reports an error; the view has
                // to check that code itself.
                if (response.body() != null) {
                    view.showAssetFlow(response.body());
                } else {
                    // An HTTP error or an unparsable reply leaves no body; the text
                    // StringUtil.printErrorLog builds from the response becomes the exception
                    // message.
                    view.AssetFlowFail(new IllegalStateException(StringUtil.printErrorLog(response)));
                }
            }

            @Override
            public void onFailure(Call<AssetFlowResponse> call, Throwable t) {
                view.AssetFlowFail(t);
            }
        });
    }
}
