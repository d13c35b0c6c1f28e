/*
 * Records a video as evidence, stamping its start and end with network time and returning the
 * result to the caller as JSON. The record button calls gettimes, which asks NtpTimeUtils for the
 * time; loadSuccess then either calls startVideo or calls stopVideo. stopVideo calls endVideo, and
 * the surface view then reports the finished files through setCallBackFilename. That leads to
 * saveVideoDB and returnEvidence, which sets the result and finishes. The state shared across
 * these steps is isrecording, timeDifference, the location fields and timebeanList, which collects
 * every database record written so that an abandoned session can delete them. A witness eType and
 * the iswill flag change the camera setup, the on-screen text and how records are saved.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.listener.OrientationListener;
import com.brinenor.aenterprise.listener.setCallStatus;
import com.brinenor.aenterprise.ui.model.SaveForinceModel;
import com.brinenor.aenterprise.util.CheckPermissionsUtil;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;
import com.brinenor.aenterprise.view.CameraVideoSurfaceView;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.Topupwindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Listens for the surface view's end-of-recording callback, for location fixes and errors, for
 * dialog confirmations and for network-time results. Each of these arrives through a method below.
 */
public class CamearVideoActivity extends Activity implements setCallStatus,CallBackLocationInteraction,LocaltionUtils.OnLocalError, UIUtils.CallYesOnclickListener, LoadDataListener<TimeInfo> {
    private TextView chronometer,tv_will_text;  //计时器
    private CameraVideoSurfaceView videoSurfaceView;
    private String videopath;
    private long tickerStartTime;
    private Handler stepTimeHandler;
    private Runnable mTicker;
    private ImageView capture,imagevideo,video_jian,video_add;  //底部按钮
    /**
     * Static so that the static setMaxZoom can reach it. It must therefore be assigned in onCreate
     * before setMaxZoom runs. Progress runs from 0 to maxZoom*100.
     */
    private static SeekBar seekBar;
    public static int maxZoom;
    private String zippath,starttimestring,endtimestring,partictime,eType,base64Json = "",
            startTimeSource = "",endTimeSource ="";
    private ImageView back,cameraSwitch;
    /**
     * isrecording turns true in begin and false in endVideo. gettimes and loadSuccess use it to
     * decide whether a time result starts or stops recording. sizeOneG records that a low-storage
     * warning was already shown, so the ticker does not repeat it.
     */
    private boolean isrecording,sizeOneG;
    /**
     * Both values are device milliseconds shifted by timeDifference. returnEvidence subtracts one
     * from the other to get the duration.
     */
    private long starttime,endtime;
    private OrientationListener mOrientationListener;
    private SensorManager mSensorManager;

    private double dblongitude,dblatitude;
    private String straddress="";
    private LocaltionUtils localtionUtils;
    private LoadProgressDialog loadProgressDialog;

    private SaveForinceModel saveForinceModel;  //离开当前页面
    private int forensicId,verifyId;
    private LinearLayout lin_witness_msg;
    /**
     * isHome decides whether leaving deletes the evidence package. iswill selects the will mode.
     */
    private boolean isHome,iswill = false;

    private boolean firstClickPic = true;   //判断获取截屏的时间
    private boolean closeEnd = false;   //页面关闭，判断是否删除数据库
    private String dirpic;
    private String picduration;
    private long timeDifference;

    /**
     * finishTime makes the one-hour dialog appear only once per session. capturePicAble is the
     * capture button's debounce flag.
     */
    private boolean finishTime,capturePicAble = true;
    private PowerManager.WakeLock mWakeLock;
    /**
     * pointX is the x coordinate when the finger goes down, and pointUpx is the latest x.
     * showFromTop compares the two.
     */
    private float pointX,pointUpx;
    private RoleInfo roleInfo;
    /**
     * Shared by every record this session saves, so the video record and the capture record belong
     * to one package.
     */
    private String evidencePackageUUID ;
    /**
     * Set only when the user confirms leaving during recording. setCallBackFilename then skips
     * saving.
     */
    private boolean leftWhileRecording = false;

    private NtpTimeUtils ntpTimeUtils;
    /**
     * Every record written by initSave is added here. The back path and saveVideoDB can then
     * delete them all.
     */
    private List<EvidenceTimebean> timebeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        tv_will_text = findViewById(R.id.tv_will_text);
        chronometer = findViewById( R.id.chronometer);
        //关联SurfaceView
        videoSurfaceView = findViewById(R.id.cameraSurfaceView);
        //拍照
        capture = findViewById(R.id.capture);
        //录像按钮
        imagevideo = findViewById(R.id.imagevideo);
        video_jian = findViewById(R.id.video_jian);
        video_add = findViewById(R.id.video_add);
        seekBar = findViewById(R.id.seekbar);
        lin_witness_msg = findViewById(R.id.lin_witness_msg);

        back = findViewById(R.id.back);
        cameraSwitch = findViewById(R.id.cameraSwitch);
        // Mode flags and ids from the launching intent. Missing ints default to 0.
        iswill = getIntent().getBooleanExtra("iswill",false);
        isHome = getIntent().getBooleanExtra("ishome",false);
        eType = getIntent().getExtras().getString("eType");
        forensicId = getIntent().getIntExtra("forensicId",0);
        verifyId = getIntent().getIntExtra("verifyId",0);

        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        ntpTimeUtils = new NtpTimeUtils(this);
        // Low storage only warns the user; the witness, will or plain setup follows either way.
        if(FileUtil.getSDCardAvailSize()){
            // Setting this here stops the recording ticker from showing the near-full dialog a
            // second time.
            sizeOneG = true;

            if(FileUtil.getSDCardAvailSize500()) {
                UIUtils.showSDCardAvailSizDialog(this, "系统检测到您的手机存储空间已经爆了，请卸载或删除部分文件。");
            }else {
                UIUtils.showLocalErrorDialog(this, "系统检测到您的手机存储空间快爆了，请卸载或删除部分文件。", this);
            }
        }
        // Witness mode. roleInfo must be present in the intent, because its witness type is read
        // at once. Types "2" and "3" use the allograph_person template. Any other type uses
        // witnesses_video, which puts witnessName instead of willName in the sixth slot.
        if ("见证录音录像".equals(eType)) {
            //打开相机
            videoSurfaceView.openCamera(false);
            String willName = SeverConfig.willName;
            String witnessName = SeverConfig.witnessName;
            roleInfo = (RoleInfo)getIntent().getSerializableExtra("roleInfo");
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            String dateText = sdf.format(date);
            String witnessType = roleInfo.getWitnessType();
            if("2".equals(witnessType)||"3".equals(witnessType)){
                tv_will_text.setText(String.format(getString(R.string.allograph_person),witnessName,willName,dateText,willName,willName
                        ,willName,dateText));
            }else {
                tv_will_text.setText(String.format(getString(R.string.witnesses_video),witnessName,willName,dateText,willName,willName
                        ,witnessName,dateText));
            }
            lin_witness_msg.setVisibility(View.VISIBLE);
        } else if(iswill){
            videoSurfaceView.setiswill(true);
            //打开相机
            videoSurfaceView.openCamera(false);
            UIUtils.showLocalErrorDialog(this,getString(R.string.will_msg),this);
        } else{
            //打开相机
            videoSurfaceView.openCamera(true);
        }
        //开始定位
        localtionUtils = LocaltionUtils.getInstance();
        localtionUtils.setCallBackLocationInteraction(this);
        localtionUtils.seterrorlocal(this);
        localtionUtils.startLocation();

        // Used only by deleteForince to remove the evidence package when the user leaves.
        saveForinceModel = new SaveForinceModel(this,forensicId);
        //请求运行时权限
        CheckPermissionsUtil checkPermission = new CheckPermissionsUtil(this);
        checkPermission.requestAllPermission(CamearVideoActivity.this);
        //设置回调函数
        videoSurfaceView.setCallStatusInteraction(this);
        //获取手机旋转
        mSensorManager = ((SensorManager)getSystemService(SENSOR_SERVICE));
        mOrientationListener = new OrientationListener(
                new OrientationListener.OnOrientationChangeListener() {
                    // The buttons are counter-rotated so their icons stay upright while the
                    // recording rotation changes.
                    @Override
                    public void orientationChanged(int orientation) {
                        // Portrait gives the recorder 90 degrees, landscape gives 0 and reverse
                        // landscape gives 180. Other orientation values leave both the recorder
                        // and the buttons unchanged.
                        if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                            System.out.println("竖屏");
                            videoSurfaceView.setOrientation(90);
                            setImageRotate(0);
                        }else if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                            System.out.println("横屏");
                            videoSurfaceView.setOrientation(0);
                            setImageRotate(90);
                        }else if(orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
                            System.out.println("反向横屏");
                            videoSurfaceView.setOrientation(180);
                            setImageRotate(-90);
                        }
                    }
                });
        // Registered for the accelerometer here and unregistered in onDestroy.
        mSensorManager.registerListener(mOrientationListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
        // The same directory name goes to the surface view for capture files and into capturePic's
        // saved path, so the database record points where the captures go.
        dirpic = FileUtil.getDirPath();
        videoSurfaceView.setpicdir(dirpic,this);
        // A random UUID without hyphens, which leaves 32 hex characters.
        evidencePackageUUID = UUID.randomUUID().toString().replace("-","");
        // Starting offset only. loadSuccess reloads it from SeverConfig after each time lookup.
        timeDifference = SeverConfig.SeverTimeDifference;
        imagevideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only requests the time. Recording starts or stops later, in loadSuccess.
                gettimes();
            }
        });

        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // capturePicAble blocks repeated taps. restoreCaptureLater restores it 2500 ms after
                // each capture.
                if(capturePicAble) {
                    capturePicAble = false;
                    capturePic();
                }else {
                    UIUtils.showToast(CamearVideoActivity.this,"请勿频繁操作");
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishVideoBack();
            }
        });
        cameraSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is fixed once recording begins. startVideo also hides this button.
                if(isrecording){
                    UIUtils.showToast(CamearVideoActivity.this,"录像已开始，无法切换摄像头");
                }else {
                    videoSurfaceView.setDefaultCamera();
                }

            }
        });
        video_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProgress(true);
            }
        });
        video_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProgress(false);
            }
        });
        //seekbar监听缩放
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                videoSurfaceView.progressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A press calls capture(false) and saves the start x. Lifting the finger opens the
        // shortcut popup only outside will and witness modes. Returning true consumes every touch.
        videoSurfaceView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:    //表示开始滑动；
                        pointX = event.getX();
                        pointUpx = pointX;
                        videoSurfaceView.capture(false);
                        break;
                    case MotionEvent.ACTION_UP:     //当滑动完成后返回的值；
                        //向左和向右只能触发其一
                        if(!iswill&&!"见证录音录像".equals(eType)) {
                            showFromTop();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:   //触屏移动是返回的值
                        pointUpx = event.getX();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * The flag tells the time lookup whether this is the start time (true) or the end time
     * (false). loadSuccess checks isrecording again to act on the result.
     */
    private void gettimes(){
        if (!isrecording) {
            ntpTimeUtils.getNtpTime(true, this);
        } else {
            ntpTimeUtils.getNtpTime(false,this);
        }
    }

    //图片旋转
    private void setImageRotate(int rotate){
        // Pivots are set to each view's centre so it rotates in place. Before layout, width and
        // height are 0, so the pivot falls at the top-left corner.
        imagevideo.setPivotX(imagevideo.getWidth()/2);
        imagevideo.setPivotY(imagevideo.getHeight()/2);
        imagevideo.setRotation(rotate);

        cameraSwitch.setPivotX(cameraSwitch.getWidth()/2);
        cameraSwitch.setPivotY(cameraSwitch.getHeight()/2);
        cameraSwitch.setRotation(rotate);

        capture.setPivotX(capture.getWidth()/2);
        capture.setPivotY(capture.getHeight()/2);
        capture.setRotation(rotate);
    }

    /**
     * 更新进度
     * @param isAdd
     */
    private void updateProgress(boolean isAdd) {
        // Steps are 1000 units of progress, with 100 units per zoom level. Example: with maxZoom
        // 30 the limit is 3000, so adding from 2500 clamps to 3000, and subtracting from 500
        // clamps to 0. setProgress fires onProgressChanged, which passes the value to the surface
        // view.
        int currentProgress = seekBar.getProgress();
        if (isAdd) {
            currentProgress += 1000;
            if (currentProgress > 100*maxZoom) {
                currentProgress = 100*maxZoom;
            }
        } else {
            currentProgress -= 1000;
            if (currentProgress < 0) {
                currentProgress = 0;
            }
        }
        seekBar.setProgress(currentProgress);
    }

    /**
     * Resets progress to 0 before the new maximum applies. Example: zoom 40 gives a maximum of
     * 4000.
     */
    public static void setMaxZoom(int zoom){
        maxZoom = zoom;
        seekBar.setProgress(0);
        seekBar.setMax(maxZoom*100);
    }
    /**
     * 返回
     */
    private void finishVideoBack() {
        // While recording, leaving needs confirmation. leftWhileRecording is set before endVideo,
        // so the file callback that follows stops recording skips saving. The records already
        // written are deleted. Witness callers receive result 40012 on both paths.
        if(isrecording){
            SelfDialog selfDialog = new SelfDialog(CamearVideoActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("正在录像取证，返回证据将丢失，是否确认离开？");
            selfDialog.setYesOnclickListener("是", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    leftWhileRecording = true;
                    endVideo();
                    deleteForince();
                    EvidenceInfoDB.deleteExit(timebeanList);
                    if("见证录音录像".equals(eType)){
                        setResult(40012);
                    }
                    finish();
                }
            });
            selfDialog.setNoOnclickListener("否", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
        }else {
            endVideo();
            deleteForince();
            if("见证录音录像".equals(eType)){
                setResult(40012);
            }
            finish();
        }
    }

    /**
     * 拍照
     */
    private void capturePic(){
        // Only the first capture writes a database record. It points at the capture folder and is
        // stamped with now plus timeDifference. Later captures just add files there.
        if(firstClickPic){
            firstClickPic = false;
            String createTime = DateUtils.stampToDate(String.valueOf(System.currentTimeMillis()+timeDifference));
            String savedPicPath = SeverConfig.CAPTURE_PATH+dirpic+ File.separator;
            initSave("录像截屏", "LXPZ", savedPicPath, createTime);
        }
        // The re-enable is scheduled on every capture, so repeated taps within 2500 ms are refused
        // by the click listener.
        restoreCaptureLater();
        videoSurfaceView.capture(true);
    }
    /**
     * 2.5秒后恢复拍照状态
     */
    private void restoreCaptureLater(){
        // A new Handler created on the UI thread runs the reset on that thread after 2500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                capturePicAble = true;
            }
        },2500);

    }

    /**
     * 储存到数据库
     * @param eType
     * @param evidenceType
     * @param path
     * @param createTime
     */
    private void initSave(String eType, String evidenceType, String path, String createTime){
        EvidenceTimebean evidenceTimebean = new EvidenceTimebean();
        evidenceTimebean.setEvidencePackageUUID(evidencePackageUUID);
        //创建时间
        evidenceTimebean.setCreateTime(createTime);
        //开始取证时间戳来源
        evidenceTimebean.setStartTimeSource(startTimeSource);
        //结束取证时间戳来源
        evidenceTimebean.setEndTimeSource(endTimeSource);
        //证据封存系统时间戳来源
        evidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURCE);

        evidenceTimebean.setStrforensicId(forensicId+"");
        evidenceTimebean.seteType(eType);
        evidenceTimebean.setEvidenceType(evidenceType);
        evidenceTimebean.setPath(path);
        evidenceTimebean.setFileListJson("");
        evidenceTimebean.setLatitude(dblatitude);
        evidenceTimebean.setLongitude(dblongitude);
        evidenceTimebean.setDetailAddress(straddress);
        if("见证录音录像".equals(this.eType)){
            EvidenceInfoDB.saveWitnessInfoToDB(this,evidenceTimebean,roleInfo);
        }else {
            EvidenceInfoDB.saveInfoToDB(this,evidenceTimebean);
        }
        // Kept so that the record can be deleted if the session is abandoned or ended at the
        // one-hour prompt.
        timebeanList.add(evidenceTimebean);
    }
    /**
     * 显示快捷窗口
     */
    private void showFromTop() {
        // Only a leftward swipe of more than 50 px opens the popup. Example: down at 400 and up at
        // 320 gives -80, which opens it. Up at 360 gives -40, which does not.
        if (pointUpx - pointX < -50.0f) {
            Topupwindow topupwindow = new Topupwindow(CamearVideoActivity.this);
            View parentview = findViewById(R.id.cameraSurfaceView);
            topupwindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseWakeLock();
        endClose();
        videoSurfaceView.stopRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
    }

    // 获取唤醒锁
    private void acquireWakeLock() {
        // The null check keeps a single lock. releaseWakeLock nulls it in onStop, so each onResume
        // takes a fresh one. The class name serves as the tag.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.PARTIAL_WAKE_LOCK, this.getClass()
                    .getCanonicalName());
            mWakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Starts the on-screen timer. Elapsed time is measured from tickerStartTime with the wall
     * clock.
     */
    private void begin() {
        //设置为true，开始录像
        isrecording = true;
        chronometer.setText("00:00:00");
        // 设置计时器开始时间
        stepTimeHandler = new Handler();
        tickerStartTime = System.currentTimeMillis();
        // 设置Runnable来执行实时计数
        mTicker = new Runnable() {
            public void run() {
                //1秒刷新一次
                if (FileUtil.getSDCardAvailSize()) {
                    if(FileUtil.getSDCardAvailSize500()) {
                        UIUtils.showToast(CamearVideoActivity.this, "系统检测到您的手机存储空间已经爆了，现已将证据自动固证！");
                        endVideo();
                        return;
                    }else {
                        if (!sizeOneG) {
                            UIUtils.showLocalErrorDialog(CamearVideoActivity.this, "系统检测到您的手机存储空间快爆了，请卸载或删除部分文件。", CamearVideoActivity.this);
                        }
                        sizeOneG = true;
                    }
                }
                String time =showTimeCount(System.currentTimeMillis()-tickerStartTime);
                chronometer.setText(time);
                // 在下一个整秒再次执行
                long now = SystemClock.uptimeMillis();
                long next = now + (1000L - now % 1000L);

                stepTimeHandler.postAtTime(mTicker, next);
            }
        };
        // The first tick runs at once instead of waiting a second.
        mTicker.run();
    }

    /**
     * 计时器设置
     * @param time 时长（毫秒）
     * @return
     */
    public String showTimeCount(long time) {
        // 360000000 ms is 100 hours. Beyond that the two-digit hour field would drop digits, so
        // the display shows 00:00:00.
        if(time >= 360000000){
            return "00:00:00";
        }
        long countSeconds = time / 1000;
        // 3600 seconds is one hour. The finishTime flag keeps later ticks from reopening the
        // prompt.
        if(countSeconds >=3600 && !finishTime){
            finishTimeVideoBack();
        }
        // Example: 3723000 ms gives 1 hour, then 2 minutes from the 123000 ms left over, then 3
        // seconds, which displays "01:02:03". Prefixing "0" and keeping the last two characters
        // pads each part, so "012" becomes "12".
        long hour = time / (1000 * 60 * 60);
        String hourS = ("0" + hour);
        hourS = hourS.substring(hourS.length() - 2, hourS.length());
        time = time - hour * (1000 * 60 * 60);
        long minute = time / (1000 * 60);
        String minuteS = ("0" + minute);
        minuteS = minuteS.substring(minuteS.length() - 2, minuteS.length());
        time = time - minute * (1000 * 60);
        long sec = time / 1000;
        String secS = ("0" + sec);
        secS = secS.substring(secS.length() - 2, secS.length());

        return hourS + ":" + minuteS + ":" + secS;
    }

    /**
     * 录像达到1小时
     */
    private void finishTimeVideoBack() {
        // Ending here sets closeEnd, so saveVideoDB deletes the session's records before the
        // result is returned. Continuing keeps recording, and the prompt does not return.
        finishTime = true;
        SelfDialog selfDialog = new SelfDialog(CamearVideoActivity.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("已经录制了1小时，为保证取证过程中文件完整性，建议先结束，再重新取证。");
        selfDialog.setYesOnclickListener("结束取证", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                closeEnd = true;
                capture.setVisibility(View.GONE);
                endVideo();
            }
        });
        selfDialog.setNoOnclickListener("继续取证", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }
    /**
     * Removes the pending tick, which stops the timer display.
     */
    private void endClose(){
        if (stepTimeHandler != null) {
            stepTimeHandler.removeCallbacks(mTicker);
        }
    }

    /**
     * 设置拍照时间
     */
    public void setPicduration(String picduration){
        this.picduration = picduration;
    }
    /**
     * 录制结束回调，获取文件路径
     */
    @Override
    public void setCallBackFilename(String zippath,String partictime,String base64Json){
        this.zippath = zippath;
        this.partictime = partictime;
        this.base64Json = base64Json;
        if(!leftWhileRecording) {
            if("见证录音录像".equals(eType)){
                EvidenceInfoDB.deleteWitnessExit(timebeanList);
            }
            saveVideoDB();
        }

    }
    /**
     * 接收定位数据
     */
    @Override
    public void callBackLocation(double dblongitude,double dblatitude,String straddress){
        this.dblongitude = dblongitude;
        this.dblatitude = dblatitude;
        this.straddress = straddress;
        videoSurfaceView.setLocation(dblongitude, dblatitude, straddress);
        localtionUtils.stopLocation();
    }
    /**
     * 停止录像
     */
    private void endVideo() {
        imagevideo.setClickable(false);
        videoSurfaceView.closeCamera();
        endClose();
        if (isrecording) {
            isrecording = false;
            videoSurfaceView.stopRecord();
        }
    }

    /**
     * 存入数据库
     */
    private void saveVideoDB(){
        if(closeEnd){
            EvidenceInfoDB.deleteExit(timebeanList);
        }
        // endtime and starttime are both shifted by timeDifference. That makes their difference
        // the local elapsed time, which becomes the duration in seconds in returnEvidence.
        endtime = System.currentTimeMillis()+timeDifference;
        // returnEvidence runs 500 ms later on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               returnEvidence();
            }
        },500);
    }

    private void returnEvidence() {
        // Message 1 dismisses the saving dialog that stopVideo opened with message 0.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
        // Integer seconds. Example: starttime 1000000 and endtime 1065400 give 65.
        String duration = String.valueOf((endtime-starttime)/1000);
        //照片时间戳 拍第一张的时候
        SimpleDateFormat sdfa = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // partictime must be numeric epoch milliseconds, or parseLong throws.
        String partictimestring = sdfa.format(new Date(Long.parseLong(partictime)));
        System.out.println("保存视频路径："+videopath);

        EvidenceTimebean evidenceTimebean = new EvidenceTimebean();
        evidenceTimebean.setCreateTime(starttimestring);
        evidenceTimebean.setEndTime(endtimestring);
        evidenceTimebean.setStartTimeSource(startTimeSource);
        evidenceTimebean.setEndTimeSource(endTimeSource);
        //证据封存系统时间戳来源
        evidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURCE);
        evidenceTimebean.seteType(eType);
        evidenceTimebean.setVideopath(videopath);
        evidenceTimebean.setDuration(duration);
        evidenceTimebean.setOtherpath(zippath);
        evidenceTimebean.setPictartime(partictimestring);
        evidenceTimebean.setLongitude(dblongitude);
        evidenceTimebean.setLatitude(dblatitude);
        evidenceTimebean.setDetailAddress(straddress);
        evidenceTimebean.setPicduration(picduration);
        evidenceTimebean.setFileListJson(base64Json);
        evidenceTimebean.setStrforensicId(String.valueOf(forensicId));
        evidenceTimebean.setEvidencePackageUUID(evidencePackageUUID);
        // The record is serialised with fastjson and handed back under
        // SaveForinceModel.EVIDENCE_INFO before the activity finishes.
        String matterjson = JSON.toJSONString(evidenceTimebean);
        Intent intent = new Intent();
        intent.putExtra("matterjson",matterjson);
        setResult(SaveForinceModel.EVIDENCE_INFO,intent);
        finish();
    }
    @Override
    public void clickYesButton() {

    }

    /**
     * 处理返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key is handled here, routing to the same confirmation
        // as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishVideoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onerrorLocal() {
        localtionUtils.stopLocation();
        UIUtils.showLocalErrorDialog(this,"定位失败,请打开位置信息",this);
    }

    /**
     * 删除证据包
     */
    private void deleteForince(){
        // Deletes the evidence package only when the activity was opened with ishome.
        if(isHome) {
            saveForinceModel.deleteForince();
        }
    }

    /**
     * Created with the activity on the UI thread, so the dialog calls run there. Message 0 shows
     * "视频保存中" and message 1 dismisses it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 0:
                    loadProgressDialog.show();
                    loadProgressDialog.setTvmsg("视频保存中");
                    break;
                case 1:
                    loadProgressDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate and releases the location helper.
        mSensorManager.unregisterListener(mOrientationListener);
        LocaltionUtils.release(this);
    }

    @Override
    public void loadSuccess(TimeInfo data) {
        // Time code 0 starts or stops recording straight away. Code 1, which the dialog describes
        // as no network, asks for confirmation before starting but stops without asking. Code 2
        // only shows the time-mismatch dialog, and recording does not start. Other codes do
        // nothing.
        timeDifference = SeverConfig.SeverTimeDifference;

        if(data.getTimeCode() == 0){
            if(!isrecording) {
                starttimestring = data.getFormatTime();
                startTimeSource = data.getTimeSouce();
                startVideo();
            }else {
                endtimestring = data.getFormatTime();
                endTimeSource = data.getTimeSouce();

                // In will mode, stopping also writes the verify id and face-verify time entries
                // before the end-time entry.
                if(iswill){
                    NtpInfoUtils.updateTimeInfoDB("verifyID",starttimestring,SeverConfig.faceVerifyserverTime,verifyId,DateUtils.getlocalTime());
                    NtpInfoUtils.updateTimeInfoDB("faceVerifyTime",starttimestring,SeverConfig.faceVerifyserverTime,SeverConfig.faceVerifyNtpTime,DateUtils.getlocalTime());
                }

                NtpInfoUtils.updateTimeInfoDB("endTime",starttimestring,data.getServerTime(),data.getTimes(),DateUtils.getlocalTime());
                stopVideo();
            }
        }else {
            if(data.getTimeCode() == 1){
                if(!isrecording) {
                    starttimestring = data.getFormatTime();
                    startTimeSource = data.getTimeSouce();
                    if(!isFinishing())
                        showMsgDialog("网络连接不可用，请检查网络设置。继续取证可能会导致取证时间异常。");
                } else {
                    endtimestring = data.getFormatTime();
                    endTimeSource = data.getTimeSouce();

                    if(iswill){
                        NtpInfoUtils.updateTimeInfoDB("verifyID",starttimestring,SeverConfig.faceVerifyserverTime,verifyId,DateUtils.getlocalTime());
                        NtpInfoUtils.updateTimeInfoDB("faceVerifyTime",starttimestring,SeverConfig.faceVerifyserverTime,SeverConfig.faceVerifyNtpTime,DateUtils.getlocalTime());
                    }

                    NtpInfoUtils.updateTimeInfoDB("endTime",starttimestring,data.getServerTime(),data.getTimes(),DateUtils.getlocalTime());
                    stopVideo();
                }

            }else {
                if(data.getTimeCode() == 2){
                    if(!isFinishing())
                        UIUtils.showLocalErrorDialog(this,"当前时间与国家授时中心时间相差较大，请核对完时间再取证。",this);
                }
            }

        }
    }

    @Override
    public void loadFailure(String message) {
    }
    /**
     * Confirming starts recording even though network time was not available. Cancelling leaves
     * the activity idle.
     */
    private void showMsgDialog(String msg) {
        SelfDialog selfDialog = new SelfDialog(CamearVideoActivity.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(msg);
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                startVideo();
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
    private void startVideo(){
        cameraSwitch.setVisibility(View.GONE);
        chronometer.setVisibility(View.VISIBLE);
        imagevideo.setImageResource(R.mipmap.ic_videocamera_stop);
        // 启动线程，开始时间统计
        String stampDate = DateUtils.stampCameraToDate(String.valueOf(System.currentTimeMillis()));
        String fileName = "LX"+stampDate +".mp4";
        File path = new File(SeverConfig.FILE_DOWNLOAD);
        if(!path.exists()){path.mkdirs();}
        videopath = SeverConfig.FILE_DOWNLOAD+fileName;
        videoSurfaceView.startRecord(videopath);
        System.out.println("视频路径："+videopath);
        begin();
        if ("见证录音录像".equals(eType)){
            capture.setVisibility(View.GONE);
        }else {
            capture.setVisibility(View.VISIBLE);
        }
        // The starting point for the duration in returnEvidence. The video record is saved at once
        // with the network start time.
        starttime= System.currentTimeMillis()+timeDifference;
        initSave("视频取证" ,"LX", videopath,starttimestring);
    }

    private void stopVideo(){
        // Whole seconds since the ticker started. Under 3 seconds, for example 2900 ms, which
        // gives 2, shows a toast and recording continues.
        long duration =(System.currentTimeMillis() - tickerStartTime)/1000;
        if( duration < 3){
            Toast.makeText(this, "录制时间过短", Toast.LENGTH_SHORT).show();
            return;
        }
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);

        // closeEnd is set before endVideo so that saveVideoDB, reached through
        // setCallBackFilename, sees it when the recording callback arrives.
        closeEnd = true;
        capture.setVisibility(View.GONE);
        endVideo();
    }
}
