/*
 * Sends the case's address and price once per call and reports one outcome to the view. A missing
 * body, or a body whose retCode is not 0, becomes an Exception carrying the most useful message
 * available. A network or conversion failure is passed on as its Throwable, so the view handles
 * all failures in one method.
 */
package com.brinenor.aenterprise.ui.realestate.presenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.realestate.contract.ModifyBDCMatterInfoContract;
import com.brinenor.aenterprise.ui.request.ModifyBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.response.ModifyMattersInfoResponse;
import com.brinenor.aenterprise.ui.services.RealestateService;
import com.brinenor.aenterprise.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a real-estate case's address and price; a refusal (retCode not 0) reaches the view as an
 * error with the server's message.
 */
public class ModifyBUCMatterPresenter {

    /**
     * Every outcome of every request goes to this single view.
     */
    private ModifyBDCMatterInfoContract.View view;

    public ModifyBUCMatterPresenter(ModifyBDCMatterInfoContract.View view) {
        this.view = view;
    }

    public void getModifyBDCMatterInfo(ModifyBUCMatterInfoRequest request) {
        // Asynchronous: the method returns before the server answers, and the view hears back
        // through one of the callbacks.
        OkHttpUtils.getJsonInstance().create(RealestateService.class).modifyBDCMatterInfo(request).enqueue(new Callback<ModifyMattersInfoResponse>() {
            @Override
            public void onResponse(Call<ModifyMattersInfoResponse> call, Response<ModifyMattersInfoResponse> response) {
                ModifyMattersInfoResponse body = response.body();
                // No body means an unsuccessful HTTP status or an empty response; printErrorLog
                // turns the response into the message.
                if (body == null) {
                    view.getModifyBDCMatterInfoError(new Exception(StringUtil.printErrorLog(response)));
                } else if (body.getRetCode() != 0) {
                    view.getModifyBDCMatterInfoError(new Exception(body.getRetMsg()));
                } else {
                    view.getModifyBDCMatterInfoResult(body);
                }
            }

            @Override
            public void onFailure(Call<ModifyMattersInfoResponse> call, Throwable t) {
                // Covers a request that never got a response or whose body could not be read.
                view.getModifyBDCMatterInfoError(t);
            }
        });
    }
}
