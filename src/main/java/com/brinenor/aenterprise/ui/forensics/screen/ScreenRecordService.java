/*
 * A foreground overlay service records the screen to an MP4 and takes screenshots on demand, then
 * packages the result as an evidence record. onStartCommand adds a draggable floating bar, starts
 * the recorder on a MediaProjection that setMediaProject stored earlier, requests a location fix
 * and a network time, and starts an icon-blinking timer. Two virtual displays mirror the screen:
 * one into the MediaRecorder surface and one into an ImageReader used by startCapture. A tap on
 * the bar, or the screen turning off, reaches closeFloat. closeFloat tears down the recording
 * through closeWindows, writes time records, builds an EvidenceTimebean and sends it as JSON in a
 * local broadcast. Static fields carry the projection, recorder, displays and overlay view, so
 * closeWindows can run without an instance.
 */
package com.brinenor.aenterprise.ui.forensics.screen;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.listener.BRInteraction;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.listener.ScreenActionReceiver;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.NetworkUtil;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Also acts as the screen-action callback, the location callback and the listener for the network
 * time lookup started in gettimes.
 */
public class ScreenRecordService extends Service implements BRInteraction, CallBackLocationInteraction, LoadDataListener<TimeInfo> {

    /**
     * Static so closeWindows can remove the overlay; onStartCommand assigns it each time the
     * service starts.
     */
    public static View mContentView;
    private int dpi;
    /**
     * Supplied by setMediaProject before the service starts; startRecord refuses to record while
     * it is null, and closeWindows stops it and sets it to null.
     */
    private static MediaProjection mediaProjection;
    private static MediaRecorder mediaRecorder;
    private static VirtualDisplay virtualDisplay;
    private int height;
    private int width;
    private ImageReader imageReader;
    /**
     * Mirrors the screen into imageReader for screenshots, alongside virtualDisplay, which feeds
     * the recorder.
     */
    private static VirtualDisplay pVirtualDisplay;
    private static WindowManager mWM;
    private WindowManager.LayoutParams mWMParams;
    private float mLastX;
    private float mLastY;
    private float mScreenY;
    private float mScreenX;
    /** 按下时的屏幕X坐标 */
    private float mDownX;
    // 按下时的屏幕Y坐标
    private float mDownY;
    /**
     * Time of the last ACTION_DOWN, compared with uptime to tell a tap (under 200 ms) from a drag.
     */
    long downtime = 0;
    long uptime;
    private ImageView screenrecord;
    private ImageView iv_record;
    private int screenrecordHeight;
    private int screenrecordwidth;
    private ScreenActionReceiver screenActionReceiver;
    /**
     * Counts normal closes so only the first one builds and sends evidence; later calls stop after
     * teardown.
     */
    private int backcount;

    /**
     * Paths of saved screenshots, zipped in closeFloat when at least one exists.
     */
    private List<String> list_path;
    private String dirpic;
    /**
     * Set in onCreate and used for the recording duration; closeFloat later overwrites it with the
     * server-adjusted current time.
     */
    private long startSysTime;
    private long endSysTime;
    private String currentVideoFilePath = "";
    private String zippath = "";
    public double dblongitude;
    public double dblatitude;
    public String straddress = "";
    private LocaltionUtils localtionUtils;
    /**
     * Server-adjusted time of the first successful screenshot; stays 0 when none was taken, which
     * closeFloat checks to leave screenshot fields empty.
     */
    private long pictartime;
    /**
     * Starts at 1 and is raised on the first screenshot, so pictartime and its time record are
     * written only once.
     */
    private int pictarcount = 1;
    private int forensicId;
    private int iv_recordHeight;
    private int iv_recordwidth;
    /**
     * Static, set when the recorder starts and cleared in closeWindows; it also decides whether a
     * time result is treated as start or end in loadSuccess.
     */
    private static boolean isRecording;
    private NtpTimeUtils ntpTimeUtils;
    private String startTime;
    private String endTime;
    private String startTimeSource = "";
    private String endTimeSource = "";
    private HandlerThread serviceThread;


    /**
     * Builds and shows the overlay, reads forensicId, size and dpi from the extras (defaults 0,
     * 720, 1280 and 0), starts location and recording, and requests network time. It returns
     * START_NOT_STICKY, so the system does not restart the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mWM = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        View floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.float_record, null);
        backcount = 0;
        mContentView = floatView;
        screenrecord = floatView.findViewById(R.id.iv_finish);
        iv_record = floatView.findViewById(R.id.iv_record);
        forensicId = intent.getExtras().getInt("forensicId", 0);
        localtionUtils = LocaltionUtils.getInstance();
        localtionUtils.setCallBackLocationInteraction(this);
        localtionUtils.startLocation();
        ntpTimeUtils = new NtpTimeUtils(this);
        registerReceiver(mBroadcastReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));//服务中注册该广播监听
        // The button sizes are only known after layout, so each listener reads them once and then
        // removes itself so it runs a single time.
        screenrecord.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                screenrecord.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                screenrecordHeight = screenrecord.getHeight();
                screenrecordwidth = screenrecord.getWidth();
            }
        });
        iv_record.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_record.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                iv_recordHeight = iv_record.getHeight();
                iv_recordwidth = iv_record.getWidth();
            }
        });
        // Drives both dragging and the buttons: each event moves the window by the finger's
        // motion, and a short, still tap is hit-tested against the two icons.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScreenX = event.getRawX();
                mScreenY = event.getRawY();

                // Sizes are read again on every event in case the layout listeners have not run
                // yet.
                screenrecordHeight = screenrecord.getHeight();
                screenrecordwidth = screenrecord.getWidth();
                iv_recordHeight = iv_record.getHeight();
                iv_recordwidth = iv_record.getWidth();

                int touchX = (int) mScreenX;
                int touchY = (int) mScreenY;
                int[] location = new int[2];
                mContentView.getLocationOnScreen(location);// 获取控件在屏幕上绝对位置
                int left = location[0];
                int top = location[1];

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downtime = System.currentTimeMillis();
                        mDownX = mScreenX;
                        mDownY = mScreenY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        updateViewPosition(floatView);
                        break;
                    case MotionEvent.ACTION_UP:
                        updateViewPosition(floatView);
                        uptime = System.currentTimeMillis();
                        // A tap needs under 20 px of movement on each axis and under 200 ms; for
                        // example a release 5 px away after 150 ms counts, while one 25 px away
                        // does not.
                        if (Math.abs(mScreenX - mDownX) < 20 && Math.abs(mScreenY - mDownY) < 20 && uptime - downtime < 200) {
                            // Regions run left to right from the window's left edge. With left 0
                            // and both icons 60 px wide, x 30 closes, x 90 captures a screenshot,
                            // and x 150 closes. A tap exactly on left or on left +
                            // screenrecordwidth falls to the final else and also closes.
                            if (touchX > left && touchX < left + screenrecordwidth) {
                                if (touchY > top && touchY < top + screenrecordHeight) {
                                    closeFloat(true);
                                }
                            } else if (touchX > left + screenrecordwidth && touchX < left + screenrecordwidth + iv_recordwidth) {
                                if (touchY > top && touchY < top + iv_recordHeight) {
                                    startCapture();
                                }
                            } else {
                                closeFloat(true);
                            }


                        }
                        break;
                }
                mLastX = mScreenX;
                mLastY = mScreenY;
                // The event is not consumed here, so the view's own touch handling still runs.
                return false;
            }
        });
        // The overlay is not focusable, so keys stay with the app below, and touches outside it
        // pass through to windows behind it; TYPE_APPLICATION_OVERLAY is needed from Android O,
        // TYPE_SYSTEM_ALERT before it.
        mWMParams = new WindowManager.LayoutParams();
        // 设置window type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWMParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWMParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        mWMParams.format = PixelFormat.RGBA_8888;
        // 设置Window flag
        mWMParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 设置悬浮窗口长宽数据
        mWMParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWMParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Top-left gravity makes x and y plain offsets from the screen corner, which
        // updateViewPosition adjusts directly.
        mWMParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Shifts the window down by 10% of the screen height from its y position.
        mWMParams.verticalMargin = 0.10f;
        mWM.addView(floatView, mWMParams);
        width = intent.getExtras().getInt("width", 720);
        height = intent.getExtras().getInt("height", 1280);
        dpi = intent.getExtras().getInt("dpi", 0);
        screenActionReceiver = new ScreenActionReceiver();
        screenActionReceiver.setBRInteractionListener(this);
        screenActionReceiver.registerScreenActionReceiver(this);
        // Must exist before startRecord, because createVirtualDisplay takes its surface; up to 2
        // images can be held at once.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        // Recording starts only if a projection was set earlier through setMediaProject and the
        // recorder starts; otherwise startRecord returns false, nothing is captured and the user is
        // told.
        if (!this.startRecord()) {
            Toast.makeText(getApplicationContext(), "录屏失败", Toast.LENGTH_SHORT).show();
        }
        // Runs after startRecord so that isRecording already shows whether the result is a start
        // time.
        gettimes();
        return START_NOT_STICKY;
    }

    /**
     * Adds the finger's motion since the last event, which onTouch stored in mLastX and mLastY;
     * for example x 100, last raw x 200 and current raw x 215 give a new x of 115.
     */
    private void updateViewPosition(View view) {
        // 更新浮动窗口位置参数
        mWMParams.x = Math.round(mWMParams.x + mScreenX - mLastX);
        mWMParams.y = Math.round(mWMParams.y + mScreenY - mLastY);
        mWM.updateViewLayout(view, mWMParams);  //刷新显示
    }

    /**
     * Runs before onStartCommand, so the screenshot list, the icon timer and the duration start
     * time are ready first; the timer's first tick comes after 1000 ms and uses screenrecord,
     * which onStartCommand sets.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        serviceThread = new HandlerThread("service_thread",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        serviceThread.start();
        list_path = new ArrayList<>();
        startIconTimer();
        startSysTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The icon timer, the screen-off receiver, the thread and the screenshot reader end with
        // the service.
        iconTimer.cancel();
        unregisterReceiver(mBroadcastReceiver);
        serviceThread.quit();
        if (imageReader != null) {
            imageReader.close();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Creates the output folder if needed, names the file after the current millisecond, and
     * configures and starts the recorder. MediaRecorder needs this order: sources, then output
     * format, then file and encoders, then prepare and start. It returns null after a failure.
     */
    private MediaRecorder createMediaRecorder() {
        try {
            File fileFolder = new File(SeverConfig.FILE_DOWNLOAD);
            if (!fileFolder.exists()) {
                fileFolder.mkdir();
            }
            String name = System.currentTimeMillis()+".mp4";
            currentVideoFilePath = SeverConfig.FILE_DOWNLOAD+name;
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(currentVideoFilePath);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 8192 * 640 gives 5,242,880 bits per second of video.
            mediaRecorder.setVideoEncodingBitRate(8192 * 640);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            SeverConfig.windowsIsShow = true;
        } catch (Exception e) {
            e.printStackTrace();
            // A recorder that failed to start writes no video, so the evidence names none.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            currentVideoFilePath = "";
        }
        return mediaRecorder;
    }

    /**
     * Called by ScreenActionReceiver; only the "ACTION_SCREEN_OFF" value reaches closeFloat, and
     * with normalEnd false it tears down without building evidence.
     */
    @Override
    public void setFilename(String TAG, String Filename) {
        if ("ACTION_SCREEN_OFF".equals(Filename)) {
            closeFloat(false);
        }
    }

    /**
     * Must be called before the service starts, or startRecord returns false.
     */
    public static void setMediaProject(MediaProjection project) {
        mediaProjection = project;
    }

    /**
     * Returns true only when a projection is set and the recorder started; the virtual displays
     * are created after that, because they need the recorder's surface.
     */
    public boolean startRecord() {
        if (mediaProjection == null) {
            return false;
        }
        mediaRecorder = createMediaRecorder();
        if (mediaRecorder == null) {
            return false;
        }
        createVirtualDisplay();
        return true;
    }

    /**
     * Both displays mirror the screen at the same size and dpi, one into the recorder for video
     * and one into imageReader for screenshots. A failure here is only logged, so startRecord
     * still returns true.
     */
    private void createVirtualDisplay() {
        try {
            virtualDisplay = mediaProjection.createVirtualDisplay("MainScreen", width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mediaRecorder.getSurface(), null, null);

            pVirtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    imageReader.getSurface(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes the overlay, then, only while recording, releases both displays before stopping the
     * projection and recorder, so nothing is still drawing into the recorder's surface when it
     * stops. When isRecording is false it returns after removing the view.
     */
    public static void closeWindows() {
        if (mContentView != null) {
            mWM.removeView(mContentView);
        }
        if (!isRecording) {
            return;
        }
        if (pVirtualDisplay != null) {
            pVirtualDisplay.release();
            pVirtualDisplay = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                // stop() throws if no valid data was recorded. In that case the recorder is
                // released and a fresh one swapped in so release() below still runs on a valid
                // object.
                mediaRecorder.stop();
            } catch (Exception e) {
                mediaRecorder.release();
                mediaRecorder = null;
                mediaRecorder = new MediaRecorder();
            }
            mediaRecorder.release();
            mediaRecorder = null;
            isRecording = false;
        }
    }

    /**
     * A screen-off broadcast registered in onStartCommand ends the session as a normal end, so
     * evidence is built; the ScreenActionReceiver path for screen-off passes false instead.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case Intent.ACTION_SCREEN_OFF:
                        closeFloat(true);
                        break;
                }
            }
        }
    };

    /**
     * 关闭浮窗
     *
     * normalEnd false锁屏结束视频，true是正常结束视屏
     */
    public void closeFloat(boolean normalEnd) {
        // Teardown runs on every call: the overlay stops taking clicks, screen actions are
        // unregistered, the service is asked to stop, and recording is closed. Only a normal end,
        // and only the first one, goes on to build evidence. Any exception along the way is
        // logged, and later steps are skipped.
        mContentView.setClickable(false);
        SeverConfig.windowsIsShow = false;
        try {
            screenActionReceiver.unRegisterScreenActionReceiver(this);
            stopSelf();
            closeWindows();
            SeverConfig.isYYQZRecording = false;
            if (!normalEnd) {
                return;
            }
            backcount++;
            if (backcount != 1) {
                return;
            }
            if (NetworkUtil.isNetworkConnected(this)) {
                // The duration is measured on the raw device clock, as startSysTime is, online or
                // offline.
                endSysTime = System.currentTimeMillis();
            } else {
                endSysTime = System.currentTimeMillis();
            }
            // Screenshots are zipped under a folder named for the current millisecond; zippath
            // stays empty when none were taken.
            if (list_path.size() > 0) {
                dirpic = System.currentTimeMillis() + "";
                zippath = FileUtil.readFile(list_path, dirpic);
            }
            // Integer division truncates, so a start of 1,000,000 ms and an end of 1,065,500 ms
            // give "65".
            String duration =String.valueOf((endSysTime - startSysTime) / 1000);//录时长
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // From here on, startSysTime holds the current time plus the server offset and is used
            // as the end time in the evidence.
            startSysTime = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
            String fixedStartTime = DateUtils.stampToDate(startSysTime+"");
            //截屏开始时间
            String fixedStartScreenShootTime = pictartime == 0 ? "" : format.format(new Date(pictartime));//开始时间的时间戳转换

            // Adds the server offset plus 1000 ms; for example pictartime 10,000,000 and stoptime
            // 10,045,000 give a picduration of "45".
            long stoptime = System.currentTimeMillis() + SeverConfig.SeverTimeDifference + 1000;

            String picduration = "";//截屏时长
            // If no screenshot was taken, pictartime is 0 and the screenshot start and duration stay
            // empty.
            picduration = pictartime == 0 ? "" : "" + (stoptime - pictartime) / 1000;


            // etime stays 0 unless online with time type "E"; offline, stoptime is also set to 0
            // before both are written.
            long etime = 0;
            if (NetworkUtil.isNetworkConnected(this)) {
                if ("E".equals(SeverConfig.severTimeType)) {
                    etime = stoptime;
                }
            } else {
                stoptime = 0;
            }


            // When no screenshot was taken, pictartime is 0 and this converts the stamp 0 as it
            // is.
            String pictartimeDateTime = DateUtils.stampToDate(pictartime+"");//用标准的时间格式转换
            String sysStartTimeDateTime = DateUtils.stampToDate(startSysTime+"");
            //开始时间
            TimeInfo timeInfoShoottime = gettimeinfo(pictartime, sysStartTimeDateTime, false);
            NtpTimeUtils.saveTimeInfoToDB(timeInfoShoottime);
            NtpInfoUtils.updateTimeInfoDB("endTime", pictartimeDateTime, stoptime, etime, DateUtils.getlocalTime());

            String endSystDateTime = DateUtils.stampToDate(startSysTime+"");
            TimeInfo timeInfoScene = gettimeinfo(startSysTime, DateUtils.stampToDate(startSysTime+""), false);
            NtpTimeUtils.saveTimeInfoToDB(timeInfoScene);
            NtpInfoUtils.updateTimeInfoDB("endTime", endSystDateTime, stoptime, etime, DateUtils.getlocalTime());


            // A random UUID with its dashes removed gives a 32-character hex evidence id.
            String evidenceId = UUID.randomUUID().toString().replace("-", "");
            EvidenceTimebean timebean = new EvidenceTimebean();
            timebean.setEvidencePackageUUID(evidenceId);
            timebean.setStrforensicId(String.valueOf(forensicId));
            // startTime and the two time sources come from loadSuccess, so they hold whatever the
            // network time lookup has delivered by now.
            timebean.setCreateTime(startTime);
            timebean.setPictartime(fixedStartScreenShootTime);
            timebean.setEndTime(fixedStartTime);
            timebean.setStartTimeSource(startTimeSource);
            timebean.setEndTimeSource(endTimeSource);
            timebean.setFixTimeSource(SeverConfig.TIME_URL_SOURCE);
            timebean.seteType("应用取证");
            timebean.setVideopath(currentVideoFilePath);
            timebean.setOtherpath(zippath);
            timebean.setLongitude(dblongitude);
            timebean.setLatitude(dblatitude);
            timebean.setDetailAddress(straddress);
            timebean.setDuration(duration);
            timebean.setFileListJson("");
            timebean.setPicduration(picduration);
            String evidenceJson = JSON.toJSONString(timebean);
            // Two more "endTime" updates are written, for the screenshot time and for startTime,
            // each with a freshly computed stop time.
            setEndTimeInfo(DateUtils.stampToDate(pictartime+""));
            setEndTimeInfo(startTime);
            // LocalBroadcastManager delivers the JSON only to receivers registered in this process
            // for this action.
            Intent intent = new Intent("com.boomstack.preparehigh.service");
            intent.putExtra("json", evidenceJson);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            // Brings the app's task back in front once the evidence has been sent.
            setTopApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes an "endTime" update with the current server-adjusted time as both stamps, or 0 for
     * both when there is no network.
     */
    private void setEndTimeInfo(String fixedEndTime) {
        long stoptime = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
        if (!NetworkUtil.isNetworkConnected(this)) {
            stoptime = 0;
        }
        NtpInfoUtils.updateTimeInfoDB("endTime", fixedEndTime, stoptime, stoptime, DateUtils.getlocalTime());
    }


    /**
     * The two icons alternate on the finish button; SIGN marks the timer's messages, and num
     * indexes the next icon.
     */
    int[] images = new int[]{R.mipmap.screenshot_recording_normal, R.mipmap.screenshot_recording_gary};
    int SIGN = 17;
    int num = 0;
    /**
     * 循环显示浮窗中图标（不同的状态）
     */
    final Timer iconTimer = new Timer();

    /**
     * The Timer thread posts a message every 1000 ms after a 1000 ms delay. The handler, created
     * in onCreate on the main thread, swaps the image there, since views may only be changed on
     * that thread. num runs 0, 1, then wraps to 0.
     */
    private void startIconTimer() {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == SIGN) {
                    screenrecord.setImageResource(images[num++]);
                    if (num >= images.length) {
                        num = 0;
                    }
                }
            }
        };
        //动态加载界面上云windows的图标
        iconTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A view must not be touched from the Timer thread, so only a message is sent from
                // here.
                Message message = new Message();
                message.what = SIGN;
                handler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    @Override
    public void callBackLocation(double currLongitude, double currLatitude, String address) {
        dblongitude = currLongitude;
        dblatitude = currLatitude;
        straddress = address;
        localtionUtils.stopLocation();

    }

    /**
     * Grabs the newest mirrored frame, saves it as a full-quality JPEG under filedown on external
     * storage, and adds its path to list_path. It shows a failure toast and returns when no frame
     * is available.
     */
    private void startCapture() {

        String fileName = System.currentTimeMillis() + ".jpg";
        String folderPath = Environment.getExternalStorageDirectory().getPath() + "/filedown/";
        Image mImage = imageReader.acquireLatestImage();
        if (mImage == null) {//这个地方有可能获取不到照片信息
            Toast.makeText(getApplicationContext(), "截图失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first successful capture records pictartime and its time record.
        if (pictarcount == 1) {
            pictarcount++;
            pictartime = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
            String fixedTime = DateUtils.stampToDate(pictartime+"");
            TimeInfo timeInfo = gettimeinfo(pictartime, fixedTime, true);
            NtpTimeUtils.saveTimeInfoToDB(timeInfo);
        }

        // These locals shadow the fields and hold the frame's own size.
        int width = mImage.getWidth();
        int height = mImage.getHeight();
        final Image.Plane[] planes = mImage.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Rows can be wider than the image. For example, width 720, pixel stride 4 and row stride
        // 2944 leave 64 bytes of padding, so the bitmap is made 720 + 64/4 = 736 px wide to match
        // the buffer and then cropped back to 720.
        int rowPadding = rowStride - pixelStride * width;
        final Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        // Closing the image returns it to the reader, which holds at most 2, so later captures can
        // acquire frames.
        mImage.close();
        if (null != newBitmap) {
            try {
                File fileFolder = new File(folderPath);
                if (!fileFolder.exists()) { //如果目录不存在，则创建一个目录
                    fileFolder.mkdirs();
                }
                File file = new File(folderPath, fileName);
                // 保存文件
                if (!file.exists()) { //如果文件不存在，则创建一个文件
                    file.createNewFile();
                }
                // Try-with-resources closes the stream even when compress or flush throws.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    //将位图信息压缩到指定输出流中
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                }
                list_path.add(folderPath + fileName);
                Toast.makeText(getApplicationContext(), "截图成功", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing when the app is already in front; otherwise it scans up to 100 running tasks
     * for one whose top activity is in this package and moves the first match to the front.
     */
    public static void setTopApp(Context context) {
        if (isRunningForeground(context)) {
            return;
        }
        //获取ActivityManager
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获得当前运行的task(任务)
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
            //找到本应用的 task，并将它切换到前台
            if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(taskInfo.id, 0);
                Log.e("task", "本应用切换到前台");
                break;
            }
        }
    }

    /**
     * True only when a running process with this app's process name has foreground importance.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Result codes 0 and 1 are handled the same way and other codes are ignored. While recording,
     * the result becomes the start time; otherwise it becomes the end time, and an "endTime"
     * update is written with the stored startTime.
     */
    @Override
    public void loadSuccess(TimeInfo timeInfo) {
        if (timeInfo.getTimeCode() == 0) {
            if (isRecording) {
                startTime = timeInfo.getFormatTime();
                startTimeSource = timeInfo.getTimeSouce();

            } else {
                endTime = timeInfo.getFormatTime();
                endTimeSource = timeInfo.getTimeSouce();
                NtpInfoUtils.updateTimeInfoDB("endTime", startTime, timeInfo.getServerTime(), timeInfo.getTimes(), DateUtils.getlocalTime());
            }
        } else if (timeInfo.getTimeCode() == 1) {
            if (isRecording) {
                startTime = timeInfo.getFormatTime();
                startTimeSource = timeInfo.getTimeSouce();
            } else {
                endTime = timeInfo.getFormatTime();
                endTimeSource = timeInfo.getTimeSouce();
                NtpInfoUtils.updateTimeInfoDB("endTime", startTime, timeInfo.getServerTime(), timeInfo.getTimes(), DateUtils.getlocalTime());
            }
        }
    }

    /**
     * A failed lookup changes nothing, so the start and end fields keep their previous values.
     */
    @Override
    public void loadFailure(String msg) {

    }

    /**
     * Passes whether recording started, so the caller can ask for a start or an end time.
     */
    private void gettimes() {
        if (isRecording) {
            ntpTimeUtils.getNtpTime(true, this);
        } else {
            ntpTimeUtils.getNtpTime(false, this);
        }
    }

    /**
     * Builds a time record for the stamp local, always with time code 0 and with isShoot as its
     * create-time flag. Online with type "E", the offset and last sync are 0; online otherwise, it
     * uses the configured source and offset and type "C". Offline, it uses type "A", server time 0
     * and the last sync time, and it logs the time.
     */
    private TimeInfo gettimeinfo(long local, String fixedStartTime, boolean isShoot) {
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setFormatTime(fixedStartTime);
        //字符串时间
        timeInfo.setCreateTime(isShoot);
        // The server time uses SeverTimeLocal, not SeverTimeDifference, as its offset.
        long serverTime = System.currentTimeMillis() + SeverConfig.SeverTimeLocal;
        timeInfo.setTimeCode(0);
        if (NetworkUtil.isNetworkConnected(this)) {
            if ("E".equals(SeverConfig.severTimeType)) {
                timeInfo.setTimes(local);
                //国家授时中心返回的时间
                timeInfo.setTimeSouce("国家授时中心");
                timeInfo.setLastSyncTime(0);
                timeInfo.setTimeDifference(0);
                timeInfo.setTimeType("E");
                timeInfo.setServerTime(serverTime);
            } else {
                timeInfo.setTimes(local);
                //互联网授时中心 服务器返回的时间
                timeInfo.setTimeSouce(SeverConfig.severTimeSource);
                timeInfo.setLastSyncTime(local);
                timeInfo.setTimeDifference(SeverConfig.SeverTimeDifference);
                timeInfo.setTimeType("C");
                timeInfo.setServerTime(serverTime);
            }
        } else {
            timeInfo.setTimes(local);
            //校正后的本地时间
            timeInfo.setTimeSouce("取证设备时间(断网)");
            timeInfo.setLastSyncTime(SeverConfig.lastSyncTime);
            timeInfo.setTimeDifference(SeverConfig.SeverTimeDifference);
            timeInfo.setTimeType("A");
            timeInfo.setServerTime(0);
            NtpInfoUtils.setTimeLoginfo(SeverConfig.severTimeType, fixedStartTime, 1);
        }
        return timeInfo;
    }
}
