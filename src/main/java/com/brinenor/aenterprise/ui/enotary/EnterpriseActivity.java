/*
 * Collects the company's name, code and licence photo, then forwards them to AdministratorActivity
 * as intent extras. The photo source comes from a TakePhotoPopWinDialog whose choice arrives in
 * getCallback. A camera shot writes to a file chosen beforehand, while an album pick is turned
 * into a file path through the media store. Both paths are resolved in onActivityResult, which
 * alone sets busilicePath and reloads the preview through Glide.
 */
package com.brinenor.aenterprise.ui.enotary;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.databinding.EnterpriseLayoutBinding;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;

import java.io.File;
import java.util.Arrays;

/**
 * The company's part of an enrollment: its name, its unified social credit code and a photo of
 * its business licence (camera or album); the registrant's part follows in AdministratorActivity.
 * Home opens it when the office refused the company's last enrollment.
 */
public class EnterpriseActivity extends BaseActivity implements TakePhotoPopWinDialog.ReturnType {

    /**
     * Request codes that let onActivityResult tell a camera return from an album return.
     */
    private static final int CAMERA = 10;
    private static final int PICTURE = 11;

    private EnterpriseLayoutBinding binding;
    /**
     * The file the camera is asked to write. It becomes the licence only after the camera reports
     * RESULT_OK, so a cancelled shot keeps the previous licence.
     */
    private String cameraPath;
    /**
     * Path of the chosen licence image. It stays null until a capture or pick succeeds, and next()
     * will not continue while it is null or empty.
     */
    private String busilicePath;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.enterprise_layout);
        binding.imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.imageBusilice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TakePhotoPopWinDialog(EnterpriseActivity.this, Arrays.asList("拍照", "相册"), "选择方式", EnterpriseActivity.this)
                        .showAtLocation(binding.imageBusilice, Gravity.CENTER, 0, 0);
            }
        });
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        String name = binding.edCompanyname.getText().toString().trim();
        String code = binding.edCompanycode.getText().toString().trim();
        // The checks run in order, and only the first missing input gets a toast: name, then code,
        // then licence.
        if (StringUtil.isNullOrEmpty(name)) {
            UIUtils.showToast(this, "请输入企业名称");
        } else if (StringUtil.isNullOrEmpty(code)) {
            UIUtils.showToast(this, "请输入统一社会信用代码");
        } else if (StringUtil.isNullOrEmpty(busilicePath)) {
            UIUtils.showToast(this, "请上传营业执照");
        } else {
            Intent intent = new Intent(this, AdministratorActivity.class);
            intent.putExtra("companyname", name);
            intent.putExtra("compantcode", code);
            intent.putExtra("busilice_path", busilicePath);
            // The saved uid is read with a default of "0", turned into text and parsed into a
            // long. With no saved uid, AdministratorActivity gets 0.
            intent.putExtra("uid", Long.parseLong(SharedPreferencesUtils.getParam(this, "uid", "0").toString()));
            startActivity(intent);
        }
    }

    @Override
    public void getCallback(int position, String content) {
        if ("拍照".equals(content)) {
            // Each shot gets a new file named by the current millisecond in a folder under
            // SeverConfig.CAPTURE_PATH, so earlier licence photos are not overwritten.
            File dir = new File(SeverConfig.CAPTURE_PATH, "营业执照");
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            cameraPath = file.getPath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app receives a FileProvider content URI rather than a file path. The
            // authority must match a provider declared as the package name plus ".fileprovider",
            // or getUriForFile throws.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
            // The write grant is what lets the camera app write into that URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAMERA);
        } else if ("相册".equals(content)) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves busilicePath and the preview as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CAMERA) {
            // The camera wrote straight into cameraPath, so that path becomes the licence.
            busilicePath = cameraPath;
        } else if (requestCode == PICTURE && data != null && data.getData() != null) {
            // The DATA column holds the picked image's file path, which the preview and the next
            // screen use as a plain file.
            String[] column = {MediaStore.Images.Media.DATA};
            // try-with-resources closes the cursor even if reading throws, and a null cursor is
            // allowed there.
            try (Cursor cursor = getContentResolver().query(data.getData(), column, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    busilicePath = cursor.getString(cursor.getColumnIndex(column[0]));
                }
            }
        } else {
            // Unknown request codes, and album results without a URI, stop here and leave the
            // preview untouched.
            return;
        }
        // busilicePath can still be null here when the album cursor had no row.
        if (busilicePath != null) {
            Glide.with(this).load(new File(busilicePath)).into(binding.imageBusilice);
        }
    }
}
