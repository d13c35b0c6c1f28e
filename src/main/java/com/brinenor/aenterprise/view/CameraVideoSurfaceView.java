/*
 * Drives one camera for preview, recording and still shots: open() picks the camera and starts the
 * preview once the surface exists, startRecord hands the unlocked camera to a MediaRecorder,
 * capture(true) saves JPEG shots into picDir while recording, and stopRecord releases the recorder
 * and reports the files through callStatus. The fields recording, shots, firstShot and recordStart
 * are the state shared between a start, its shots and its stop; startRecord resets them, so each
 * report covers one recording. A camera must be open before startRecord, and setpicdir must have
 * run before the first shot.
 */
package com.brinenor.aenterprise.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.listener.setCallStatus;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The video capture's preview and recorder, on the device's camera: records an mp4, takes
 * screenshots into the capture's folder while it records, and when a recording stops reports
 * setCallBackFilename(screenshots' zip or "", time of the first screenshot (ms; the start when
 * there is none), Base64 JSON of the files).
 */
public class CameraVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Null when closed or when Camera.open failed; each public method that touches it checks for
     * null first.
     */
    private Camera camera;
    /**
     * Created by startRecord and released and nulled by stopRecord.
     */
    private MediaRecorder recorder;
    /**
     * Facing that open() asks for: true for the back camera, false for the front.
     */
    private boolean back = true;
    private boolean recording;
    private int orientation = 90;
    private String videoPath;
    private long recordStart;
    /**
     * Offset timestamp (device ms plus SeverConfig.SeverTimeDifference) of the first shot saved in
     * the current recording; it means something only while shots is non-empty.
     */
    private long firstShot;
    private String picDir;
    private CamearVideoActivity activity;
    private setCallStatus callStatus;
    /**
     * Paths of the shots saved since the last startRecord, in save order.
     */
    private final List<String> shots = new ArrayList<>();
    private double latitude, longitude;
    /**
     * Set once setLocation has run, so a real 0,0 position can be told apart from no fix;
     * startRecord writes a location only when this is set.
     */
    private boolean located;

    public CameraVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Listening to the holder lets surfaceCreated start the preview for a camera opened before
        // the surface was ready.
        getHolder().addCallback(this);
    }

    /** Opens the back camera (true) or the front one (witness and will videos). */
    public void openCamera(boolean back) {
        // The argument replaces any facing chosen earlier, including setiswill's.
        this.back = back;
        open();
    }

    /** A will video: the testator faces the front camera. */
    public void setiswill(boolean iswill) {
        // Only switches to the front and reopens nothing; openCamera overwrites the choice with
        // its own argument.
        if (iswill) {
            back = false;
        }
    }

    public void setCallStatusInteraction(setCallStatus callStatus) {
        this.callStatus = callStatus;
    }

    /** The recording's rotation, taken when a recording starts. */
    public void setOrientation(int degrees) {
        orientation = degrees;
    }

    public void setpicdir(String dir, CamearVideoActivity activity) {
        // Shots go into CAPTURE_PATH/dir/; the trailing separator is part of the path, and
        // saveShot creates the folder.
        this.picDir = SeverConfig.CAPTURE_PATH + dir + File.separator;
        this.activity = activity;
    }

    public void setDefaultCamera() {
        closeCamera();
        // Flipping between the close and the open switches the facing, for example from back to
        // front.
        back = !back;
        open();
    }

    /** Zoom: 100 per level. */
    public void progressChanged(int progress) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // Each 100 of progress is one zoom level, capped at the camera's maximum: progress 250
            // gives level 2, and 900 with a maximum of 5 gives 5.
            parameters.setZoom(Math.min(progress / 100, parameters.getMaxZoom()));
            camera.setParameters(parameters);
        }
    }

    /** true: a screenshot of the recording; false: focus (a touch on the preview). */
    public void capture(boolean shot) {
        if (camera == null) {
            return;
        }
        if (!shot) {
            try {
                // autoFocus throws a RuntimeException when it cannot focus, for instance before
                // the preview runs; the catch skips only this focus.
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return;
        }
        // Shots are taken only while recording, so each one belongs to the current recording's
        // list.
        if (!recording) {
            return;
        }
        // This is the JPEG callback (third argument), so data holds the compressed image, which
        // saveShot writes unchanged.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                saveShot(data);
            }
        });
    }

    private void saveShot(byte[] data) {
        // Same clock as recordStart, so shot names and firstShot can be compared with the
        // recording's start.
        long now = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
        new File(picDir).mkdirs();
        File file = new File(picDir, "LXPZ" + now + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write adds nothing, so shots lists only written files and firstShot comes
            // from the first write that succeeded.
            return;
        }
        if (shots.isEmpty()) {
            firstShot = now;
        }
        shots.add(file.getPath());
    }

    /**
     * Longitude comes first here, the reverse of MediaRecorder.setLocation, which startRecord
     * calls with latitude first.
     */
    public void setLocation(double longitude, double latitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        located = true;
    }

    public void closeCamera() {
        if (camera != null) {
            // The preview stops before release; nulling camera makes later calls see no camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startRecord(String path) {
        // Needs an open camera; a second start during a recording is ignored.
        if (camera == null || recording) {
            return;
        }
        videoPath = path;
        recorder = new MediaRecorder();
        try {
            // MediaRecorder can take the camera only after it is unlocked from this Camera object.
            camera.unlock();
            recorder.setCamera(camera);
            // MediaRecorder's setup order: sources, then output format, then encoders, size and
            // hints, then output file, prepare and start; calls out of that order throw
            // IllegalStateException, which the catch below logs.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(1280, 720);
            // For the front camera the hint turns the other way: 90 gives 270, 270 gives 90, and 0
            // gives 0 because % 360 folds 360 back.
            recorder.setOrientationHint(back ? orientation : (360 - orientation) % 360);
            if (located) {
                // Fields are cast to float, latitude first as MediaRecorder expects.
                recorder.setLocation((float) latitude, (float) longitude);
            }
            recorder.setOutputFile(path);
            recorder.setPreviewDisplay(getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recording = true;
        // Stamped with the same offset as the shot times; stopRecord reports this when no shot was
        // taken.
        recordStart = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
        // Shots from a previous recording are dropped, so this recording's first shot sets
        // firstShot afresh.
        shots.clear();
    }

    /** Stops a recording and reports it; nothing when none runs. */
    public void stopRecord() {
        // This guard makes a second call, or a call before any start, report nothing.
        if (!recording) {
            return;
        }
        // Cleared first, so capture(true) takes no more shots for this recording.
        recording = false;
        try {
            // stop throws a RuntimeException when no valid data was recorded, such as a stop right
            // after the start; the recorder is still released below.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        String zip = "";
        // Without shots the reported start is the recording's start; with shots it is the first
        // shot's time.
        long shotsStart = recordStart;
        if (!shots.isEmpty()) {
            // FileUtil.readFile gets the shot paths and a name built from the first shot's stamp;
            // the path it returns is what gets reported and listed as the zip.
            zip = FileUtil.readFile(shots, "LXPZ" + firstShot);
            shotsStart = firstShot;
            if (activity != null) {
                // Whole seconds from the first shot to now: a first shot at 100000 ms and now at
                // 163500 ms give 63.
                activity.setPicduration(String.valueOf((System.currentTimeMillis() + SeverConfig.SeverTimeDifference - firstShot) / 1000));
            }
        }
        JSONArray files = new JSONArray();
        // The video comes first, then the zip; an empty zip path (no shots) is skipped, so the
        // array holds one or two entries.
        for (String path : new String[]{videoPath, zip}) {
            if (!path.isEmpty()) {
                JSONObject file = new JSONObject();
                file.put("fileName", new File(path).getName());
                // File.length() is 0 for a file that does not exist, so a file that was never
                // written is listed with size 0.
                file.put("fileSize", new File(path).length());
                files.add(file);
            }
        }
        // The JSON is UTF-8 encoded and then Base64 encoded with NO_WRAP, which gives a single
        // line without line breaks.
        String base64Json = Base64.encodeToString(JSON.toJSONString(files).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        if (callStatus != null) {
            // Without a listener the recording still stops but is not reported.
            callStatus.setCallBackFilename(zip, String.valueOf(shotsStart), base64Json);
        }
    }

    private void open() {
        closeCamera();
        // The loop keeps the last camera whose facing matches; when none matches, id stays 0, the
        // first camera.
        int wanted = back ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
            }
        }
        try {
            // Camera.open throws a RuntimeException when the camera is in use or unavailable;
            // camera then stays null and the zoom maximum is not updated.
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        // The preview is turned a fixed 90 degrees whatever setOrientation holds; setOrientation
        // affects only recordings.
        camera.setDisplayOrientation(90);
        // Before the surface exists the preview waits for surfaceCreated; starting it here covers
        // a reopen on a live surface, as after setDefaultCamera.
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            startPreview();
        }
        Camera.Parameters parameters = camera.getParameters();
        // Gives the activity the zoom range (0 when zoom is unsupported), which progressChanged's
        // progress / 100 levels are capped against.
        CamearVideoActivity.setMaxZoom(parameters.isZoomSupported() ? parameters.getMaxZoom() : 0);
    }

    private void startPreview() {
        try {
            // setPreviewDisplay throws an IOException when the surface cannot be used; the error
            // is only logged and the preview stays off.
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the preview for a camera that was opened before the surface was created.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Nothing is released when the surface goes; the camera stays open until closeCamera runs.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
