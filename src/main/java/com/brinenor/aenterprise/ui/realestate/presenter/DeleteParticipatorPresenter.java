/*
 * Sends one delete request per call and reports one of three outcomes to the view. A response with
 * no body fails with the text from StringUtil.printErrorLog. A body with a nonzero retCode fails
 * with the server's message. Anything else is a success. Network and conversion errors pass their
 * Throwable through unchanged.
 */
package com.brinenor.aenterprise.ui.realestate.presenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.realestate.contract.DeleteParticipatorContract;
import com.brinenor.aenterprise.ui.request.DeleteParticipatorRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.services.RealestateService;
import com.brinenor.aenterprise.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Removes a seller or buyer from a real-estate case; a refusal (retCode not 0) reaches the view as
 * an error with the server's message.
 */
public class DeleteParticipatorPresenter {

    /**
     * Set once in the constructor; every outcome of every request goes to this view.
     */
    private DeleteParticipatorContract.View view;

    public DeleteParticipatorPresenter(DeleteParticipatorContract.View view) {
        this.view = view;
    }

    public void deleteParticipator(DeleteParticipatorRequest request) {
        // enqueue returns at once; the outcome comes later in one of the two callbacks.
        OkHttpUtils.getJsonInstance().create(RealestateService.class).deleteParticipator(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                // No body means an unsuccessful HTTP status or an empty response, so the message
                // comes from the response itself.
                if (body == null) {
                    view.deleteParticipatorFailure(new Exception(StringUtil.printErrorLog(response)));
                } else if (body.getRetCode() != 0) {
                    view.deleteParticipatorFailure(new Exception(body.getRetMsg()));
                } else {
                    view.deleteParticipatorSuccess(body);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Covers a call that never got a response or whose body could not be converted.
                view.deleteParticipatorFailure(t);
            }
        });
    }
}
