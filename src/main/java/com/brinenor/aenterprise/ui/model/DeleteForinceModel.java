/*
 * Sends one delete request for a forensic on behalf of the stored user and does not wait for or
 * report the outcome.
 */
package com.brinenor.aenterprise.ui.model;

import android.content.Context;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.ForensicRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.services.CaptureService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drops a forensic that Home opened for a capture the user left without evidence.
 */
public class DeleteForinceModel {

    private Context context;

    public DeleteForinceModel(Context context) {
        this.context = context;
    }

    public void deleteForince(int forensicId) {
        // uid is parsed as an int from the stored string, with "0" used when nothing is stored.
        int uid = Integer.parseInt(SharedPreferencesUtils.getParam(context, "uid", "0").toString());
        OkHttpUtils.getJsonInstance().create(CaptureService.class).deleteForensic(new ForensicRequest(uid, forensicId))
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                    }
                });
    }
}
