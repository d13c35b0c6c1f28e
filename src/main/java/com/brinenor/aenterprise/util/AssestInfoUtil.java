/*
 * Fetches the user's assets with one asynchronous request keyed by the uid given at construction,
 * and passes a non-null reply body to the callback set through callAssestinfo. Set that callback
 * before calling getAssestInfo, since a reply that arrives with none set is dropped; a failed
 * request only shows a toast on the activity.
 */
package com.brinenor.aenterprise.util;

import android.app.Activity;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.listener.CallAssestInfoInterface;
import com.brinenor.aenterprise.ui.request.AssestResquest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;
import com.brinenor.aenterprise.ui.services.HomeService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for the user's assets and tells the registered callback.
 */
public class AssestInfoUtil {

    private Activity activity;
    private int uid;
    private CallAssestInfoInterface callAssestInfoInterface;

    public AssestInfoUtil(Activity activity, int uid) {
        this.activity = activity;
        this.uid = uid;
    }

    public void callAssestinfo(CallAssestInfoInterface callAssestInfoInterface) {
        this.callAssestInfoInterface = callAssestInfoInterface;
    }

    public void getAssestInfo() {
        OkHttpUtils.getJsonInstance().create(HomeService.class).getAssestInfo(new AssestResquest(uid)).enqueue(new Callback<AssestInfoResponse>() {
            @Override
            public void onResponse(Call<AssestInfoResponse> call, Response<AssestInfoResponse> response) {
                // A reply without a body, as Retrofit gives for an HTTP error status, is dropped
                // silently: neither the callback nor the toast runs.
                if (response.body() != null && callAssestInfoInterface != null) {
                    callAssestInfoInterface.callAssestInfo(response.body());
                }
            }

            @Override
            public void onFailure(Call<AssestInfoResponse> call, Throwable t) {
                UIUtils.showToast(activity, "获取账户信息失败");
            }
        });
    }
}
