/*
 * Asks the home service for the recording state of the account's recorders and reports it through
 * a LoadDataListener. It also opens InstrumentActivity on a recording already running, routing the
 * result to the home tab when one is attached.
 */
package com.brinenor.aenterprise.ui.model;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.ZFYISRecordingbean;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.forensics.InstrumentActivity;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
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
                // Success needs both a body and retCode 0; without a body the message is a fixed
                // text, otherwise it is the server's retMsg.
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

    /**
     * Opens the recorder screen on the recording the phone kept; Home (the tab that asks) gets the
     * record when it stops, as from a recording started on its tile.
     */
    public void startinstrument(ZFYISRecordingbean bean) {
        Intent intent = new Intent(activity, InstrumentActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("deviceNo", bean.getDeviceNo());
        intent.putExtra("isRecording", true);
        // When the screen is started from an added HomeFragment, its result comes back to that
        // fragment's onActivityResult with request code 10011 (EVIDENCE_INFO) instead of to the
        // activity. Only the top-level fragments of the activity's support manager are searched,
        // and the first match is used.
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment && fragment.isAdded()) {
                    fragment.startActivityForResult(intent, SaveForinceModel.EVIDENCE_INFO);
                    return;
                }
            }
        }
        // No home tab was found: the recorder screen still opens, but it is not started for a
        // result.
        activity.startActivity(intent);
    }
}
