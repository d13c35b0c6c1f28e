/*
 * Orders a WeChat payment from the server and gives the view either the order reply or a
 * Throwable. A reply with a body goes to showrecharge. A reply with no body and a failed call both
 * go to rechargeFail, so the pay screen has a single failure path.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.RechargeRequest;
import com.brinenor.aenterprise.ui.response.RechargeResponse;
import com.brinenor.aenterprise.ui.services.AccountService;
import com.brinenor.aenterprise.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for a WeChat Pay order (its prepay data), and hands the answer or the error to
 * the view (on the main thread).
 */
public class RechargePresenter implements RechargeContract.Presenter {

    /**
     * Supplied by the pay screen and used without a null check.
     */
    private RechargeContract.View view;

    public RechargePresenter(RechargeContract.View view) {
        this.view = view;
    }

    @Override
    public void getrecharge(RechargeRequest request) {
        OkHttpUtils.getJsonInstance().create(AccountService.class).recharge(request).enqueue(new Callback<RechargeResponse>() {
            @Override
            public void onResponse(Call<RechargeResponse> call, Response<RechargeResponse> response) {
                // A body whose return code reports an error is still handed to showrecharge; the
                // view must check it before using the prepay data.
                if (response.body() != null) {
                    view.showrecharge(response.body());
                } else {
                    // With no body, the error text that StringUtil.printErrorLog builds from the
                    // response is wrapped in an IllegalStateException.
                    view.rechargeFail(new IllegalStateException(StringUtil.printErrorLog(response)));
                }
            }

            @Override
            public void onFailure(Call<RechargeResponse> call, Throwable t) {
                view.rechargeFail(t);
            }
        });
    }
}
