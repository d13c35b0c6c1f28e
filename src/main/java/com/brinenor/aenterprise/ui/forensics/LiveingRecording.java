/*
 * Records audio evidence on one screen, with start and stop both driven by a time lookup rather
 * than by the tap itself. A tap on the record button asks NtpTimeUtils for a time with this
 * activity as listener, and loadSuccess decides from the returned time code and isRecord whether
 * to start, stop, warn or refuse. startAudio and endAudio flip isRecord and the UI, and endAudio
 * hands a JSON built from the stored times, durations and last location to saveForinceModel.
 * Location callbacks fill the coordinate fields in the background, and both back paths go through
 * exitliverecord, which may delete the forensic record when the screen was opened from home.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.databinding.ActivityLiverecordingBinding;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.model.DeleteForinceModel;
import com.brinenor.aenterprise.ui.model.SaveForinceModel;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.RecordUtil;
import com.brinenor.aenterprise.util.Timer;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;
import com.brinenor.aenterprise.view.SelfDialog;

import java.io.File;
import java.util.UUID;

/**
 * 直播类型录音
 */
public class LiveingRecording extends BaseActivity implements Timer.CallTimerTimeInteraction,
        LoadDataListener<TimeInfo>, CallBackLocationInteraction, LocaltionUtils.OnLocalError {
    /**
     * Request code sent with the RECORD_AUDIO request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    private ActivityLiverecordingBinding liverecordingBinding;
    private AnimationDrawable animationDrawable;
    private RecordUtil recordUtil;
    private Timer timer;
    private NtpTimeUtils ntpTimeUtils;
    /**
     * Set by both leave paths, even when the user then cancels the dialog; once true, delaySave's
     * automatic save never runs.
     */
    private boolean isbackFinish = false;
    private String filePath; //离线存证文件
    private String startTime;
    private String endTime;
    /**
     * Wall-clock millis taken when recording starts and ends; only their difference is used, as
     * the duration in whole seconds.
     */
    private long startSysTime;
    private long endSysTime;
    /**
     * Start as empty strings so the JSON carries "" rather than null if a time source never
     * arrived.
     */
    private String startTimeSource = "";
    private String endTimeSource = "";
    private SaveForinceModel saveForinceModel;
    private int forensicId;
    private String eType;
    private boolean isHome;
    /**
     * Package id made once per screen instance, so every save from this screen shares it.
     */
    private String evidencePackageUUID; //打包Uuid
    private LocaltionUtils localtionUtils;
    /**
     * Stay 0, 0 and "" until the first location callback, and are written into the JSON as they
     * are.
     */
    private double dblongitude;
    private double dblatitude;
    private String straddress="";
    /**
     * True from startAudio until endAudio; gettimes and loadSuccess use it to tell a start request
     * from a stop request.
     */
    private boolean isRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liverecordingBinding= DataBindingUtil.setContentView(this, R.layout.activity_liverecording);
        liverecordingBinding.imgview.setImageResource(R.drawable.install_animation);
        // The drawable is cached here, but startAudio fetches it again before starting the
        // animation.
        animationDrawable=(AnimationDrawable)liverecordingBinding.imgview.getDrawable();
        recordUtil=new RecordUtil();
        timer=new Timer();
        timer.setTimerBack(this);
        ntpTimeUtils=new NtpTimeUtils(this);
        saveForinceModel=new SaveForinceModel(this,forensicId);
        // Stripping the dashes turns the 36-character UUID text into 32 hex characters.
        evidencePackageUUID = UUID.randomUUID().toString().replace("-", "");
        localtionUtils=LocaltionUtils.getInstance();
        // Both callbacks are registered before startLocation so the first fix or error reaches
        // this activity.
        LocaltionUtils.setCallBackLocationInteraction(this);
        LocaltionUtils.seterrorlocal(this);
        LocaltionUtils.startLocation();

        // Only warns; recording is still allowed when space is low.
        if (FileUtil.getSDCardAvailSize500()) {
            //不足500M内存空间提示
            UIUtils.showSDCardAvailSizDialog(this,
                    "内存空间不足，为保证应用正常使用，请清理内存。");
        }

        liverecordingBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回键点击
                isbackFinish=true;
                // exitliverecord sets the same flag again, so the hardware back key gets the same
                // handling.
                exitliverecord();
            }
        });
        liverecordingBinding.imagerecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gettimes();
            }
        });
    }

    /**
     * The boolean tells NtpTimeUtils whether this is a start (not recording) or a stop (recording)
     * lookup; the reply comes back through loadSuccess, which checks isRecord again.
     */
    private void gettimes(){
        if (!isRecord){
            NtpTimeUtils.getNtpTime(true,LiveingRecording.this);
        }else{
            NtpTimeUtils.getNtpTime(false,LiveingRecording.this);
        }

    }

    /**
     * Stops the timer and recorder whether or not a recording is running, and unregisters from
     * location updates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.stopTimer();
        recordUtil.stopMedia();
        LocaltionUtils.release(this);
    }

    /**
     * eType and forensicId go into the saved JSON (forensicId defaults to 0), and ishome decides
     * whether leaving deletes the record; the microphone permission is requested last.
     */
    @Override
    protected void init() {
        eType=getIntent().getExtras().getString("eType");
        forensicId=getIntent().getIntExtra("forensicId",0);
        isHome=getIntent().getBooleanExtra("ishome",false);
        getCallPermissions();
    }

    /**
     * Timer callback that shows the elapsed recording text.
     */
    @Override
    public void callBackTime(String recordTime) {
        liverecordingBinding.recordtime.setText(recordTime);
    }

    /**
     * 10s之后自动停止
     */
    private void delayStop(){
        new Handler().postDelayed(new Runnable(){
            public void run() {
                recordUtil.stopMedia();
            }
        }, 10000);
    }

    /**
     * 10s之后文件大小未变化则自动结束录音并保存
     */

    private void delaySave(final long filesize){
        // After 10000 ms compares the file's length with the size given by the caller; an equal
        // length means the file stopped growing, and the recording is ended and saved unless the
        // user is leaving.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                File audioFile=new File(filePath);
                long size=audioFile.length();
                if (filesize==size){
                    if (isbackFinish){
                        return;
                    }
                    if (isFinishing()){
                        return;
                    }
                    UIUtils.showToast(LiveingRecording.this,"非常抱歉，系统出现异常导致无法继续取证，现已将证据自动固证！");
                    endAudio();
                }
            }
        }, 10000);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not key repeats, is taken over and consumed; every other key
        // keeps the default behaviour.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exitliverecord();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * While recording, asks before leaving; choosing leave stops the recorder without calling
     * endAudio, so nothing is saved, while cancel keeps recording. When not recording it leaves at
     * once; in both cases isHome also deletes the record through both models.
     */
    private void exitliverecord(){
        isbackFinish=true;
        if (isRecord){
            final SelfDialog selfDialog = new SelfDialog(LiveingRecording.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("正在录音中，离开将不会保存该段录音文件?");
            selfDialog.setYesOnclickListener("离开", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    //停止录音
                    recordUtil.stopMedia();
                    if (isHome){
                        deleteForince();
                        saveForinceModel.deleteForince();
                    }
                    finish();
                }
            });
            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
        }else{
            if (isHome){
                deleteForince();
                saveForinceModel.deleteForince();
            }
            finish();
        }

    }

    private void deleteForince(){
        // Repeats the isHome check its callers already make, so calling it directly is harmless
        // when not opened from home.
        if (isHome){
            DeleteForinceModel deleteForinceModel=new DeleteForinceModel(this);
            deleteForinceModel.deleteForince(forensicId);
        }
    }


    private void getCallPermissions(){
        // The answer arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.RECORD_AUDIO,
        }, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // A granted permission does nothing more; a denial or a cancelled request (empty result
        // arrays) closes the screen, and other request codes are ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }else{
                    finish();
                }
                return;
            }

        }
    }

    /**
     * Code 0 starts or stops depending on isRecord, and a stop also records the end time in the
     * time-info store. Code 1 stops the same way while recording, but when idle it only stores the
     * start time and asks for confirmation before startAudio. Code 2 shows an error and starts
     * nothing; any other code is ignored.
     */
    @Override
    public void loadSuccess(TimeInfo timeInfo) {
        if (timeInfo.getTimeCode()==0){
            if (!isRecord){
                startTime=timeInfo.getFormatTime();
                startTimeSource=timeInfo.getTimeSouce();
                startAudio();
            }else{
                endTime=timeInfo.getFormatTime();
                endTimeSource=timeInfo.getTimeSouce();
                NtpInfoUtils.updateTimeInfoDB("endTime",startTime,timeInfo.getServerTime(),timeInfo.getTimes(), DateUtils.getlocalTime());
                endAudio();
            }
        }else if (timeInfo.getTimeCode()==1){
            if (isRecord){
                endTime=timeInfo.getFormatTime();
                endTimeSource=timeInfo.getTimeSouce();
                NtpInfoUtils.updateTimeInfoDB("endTime",startTime,timeInfo.getServerTime(),timeInfo.getTimes(),DateUtils.getlocalTime());
                endAudio();
            }else{
                startTime=timeInfo.getFormatTime();
                startTimeSource=timeInfo.getTimeSouce();
                showMsgDialog("网络连接不可用，请检查网络设置。继续取证可能会导致取证时间异常。");
            }
        }else if (timeInfo.getTimeCode()==2){
            //超出获取时间时差
            UIUtils.showLocalErrorDialog(this,
                    "当前时间与国家授时中心时间相差较大，请核对完时间再取证。",null);
        }
    }

    /**
     * A failed lookup leaves all state unchanged, so the tap neither starts nor stops recording.
     */
    @Override
    public void loadFailure(String msg) {

    }

    /**
     * Confirm starts recording with the start time already stored; cancel leaves isRecord false,
     * so the next tap does a fresh start lookup.
     */
    private void showMsgDialog(String msg){
        final SelfDialog selfDialog = new SelfDialog(LiveingRecording.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(msg);
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                startAudio();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }


    /**
     * Marks recording only after the file path and timer are set, so the next tap's lookup becomes
     * a stop request.
     */
    private void startAudio(){
        filePath=recordUtil.saveRecordFile();
        timer.startTimer(System.currentTimeMillis());
        startSysTime=System.currentTimeMillis();
        isRecord=true;
        liverecordingBinding.recordmsg.setText("录音中");
        animationDrawable=(AnimationDrawable)liverecordingBinding.imgview.getDrawable();
        animationDrawable.start();
        liverecordingBinding.imagerecord.setImageResource(R.mipmap.ic_record_stop);
    }

    /**
     * endSysTime must be set before callMatterJsonInfo runs, because the duration is computed from
     * it; the UI is reset before the save is handed over.
     */
    private void endAudio(){
        timer.stopTimer();
        animationDrawable.stop();
        recordUtil.stopMedia();
        endSysTime=System.currentTimeMillis();
        isRecord=false;
        liverecordingBinding.recordmsg.setText("开始录音");
        liverecordingBinding.imagerecord.setImageResource(R.mipmap.ic_record);
        liverecordingBinding.recordtime.setText("00:00:00");
        saveForinceModel.callMatterInfoJsonStr(callMatterJsonInfo(startTime,filePath));
    }

    /**
     * 组装json串，fastJson
     * @param createTime     开始录音时间
     * @param otherpath      录音文件地址
     * @return
     */
    public String callMatterJsonInfo(String createTime, String otherpath){
        String jsonInfo="";
        try {
            // Integer division truncates, e.g. (1000 - 0) / 1000 = 1 and 999 ms gives 0.
            String duration=String.valueOf((endSysTime-startSysTime)/1000);
            EvidenceTimebean evidenceTimebean=new EvidenceTimebean();
            evidenceTimebean.setCreateTime(createTime);
            evidenceTimebean.setEndTime(endTime);
            evidenceTimebean.setStartTimeSource(startTimeSource);
            evidenceTimebean.setEndTimeSource(endTimeSource);
            evidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURCE);
            evidenceTimebean.seteType(eType);
            evidenceTimebean.setVideopath("");
            evidenceTimebean.setDuration(duration);
            evidenceTimebean.setOtherpath(otherpath);
            evidenceTimebean.setLongitude(dblongitude);
            evidenceTimebean.setLatitude(dblatitude);
            evidenceTimebean.setDetailAddress(straddress);
            evidenceTimebean.setStrforensicId(String.valueOf(forensicId));
            evidenceTimebean.setPicduration(duration);
            evidenceTimebean.setPictartime(createTime);
            evidenceTimebean.setFileListJson("");
            evidenceTimebean.setEvidencePackageUUID(evidencePackageUUID);
            jsonInfo=JSON.toJSONString(evidenceTimebean);
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonInfo;
    }


    /**
     * Keeps the first fix and stops updates, so later movement during recording is not recorded.
     */
    @Override
    public void callBackLocation(double lng, double lat, String address) {
        dblongitude=lng;
        dblatitude=lat;
        straddress=address;
        LocaltionUtils.stopLocation();
    }

    /**
     * Stops location and warns, but recording is not blocked; the JSON then carries 0, 0 and an
     * empty address.
     */
    @Override
    public void onerrorLocal() {
        LocaltionUtils.stopLocation();
        UIUtils.showLocalErrorDialog(this,"定位失败,请打开位置信息",null);

    }
}
