package com.brinenor.aenterprise.ui.model;

import android.app.Activity;
import android.content.Intent;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.ZFYISRecordingbean;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.response.GetZFYISRecordingReponse;
import com.brinenor.aenterprise.ui.services.HomeService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The law-enforcement recorder (执法仪): whether the account's recorders are recording, and going
 * back to a recording that this phone started.
 */
public class ZFYModel {

    /** The recorder screen, started by name until it joins the build. */
    public static final String INSTRUMENT_SCREEN = "com.brinenor.aenterprise.ui.forensics.InstrumentActivity";

    private Activity activity;
    private int uid;

    public ZFYModel(Activity activity, int uid) {
        this.activity = activity;
        this.uid = uid;
    }

    public void getZFYStutas(final LoadDataListener<GetZFYISRecordingReponse> listener) {
        OkHttpUtils.getJsonInstance().create(HomeService.class).getZFYStutas().enqueue(new Callback<GetZFYISRecordingReponse>() {
            @Override
            public void onResponse(Call<GetZFYISRecordingReponse> call, Response<GetZFYISRecordingReponse> response) {
                GetZFYISRecordingReponse body = response.body();
                if (body != null && body.getRetCode() == 0) {
                    listener.loadSuccess(body);
                } else {
                    listener.loadFailure(body == null ? "获取执法仪状态失败" : body.getRetMsg());
                }
            }

            @Override
            public void onFailure(Call<GetZFYISRecordingReponse> call, Throwable t) {
                listener.loadFailure("网络连接失败");
            }
        });
    }

    /** Opens the recorder screen on the recording the phone kept. */
    public void startinstrument(ZFYISRecordingbean bean) {
        Intent intent = new Intent().setClassName(activity, INSTRUMENT_SCREEN);
        intent.putExtra("uid", uid);
        intent.putExtra("deviceNo", bean.getDeviceNo());
        intent.putExtra("isRecording", true);
        activity.startActivity(intent);
    }
}
