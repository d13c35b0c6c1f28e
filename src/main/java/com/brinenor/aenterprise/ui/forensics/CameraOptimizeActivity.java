/*
 * Runs a camera screen that captures a batch of evidence photos, saves each as a JPEG in a
 * per-session folder, and packs the batch with times and a location fix into one JSON record for
 * SaveForinceModel. A shutter tap starts CameraView.takePicture and a time request in the same
 * step. Listener.onPictureTaken then calls saveImageToGallery, which appends the path to
 * photoListPath and refreshes the thumbnail. NtpTimeUtils answers through loadSuccess, which fills
 * the start and end time fields. The submit button posts message 0 to show progress and starts
 * networkTask on a new thread, which reads the files, builds the record with callMatterJsonInfo,
 * posts message 1 and hands the JSON to the save model.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.model.DeleteForinceModel;
import com.brinenor.aenterprise.ui.model.SaveForinceModel;
import com.brinenor.aenterprise.ui.testament.CheckParticpantImageListActivity;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.MatterInfoUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Acts as its own listener for network time replies (LoadDataListener), location fixes
 * (CallBackLocationInteraction), location failure and the camera permission result, so all of
 * these land in fields of this one instance.
 */
public class CameraOptimizeActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        LoadDataListener<TimeInfo>, LocaltionUtils.OnLocalError, CallBackLocationInteraction {

    private static final String TAG = "MainActivity";
    /**
     * Request code sent by onResume and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Gate that allows one capture at a time. The shutter handler clears it just before
     * takePicture, and onPictureTaken sets it back on the UI thread after the photo is saved, so
     * taps in between only get the slow-down toast.
     */
    boolean safeToTakePicture = true;
    private FrameLayout imageframe;
    private CameraView mCameraView;
    private ImageView cameraSwitch;
    private TextView imagelistsize;
    private SeekBar seekbar;
    private ImageView video_add;
    private ImageView video_jian;
    private ImageView imagelist;
    private ImageView image_camera_back;
    private ImageView lookPictureIv;
    private NtpTimeUtils ntpTimeUtils;
    /**
     * Device-clock millis taken when time replies arrive, not when the shutter is pressed.
     * callMatterJsonInfo divides their difference by 1000 for the batch duration.
     */
    private long endSysTime;
    private long startSysTime;
    /**
     * Created lazily by getBackgroundHandler on its own HandlerThread, and its looper is quit in
     * onDestroy.
     */
    private Handler mBackgroundHandler;
    private Button shutter;
    private LoadProgressDialog loadProgressDialog;
    //图片地址
    private ArrayList<String> photoListPath;
    //文件夹名字
    private String dir;
    /**
     * Folder under SeverConfig.FILE_DOWNLOAD named by the millis at init time. Every photo of this
     * session is written into it by saveImageToGallery.
     */
    private String zipPath;
    private SaveForinceModel saveForinceModel;
    private LocaltionUtils localtionUtils;
    /**
     * Read from the intent extras and copied into the record. The value "不动产登记" also makes
     * exitcamera skip deleteForince.
     */
    private String eType;
    /**
     * Defaults to 0 when the intent carries no "forensicId" extra.
     */
    private int forensicId;
    /**
     * Only when true does deleteForince ask DeleteForinceModel to remove the record on exit.
     */
    private boolean isHome;
    /**
     * Stays true until the first successful time reply. gettimes and loadSuccess both branch on
     * it.
     */
    private boolean firstPhoto = true;
    private String startTime;
    /**
     * Empty until loadSuccess stores the source of the first reply. It is copied into the record
     * as-is if no reply ever arrives.
     */
    private String startTimeSource = "";
    private String endTime;
    private String endTimeSource = "";
    /**
     * Filled by callBackLocation. They keep 0.0, 0.0 and "" if no fix arrives before the batch is
     * packed.
     */
    private double dblongitude;
    private double dblatitude;
    private String straddress = "";
    /**
     * A random UUID with its hyphens stripped, leaving 32 hex digits. It is made once per activity
     * instance, so every record built in this session shares it.
     */
    private String evidencePackageUUID;
    //案件信息设置
    private MatterInfoUtil matterInfoUtil;
    //是否有限制
    private boolean hasMax;
    private int maxZoom;
    /**
     * Fade built by getAlphaAnimationIn and played on the camera view after each saved photo as a
     * shutter flash.
     */
    private Animation animationIn;
    //拍照快门点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The checks run in this order: the camera view must exist, no capture may be in
            // flight, then the cap applies. If hasMax is set and 20 paths are already saved, the
            // handler returns before clearing safeToTakePicture, so later taps still reach the cap
            // toast.
            if (view.getId() == R.id.take_picture) {
                if (mCameraView != null) {
                    if (safeToTakePicture) {
                        if (hasMax) {
                            // Counts saved paths only. Because a single capture can be in flight,
                            // the count reaches 20 once the twentieth save finishes, and taps are
                            // refused from then on.
                            if (photoListPath.size() >= 20) {
                                UIUtils.showToast(CameraOptimizeActivity.this, "最多只能拍摄20张图片！");
                                return;
                            } else {
                                safeToTakePicture = false;
                                mCameraView.takePicture();
                            }
                        } else {
                            safeToTakePicture = false;
                            mCameraView.takePicture();
                        }
                        // Each capture asks for the time; a tap blocked by the 20-photo cap does not.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gettimes();
                            }
                        });
                    } else {
                        Toast.makeText(CameraOptimizeActivity.this, "您操作太快了，请慢点操作！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * Passes true for every request made before loadSuccess clears firstPhoto. Several quick shots
     * taken before the first reply therefore all ask with true.
     */
    private void gettimes() {
        //网络校验时间，首张照片获取开始时间
        if (firstPhoto) {
            NtpTimeUtils.getNtpTime(true, this);
        } else {
            NtpTimeUtils.getNtpTime(false, this);
        }
    }

    /**
     * AnimationSet(true) shares one interpolator across its children. The only child fades alpha
     * from 0.5 to 0 over 50 ms, ending fully transparent.
     */
    public AnimationSet getAlphaAnimationIn() {
        AnimationSet animationSet = new AnimationSet(true);
        // 透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.0f);
        alphaAnimation.setDuration(50);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * Wires views and listeners. Several listeners read photoListPath, which is created in init(),
     * not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_optimize);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        mCameraView = findViewById(R.id.camera);
        cameraSwitch = findViewById(R.id.cameraSwitch);
        imageframe = findViewById(R.id.imageframe);
        imagelist = findViewById(R.id.imagelist);
        imagelistsize = findViewById(R.id.imagelistsize);
        image_camera_back = findViewById(R.id.image_camera_back);
        lookPictureIv = findViewById(R.id.lookPictureIv);
        seekbar = findViewById(R.id.seekbar);
        video_add = findViewById(R.id.video_add);
        video_jian = findViewById(R.id.video_jian);
        animationIn = getAlphaAnimationIn();
        evidencePackageUUID = UUID.randomUUID().toString().replace("-", "");
        ntpTimeUtils = new NtpTimeUtils(this);
        // Location starts at once so a fix can arrive while photos are taken. Both
        // callBackLocation and onerrorLocal stop updates again.
        localtionUtils = LocaltionUtils.getInstance();
        localtionUtils.setCallBackLocationInteraction(this);
        localtionUtils.seterrorlocal(this);
        localtionUtils.startLocation();
        // Binds the camera to this activity's lifecycle. onResume and onPause also open and close
        // it explicitly.
        mCameraView.setLifecycleOwner(this);
        mCameraView.addCameraListener(new Listener());
        //判断SD卡存储空间
        if (FileUtil.getSDCardAvailSize500()) {
            UIUtils.showSDCardAvailSizDialog(this, "内存空间不足，为保证应用正常使用，请清理内存。");
        }
        shutter = findViewById(R.id.take_picture);
        if (shutter != null) {
            shutter.setOnClickListener(mOnClickListener);
        }
        lookPictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so a double tap cannot start two packing threads. Only the
                // empty-batch branch below re-enables it.
                lookPictureIv.setClickable(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (photoListPath.size() > 0) {
                            // Message 0 shows the progress dialog before the worker thread starts.
                            // The worker later sends message 1 to dismiss it.
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                            // The file reading and JSON building in networkTask run on a new
                            // thread so the UI thread is not blocked. A new thread is started for
                            // each submission.
                            new Thread(networkTask).start();
                        } else {
                            lookPictureIv.setClickable(true);
                            UIUtils.showToast(CameraOptimizeActivity.this, "请先拍摄照片");
                        }
                    }
                });
            }
        });
        image_camera_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitcamera();
            }
        });
        // Opens the photo list with request code 20010. onActivityResult replaces photoListPath
        // with the list it returns.
        imageframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraOptimizeActivity.this, CheckParticpantImageListActivity.class);
                intent.putStringArrayListExtra("strings", photoListPath);
                intent.putExtra("uploadType", 1);
                startActivityForResult(intent, 20010);
            }
        });
        cameraSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraView != null) {
                    mCameraView.toggleFacing();
                    // The shutter is ignored for 1500 ms after a facing switch, so no picture is
                    // requested while the camera is reconfiguring.
                    shutter.setClickable(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shutter.setClickable(true);
                        }
                    }, 1500);
                }
            }
        });
    }


    /**
     * Requires intent extras to be present, since getExtras() is dereferenced directly. dir and
     * zipPath come from two separate currentTimeMillis calls, so their numbers can differ.
     */
    @Override
    protected void init() {
        dir = "" + System.currentTimeMillis();
        zipPath = SeverConfig.FILE_DOWNLOAD + System.currentTimeMillis();
        File captureFile = new File(SeverConfig.CAPTURE_PATH);
        if (!captureFile.exists()) {
            captureFile.mkdirs();
        }
        photoListPath = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        eType = bundle.getString("eType");
        forensicId = getIntent().getIntExtra("forensicId", 0);
        isHome = getIntent().getBooleanExtra("ishome", false);
        hasMax = getIntent().getBooleanExtra("hasMax", false);
        matterInfoUtil = new MatterInfoUtil(this, eType, forensicId);
        matterInfoUtil.getlocaltionInfo();
        // Placeholder start time from MatterInfoUtil. The first loadSuccess overwrites it with the
        // network time.
        startTime = MatterInfoUtil.getStartOrEndTime();
        saveForinceModel = new SaveForinceModel(this, forensicId);
    }


    /**
     * Three cases: with permission the camera opens. If a rationale is due, only a toast appears
     * and nothing is requested. Otherwise the system permission request is made.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            mCameraView.open();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            UIUtils.showToast(this, "权限未开启");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onPause() {
        // Closes the camera before the superclass pause runs.
        mCameraView.close();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the batch untouched. On RESULT_PHOTOS the list
        // is replaced wholesale, and an empty or missing list hides the thumbnail frame. The count
        // text is refreshed, but the thumbnail image is not reloaded.
        if (requestCode == 20010 && resultCode == CheckParticpantImageListActivity.RESULT_PHOTOS) {
            photoListPath.clear();
            ArrayList<String> returnedPaths = data.getStringArrayListExtra("photoListPath");
            if (returnedPaths != null) {
                if (returnedPaths.size() > 0) {
                    photoListPath.addAll(returnedPaths);
                    imageframe.setVisibility(View.VISIBLE);
                    imagelistsize.setText("" + photoListPath.size());
                } else {
                    imageframe.setVisibility(View.GONE);
                }
            } else {
                imageframe.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Releases the camera, the location helper and the background looper. quitSafely on API 18 and
     * up lets already-due messages finish, while quit drops everything still queued.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCameraView != null) {
            mCameraView.destroy();
        }
        LocaltionUtils.release(this);

        if (mBackgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // On a grant nothing is done here, because onResume runs again when the permission dialog
        // closes and opens the camera then.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An interrupted request gives empty arrays, which is a denial too.
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.camera_permission_not_granted,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates the "background" HandlerThread on the first call and reuses it afterwards.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    /**
     * Called from onPictureTaken's UI-thread runnable, so the JPEG write runs on the UI thread.
     * The file name is "PZ" plus the current time formatted by DateUtils.
     */
    public void saveImageToGallery(byte[] data) {
        File appDir = new File(zipPath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = "PZ" + DateUtils.stampCameraToDate(String.valueOf(System.currentTimeMillis())) + ".jpg";
        final String fileAbsPath = zipPath + File.separator + fileName;
        final File file = new File(fileAbsPath);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data, 0, data.length);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A photo that could not be written is not added to the batch.
            return;
        }
        photoListPath.add(fileAbsPath);
        // When the first photo is saved, end is set equal to start. A one-photo batch then has
        // matching times even if its time reply arrived before the save.
        if (photoListPath.size() == 1) {
            endSysTime = startSysTime;
            endTime = startTime;
            endTimeSource = startTimeSource;
        }
        // Already on the UI thread when called from onPictureTaken, so runOnUiThread runs this
        // block immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageframe.setVisibility(View.VISIBLE);
                Glide.with(CameraOptimizeActivity.this)
                        .load(file)
                        .into(imagelist);
                imagelistsize.setText("" + photoListPath.size());
            }
        });
    }

    /**
     * Only onPictureTaken adds behaviour. Every other callback just delegates to CameraListener.
     */
    private final class Listener extends CameraListener {
        /**
         * Notifies that the camera was just opened and is ready to be used.
         *
         * @param options the camera options
         */
        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {
            super.onCameraOpened(options);
        }

        @Override
        public void onCameraClosed() {
            super.onCameraClosed();
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
        }

        @Override
        public void onPictureTaken(PictureResult result) {
            super.onPictureTaken(result);
            // Saving, the flash and reopening the shutter gate all happen in one UI-thread block.
            // The next capture is therefore allowed only after this photo's path is in the list.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saveImageToGallery(result.getData());
                    mCameraView.startAnimation(animationIn);
                    safeToTakePicture = true;
                }
            });
        }

        @Override
        public void onVideoTaken(VideoResult result) {
            super.onVideoTaken(result);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            super.onOrientationChanged(orientation);
        }

        @Override
        public void onAutoFocusStart(@NonNull PointF point) {
            super.onAutoFocusStart(point);
        }

        @Override
        public void onAutoFocusEnd(boolean successful, @NonNull PointF point) {
            super.onAutoFocusEnd(successful, point);
        }

        @Override
        public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onZoomChanged(newValue, bounds, fingers);
        }

        @Override
        public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers);
        }

        @Override
        public void onVideoRecordingStart() {
            super.onVideoRecordingStart();
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key press is taken over. Auto-repeat events from a held key go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitcamera();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * With saved photos the user must confirm that the evidence will be lost. With none, the
     * screen exits straight away. In both cases deleteForince is skipped for eType "不动产登记".
     */
    private void exitcamera() {
        if (photoListPath.size() > 0) {
            SelfDialog selfDialog = new SelfDialog(CameraOptimizeActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("是否确认返回，返回证据将丢失?");
            selfDialog.setYesOnclickListener("确认", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    if (!"不动产登记".equals(eType)) {
                        deleteForince();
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
        } else {
            if (!"不动产登记".equals(eType)) {
                deleteForince();
            }
            finish();
        }
    }

    //删除存证信息
    private void deleteForince() {
        if (isHome) {
            new DeleteForinceModel(CameraOptimizeActivity.this).deleteForince(forensicId);
        }
    }

    /**
     * Runs on a worker thread. The progress dialog is dismissed before callMatterInfoJsonStr is
     * invoked, so the save call itself runs with no dialog shown.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            // FileUtil.readFile builds a JSON string from the saved paths and the dir name. It
            // goes into the record's otherpath field.
            String photosJSON = FileUtil.readFile(photoListPath, dir);
            String forinceinfoJSONStr = callMatterJsonInfo(startTime, photosJSON);
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
            saveForinceModel.callMatterInfoJsonStr(forinceinfoJSONStr);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that created the activity, which
     * is the main thread. Message 0 shows the dialog, 1 dismisses it, and other values are
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadProgressDialog.show();
                    loadProgressDialog.setTvmsg("图片压缩中");
                    break;
                case 1:
                    loadProgressDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public void loadSuccess(TimeInfo timeInfo) {
        // The first successful callback fixes the start fields, and the end fields of a one-photo
        // batch even when its photo was saved first, and clears firstPhoto; every later one
        // overwrites the end fields, so the end reflects the most recent shot with a time reply.
        if (firstPhoto) {
            firstPhoto = false;
            // The device clock is read when the reply arrives, so durations measure the time
            // between replies, not between shutter presses.
            startSysTime = System.currentTimeMillis();
            startTime = timeInfo.getFormatTime();
            startTimeSource = timeInfo.getTimeSouce();
            endSysTime = startSysTime;
            endTime = startTime;
            endTimeSource = startTimeSource;
        } else {
            endSysTime = System.currentTimeMillis();
            endTime = timeInfo.getFormatTime();
            endTimeSource = timeInfo.getTimeSouce();
        }
        // Every successful reply is also passed to NtpInfoUtils.updateTimeInfoDB, together with
        // the current startTime and the local time.
        NtpInfoUtils.updateTimeInfoDB("endTime", startTime, timeInfo.getServerTime(), timeInfo.getTimes(), DateUtils.getlocalTime());
    }

    @Override
    public void loadFailure(String error) {

    }

    /**
     * Duration is "1" for a single photo, otherwise whole seconds between the first and last time
     * replies. For example, startSysTime 10000 and endSysTime 72900 give 62900 / 1000 = 62, so
     * "62". If anything throws, an empty string is returned.
     */
    public String callMatterJsonInfo(String starttime, String photosJSON) {
        String matterJsonInfo = "";
        try {
            String duration = "";
            int size = photoListPath.size();
            if (size == 1) {
                duration = "1";
            } else {
                // Integer division truncates, and with zero photos this branch still runs on
                // whatever the time fields hold.
                duration = String.valueOf((endSysTime - startSysTime) / 1000);
            }
            EvidenceTimebean evidenceTimebean = new EvidenceTimebean();
            evidenceTimebean.setCreateTime(starttime);
            evidenceTimebean.setEndTime(endTime);
            evidenceTimebean.setStartTimeSource(startTimeSource);
            evidenceTimebean.setEndTimeSource(endTimeSource);
            evidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURCE);
            evidenceTimebean.seteType(eType);
            evidenceTimebean.setVideopath("");
            evidenceTimebean.setDuration(duration);
            evidenceTimebean.setOtherpath(photosJSON);
            evidenceTimebean.setLongitude(dblongitude);
            evidenceTimebean.setLatitude(dblatitude);
            evidenceTimebean.setDetailAddress(straddress);
            evidenceTimebean.setStrforensicId(String.valueOf(forensicId));
            // The same duration string and starttime also fill the picture-specific fields.
            evidenceTimebean.setPicduration(duration);
            evidenceTimebean.setPictartime(starttime);
            evidenceTimebean.setFileListJson("");
            evidenceTimebean.setEvidencePackageUUID(evidencePackageUUID);
            matterJsonInfo = JSON.toJSONString(evidenceTimebean);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return matterJsonInfo;
    }

    /**
     * On a location failure, updates stop and a dialog asks for location to be enabled. The
     * coordinates keep their defaults.
     */
    @Override
    public void onerrorLocal() {
        localtionUtils.stopLocation();
        UIUtils.showLocalErrorDialog(this, "定位失败,请打开位置信息", null);
    }

    /**
     * Stores the fix in the fields read by callMatterJsonInfo and stops updates, so the record
     * uses this fix.
     */
    @Override
    public void callBackLocation(double dblongitude, double dblatitude, String straddress) {
        this.dblongitude = dblongitude;
        this.dblatitude = dblatitude;
        this.straddress = straddress;
        localtionUtils.stopLocation();
    }
}
