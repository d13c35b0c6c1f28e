/*
 * Sends one delete request for an evidence record through the Retrofit service and reports the
 * outcome to the view it was built with. A missing body, a nonzero retCode or a network failure
 * each become deleteFileFailure, and only a body with retCode 0 reaches deleteFileSuccess.
 */
package com.brinenor.aenterprise.ui.forensics.matterbid;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.DeleteEvidenceRequest;
import com.brinenor.aenterprise.ui.response.DeleteEvidenceResponse;
import com.brinenor.aenterprise.ui.services.DeleteEvidenceService;
import com.brinenor.aenterprise.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Deletes a forensic that holds nothing; a refusal (retCode not 0) reaches the view as an error
 * with the server's message.
 */
public class DeleteEvidenceFilePresenter {

    private DeleteEvidenceFileContract.View view;

    public DeleteEvidenceFilePresenter(DeleteEvidenceFileContract.View view) {
        this.view = view;
    }

    public void deleteFile(DeleteEvidenceRequest request) {
        OkHttpUtils.getJsonInstance().create(DeleteEvidenceService.class).deleteFile(request).enqueue(new Callback<DeleteEvidenceResponse>() {
            @Override
            public void onResponse(Call<DeleteEvidenceResponse> call, Response<DeleteEvidenceResponse> response) {
                DeleteEvidenceResponse body = response.body();
                // No parsed body, as with an HTTP error status; the exception carries the text
                // that StringUtil.printErrorLog builds from the raw response.
                if (body == null) {
                    view.deleteFileFailure(new Exception(StringUtil.printErrorLog(response)));
                } else if (body.getRetCode() != 0) {
                    view.deleteFileFailure(new Exception(body.getRetMsg()));
                } else {
                    view.deleteFileSuccess(body);
                }
            }

            @Override
            public void onFailure(Call<DeleteEvidenceResponse> call, Throwable t) {
                // Transport failures pass the original Throwable through unwrapped.
                view.deleteFileFailure(t);
            }
        });
    }
}
