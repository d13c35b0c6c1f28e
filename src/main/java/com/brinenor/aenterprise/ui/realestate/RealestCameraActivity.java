/*
 * Runs the system camera once per tap of the take button and gathers the shots into one result.
 * takePhoto creates an empty file and hands its content URI to the camera, keeping its path in
 * photoPath. onActivityResult then keeps or deletes that file. Each kept shot gets the
 * server-adjusted time and the latest fix from LocaltionUtils, which arrives through
 * callBackLocation at any moment. photos and paths grow together, and the finish button turns them
 * into the result intent.
 */
package com.brinenor.aenterprise.ui.realestate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.PicInfoBean;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Photographs one "other proof" group of a real-estate case's documents (extra pzName, e.g.
 * "其他证明材料2"): each photo goes to CAPTURE_PATH + dirpic + "/" + pzName + "_" + millis + ".jpg"
 * through the system camera. "完成" returns 10011 with fistpicpath (the first photo's path) and
 * fileListJson (a JSON array of PicInfoBean).
 */
public class RealestCameraActivity extends Activity implements View.OnClickListener, CallBackLocationInteraction {

    /**
     * Request code of the camera launch; onActivityResult ignores results for any other code.
     */
    private static final int CAMERA = 10;
    /**
     * Result code the calling screen has to match to accept fistpicpath and fileListJson.
     */
    private static final int EVIDENCE_INFO = 10011;

    private String dirpic;
    private String pzName;
    /**
     * File of the shot in progress, set by takePhoto and read by onActivityResult, so only the
     * latest launch is tracked.
     */
    private String photoPath;
    /**
     * Milliseconds added to the device clock to give each photo's time; a stored value of "0"
     * leaves the clock as is.
     */
    private long timeDifference;
    /**
     * The latest fix from callBackLocation; shots taken before the first fix carry 0, 0 and an
     * empty address.
     */
    private double longitude;
    private double latitude;
    private String address = "";
    /**
     * Kept in step with paths: the same index is the same shot, and a shot is added to both or to
     * neither.
     */
    private final List<PicInfoBean> photos = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realest_camera_layout);
        dirpic = getIntent().getStringExtra("dirpic");
        pzName = getIntent().getStringExtra("pzName");
        // The preference is stored as text, so it is parsed here and a value that is not a whole
        // number throws.
        timeDifference = Long.parseLong(SharedPreferencesUtils.getParam(this, "timeDifference", "0").toString());
        ((TextView) findViewById(R.id.title_id)).setText(pzName);
        tvCount = findViewById(R.id.tv_count);
        showCount();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_take).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        // The listener is set before starting so that the first fix already reaches this screen.
        LocaltionUtils.getInstance().setCallBackLocationInteraction(this);
        LocaltionUtils.getInstance().startLocation();
    }

    private void showCount() {
        tvCount.setText("已拍摄 " + photos.size() + " 张");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.btn_take) {
            takePhoto();
        } else if (v.getId() == R.id.btn_finish) {
            // Ensures paths.get(0) below has an element.
            if (photos.isEmpty()) {
                UIUtils.showToast(this, "请先拍摄照片");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("fistpicpath", paths.get(0));
            intent.putExtra("fileListJson", JSON.toJSONString(photos));
            setResult(EVIDENCE_INFO, intent);
            finish();
        }
    }

    private void takePhoto() {
        try {
            File folder = new File(SeverConfig.CAPTURE_PATH + dirpic);
            // The return value is ignored, since a folder that already exists is fine; a failure
            // shows up as the IOException from createNewFile.
            folder.mkdirs();
            File file = new File(folder, pzName + "_" + System.currentTimeMillis() + ".jpg");
            // The empty file exists before the camera writes to it, so a cancelled shot leaves an
            // empty file that onActivityResult removes.
            file.createNewFile();
            photoPath = file.getPath();
            // The authority must match the FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException and the camera is not started.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, CAMERA);
        } catch (IOException e) {
            UIUtils.showToast(this, "无法创建照片文件");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA) {
            return;
        }
        File file = new File(photoPath);
        // A cancelled shot, or one where the camera wrote nothing, deletes the placeholder and
        // adds no entry.
        if (resultCode != RESULT_OK || file.length() == 0) {
            file.delete();
            return;
        }
        // Example: a clock of 1,000,000 ms and a timeDifference of 5,000 give the stamp 1,005,000,
        // which DateUtils formats; start and end are the same because a photo has no duration.
        String time = DateUtils.stampToDate(String.valueOf(System.currentTimeMillis() + timeDifference));
        PicInfoBean photo = new PicInfoBean();
        // The bean holds only the file name; the full path goes into paths.
        photo.setFile_name(file.getName());
        photo.setLongitude(longitude);
        photo.setLatitude(latitude);
        photo.setAddress(address);
        photo.setStart_time(time);
        photo.setEnd_time(time);
        photos.add(photo);
        paths.add(photoPath);
        showCount();
    }

    @Override
    public void callBackLocation(double longitude, double latitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }
}
