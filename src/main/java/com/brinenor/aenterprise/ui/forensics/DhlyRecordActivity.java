/*
 * Records a phone call through a recording line that the server provides for one forensic, and
 * hands the finished record back to the caller. call asks the server for a line, stores the
 * returned callId, switches the screen to its in-call state and dials the line followed by the
 * number. end sends that callId back to close the call and passes the returned record to
 * InstrumentActivity.returnRecord, which sets the result and finishes. callId also decides whether
 * backing out deletes a forensic opened from home.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.databinding.ActivityDhlyRecordBinding;
import com.brinenor.aenterprise.ui.model.DeleteForinceModel;
import com.brinenor.aenterprise.ui.request.CallRecordRequest;
import com.brinenor.aenterprise.ui.response.CallLineResponse;
import com.brinenor.aenterprise.ui.response.CaptureRecordResponse;
import com.brinenor.aenterprise.ui.services.CaptureService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Call recording (电话录音): the number to call is dialled through the recording line the server
 * gives for the forensic; after the call, 结束录音 has the server close the call and returns its
 * record (10011, matterjson).
 */
public class DhlyRecordActivity extends Activity {

    private ActivityDhlyRecordBinding binding;
    private int uid;
    private int forensicId;
    /**
     * True when opened from the home flow; only then can backing out delete the forensic.
     */
    private boolean isHome;
    private String eType;
    /**
     * Null until getCallLine succeeds; it marks that a call was set up and is what endCall
     * receives.
     */
    private String callId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dhly_record);
        // The intent extra wins, but the preference is read and parsed every time because it is
        // the default argument.
        uid = getIntent().getIntExtra("uid", Integer.parseInt(SharedPreferencesUtils.getParam(this, "uid", "0").toString()));
        forensicId = getIntent().getIntExtra("forensicId", 0);
        isHome = getIntent().getBooleanExtra("ishome", false);
        eType = getIntent().getStringExtra("eType");
        // Evidence type label passed on to returnRecord, defaulting to the call-recording label.
        if (eType == null) {
            eType = "电话录音";
        }
        binding.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(binding.etPhone.getText().toString().trim());
            }
        });
        binding.btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end();
            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Once a line has been obtained, the forensic is kept even if end was never pressed.
        if (callId == null && isHome) {
            new DeleteForinceModel(this).deleteForince(forensicId);
        }
        finish();
    }

    private void call(final String phone) {
        // Only emptiness is checked; otherwise the number is sent as typed, after trimming.
        if (phone.isEmpty()) {
            UIUtils.showToast(this, "请输入对方电话号码");
            return;
        }
        // Disabled while the request is in flight so repeated taps don't ask for several lines;
        // both callbacks enable it again.
        binding.btnCall.setEnabled(false);
        service().getCallLine(new CallRecordRequest(uid, forensicId, phone, null)).enqueue(new Callback<CallLineResponse>() {
            @Override
            public void onResponse(Call<CallLineResponse> call, Response<CallLineResponse> response) {
                binding.btnCall.setEnabled(true);
                CallLineResponse body = response.body();
                // A missing body (for example on an HTTP error) or a non-zero retCode counts as
                // failure; when a body exists, its retMsg is shown.
                if (body == null || body.getRetCode() != 0) {
                    UIUtils.showToast(DhlyRecordActivity.this, body == null ? "获取录音线路失败" : body.getRetMsg());
                    return;
                }
                callId = body.getData().getCallId();
                // Locks the number and swaps the call button for the end button, so the screen
                // reflects one active call.
                binding.etPhone.setEnabled(false);
                binding.btnCall.setVisibility(View.GONE);
                binding.btnEnd.setVisibility(View.VISIBLE);
                binding.tvStatus.setText("经录音线路 " + body.getData().getLine() + " 呼叫 " + phone);
                // the line, a pause, then the number: the line puts the call through and records it
                startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", body.getData().getLine() + "," + phone, null)));
            }

            @Override
            public void onFailure(Call<CallLineResponse> call, Throwable t) {
                binding.btnCall.setEnabled(true);
                UIUtils.showToast(DhlyRecordActivity.this, "网络连接失败");
            }
        });
    }

    private void end() {
        binding.btnEnd.setEnabled(false);
        // Sends only the callId, with a null phone, mirroring call, which sends the phone with a
        // null callId.
        service().endCall(new CallRecordRequest(uid, forensicId, null, callId)).enqueue(new Callback<CaptureRecordResponse>() {
            @Override
            public void onResponse(Call<CaptureRecordResponse> call, Response<CaptureRecordResponse> response) {
                binding.btnEnd.setEnabled(true);
                CaptureRecordResponse body = response.body();
                if (body == null || body.getRetCode() != 0) {
                    UIUtils.showToast(DhlyRecordActivity.this, body == null ? "获取通话录音失败" : body.getRetMsg());
                    return;
                }
                // video false puts the server's file path into otherpath rather than videopath.
                InstrumentActivity.returnRecord(DhlyRecordActivity.this, body.getData(), eType, false);
            }

            @Override
            public void onFailure(Call<CaptureRecordResponse> call, Throwable t) {
                binding.btnEnd.setEnabled(true);
                UIUtils.showToast(DhlyRecordActivity.this, "网络连接失败");
            }
        });
    }

    private static CaptureService service() {
        // A new service proxy for each request, built from the JSON Retrofit instance.
        return OkHttpUtils.getJsonInstance().create(CaptureService.class);
    }
}
