/*
 * Starts and stops a server-controlled recorder for one forensic and returns the finished video's
 * record to the caller. start asks the server to start the recorder whose number was typed in. On
 * success it saves a ZFYISRecordingbean row for this user and device and switches to the recording
 * state. stop sends the same number, deletes that row on success and hands the record to
 * returnRecord. Reopening with isRecording true restores the recording state from the deviceNo
 * extra, so a recorder left running can still be stopped. returnRecord is shared with
 * DhlyRecordActivity: it builds the evidence bean, sets the result and finishes.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.ZFYISRecordingbean;
import com.brinenor.aenterprise.databinding.ActivityInstrumentLayoutBinding;
import com.brinenor.aenterprise.ui.model.DeleteForinceModel;
import com.brinenor.aenterprise.ui.model.SaveForinceModel;
import com.brinenor.aenterprise.ui.request.InstrumentRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.CaptureRecordResponse;
import com.brinenor.aenterprise.ui.services.CaptureService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;

import org.xutils.db.sqlite.WhereBuilder;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The recorder (执法仪): the server starts the recorder of the number given on the forensic, and
 * the phone keeps it (ZFYISRecordingbean) so that Home brings the user back to it (extra
 * isRecording); stop has the server stop it and returns its video's record (10011, matterjson).
 */
public class InstrumentActivity extends Activity {

    private ActivityInstrumentLayoutBinding binding;
    private int uid;
    private int forensicId;
    private boolean isHome;
    private String eType;
    /**
     * Number of the recorder being driven, set from the isRecording extra or after a successful
     * start; stopInstrument receives it.
     */
    private String deviceNo;
    /**
     * Kept in step with the screen by showRecording; onBackPressed reads it.
     */
    private boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_instrument_layout);
        // The extra wins, but the uid preference is parsed every time because it is the default
        // argument.
        uid = getIntent().getIntExtra("uid", Integer.parseInt(SharedPreferencesUtils.getParam(this, "uid", "0").toString()));
        forensicId = getIntent().getIntExtra("forensicId", 0);
        isHome = getIntent().getBooleanExtra("ishome", false);
        eType = getIntent().getStringExtra("eType");
        if (eType == null) {
            eType = "执法仪取证";
        }
        // On resume the extra is taken as given, and the stop state is shown without asking the
        // server.
        if (getIntent().getBooleanExtra("isRecording", false)) {
            deviceNo = getIntent().getStringExtra("deviceNo");
            binding.etDeviceNo.setText(deviceNo);
            showRecording(true);
        }
        binding.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(binding.etDeviceNo.getText().toString().trim());
            }
        });
        binding.btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /** Leaving while the recorder records leaves it recording; else the unused forensic goes. */
    @Override
    public void onBackPressed() {
        // Opened from home with nothing recording, e.g. before any successful start, the forensic
        // is deleted.
        if (!recording && isHome) {
            new DeleteForinceModel(this).deleteForince(forensicId);
        }
        finish();
    }

    private void start(final String number) {
        // Only an empty number is rejected.
        if (number.isEmpty()) {
            UIUtils.showToast(this, "请输入执法仪编号");
            return;
        }
        // Disabled while the request is in flight so repeated taps don't start twice; both
        // callbacks enable it again.
        binding.btnStart.setEnabled(false);
        service().startInstrument(new InstrumentRequest(uid, forensicId, number)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                binding.btnStart.setEnabled(true);
                BaseResponse body = response.body();
                // A missing body or a non-zero retCode counts as failure; when a body exists, the
                // server's retMsg is shown.
                if (body == null || body.getRetCode() != 0) {
                    UIUtils.showToast(InstrumentActivity.this, body == null ? "执法仪启动失败" : body.getRetMsg());
                    return;
                }
                // Stored only after the server accepts it, so a rejected number never replaces
                // deviceNo.
                deviceNo = number;
                ZFYISRecordingbean bean = new ZFYISRecordingbean();
                bean.setUserId(String.valueOf(uid));
                bean.setDeviceNo(number);
                try {
                    // A failed save is only logged; the screen still switches to recording.
                    BaseApplication.dbManager.save(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showRecording(true);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                binding.btnStart.setEnabled(true);
                UIUtils.showToast(InstrumentActivity.this, "网络连接失败");
            }
        });
    }

    private void stop() {
        binding.btnStop.setEnabled(false);
        // Uses deviceNo rather than the text field, which showRecording disables while recording.
        service().stopInstrument(new InstrumentRequest(uid, forensicId, deviceNo)).enqueue(new Callback<CaptureRecordResponse>() {
            @Override
            public void onResponse(Call<CaptureRecordResponse> call, Response<CaptureRecordResponse> response) {
                binding.btnStop.setEnabled(true);
                CaptureRecordResponse body = response.body();
                if (body == null || body.getRetCode() != 0) {
                    UIUtils.showToast(InstrumentActivity.this, body == null ? "执法仪停止失败" : body.getRetMsg());
                    return;
                }
                // The row is removed only after the server confirms the stop, so a failed stop
                // leaves it in place.
                try {
                    // Matches on both user and device number, so rows for other users or recorders
                    // stay.
                    BaseApplication.dbManager.delete(ZFYISRecordingbean.class, WhereBuilder.b("userId", "=", String.valueOf(uid)).and("deviceNo", "=", deviceNo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clears the recording state before returnRecord finishes the activity.
                showRecording(false);
                returnRecord(InstrumentActivity.this, body.getData(), eType, true);
            }

            @Override
            public void onFailure(Call<CaptureRecordResponse> call, Throwable t) {
                binding.btnStop.setEnabled(true);
                UIUtils.showToast(InstrumentActivity.this, "网络连接失败");
            }
        });
    }

    /**
     * Sets the recording flag and the controls together, so onBackPressed and the buttons agree.
     */
    private void showRecording(boolean on) {
        recording = on;
        binding.etDeviceNo.setEnabled(!on);
        binding.btnStart.setVisibility(on ? View.GONE : View.VISIBLE);
        binding.btnStop.setVisibility(on ? View.VISIBLE : View.GONE);
        binding.tvStatus.setText(on ? "执法仪 " + deviceNo + " 录制中" : "");
    }

    /** The record of a capture the server made (video: the recorder's; else a call's) as the evidence. */
    static void returnRecord(Activity activity, CaptureRecordResponse.Record record, String eType, boolean video) {
        EvidenceTimebean evidence = new EvidenceTimebean();
        // Each record gets a fresh package id: a random UUID with its dashes removed, leaving 32
        // hex characters.
        evidence.setEvidencePackageUUID(UUID.randomUUID().toString().replace("-", ""));
        // The forensic id comes from the server's record, not from the activity's own extra.
        evidence.setStrforensicId(String.valueOf(record.getForensicId()));
        evidence.seteType(eType);
        // The start time serves as both creation time and picture time; the duration below is
        // copied as text into both duration fields.
        evidence.setCreateTime(record.getStartTime());
        evidence.setEndTime(record.getEndTime());
        evidence.setPictartime(record.getStartTime());
        // Start and end carry the server time source, while the fix time carries the time-URL
        // source.
        evidence.setStartTimeSource(SeverConfig.severTimeSource);
        evidence.setEndTimeSource(SeverConfig.severTimeSource);
        evidence.setFixTimeSource(SeverConfig.TIME_URL_SOURCE);
        evidence.setDuration(String.valueOf(record.getDuration()));
        evidence.setPicduration(String.valueOf(record.getDuration()));
        // Exactly one of videopath and otherpath gets the server file path and the other gets an
        // empty string; e.g. video true gives videopath = filePath and otherpath = "".
        evidence.setVideopath(video ? record.getFilePath() : "");
        evidence.setOtherpath(video ? "" : record.getFilePath());
        // Empty strings rather than null for the file list and the address.
        evidence.setFileListJson("");
        evidence.setDetailAddress("");
        // The result code is SaveForinceModel.EVIDENCE_INFO and the bean travels as JSON under
        // matterjson; finishing right after delivers it to the caller.
        activity.setResult(SaveForinceModel.EVIDENCE_INFO, new Intent().putExtra("matterjson", JSON.toJSONString(evidence)));
        activity.finish();
    }

    private static CaptureService service() {
        // A new service proxy for each request, built from the JSON Retrofit instance.
        return OkHttpUtils.getJsonInstance().create(CaptureService.class);
    }
}
