/*
 * Shows a start button that opens the LinkFace liveness screen and saves the face image it returns
 * to a file. On success it records LinkFace as the face-verification source and hands the file
 * path back to its caller. Otherwise it stays open with a toast so the user can try again. Back
 * finishes without setting a result, so the caller sees a cancel.
 */
package com.brinenor.aenterprise.newlinkface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.linkface.liveness.LFLivenessActivity;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.UIUtils;

/**
 * The LinkFace liveness check: the SDK's detection screen takes the face, which is kept as a file
 * and handed back to FaceLiveMainActivity as "facePath".
 */
public class MainTestActivity extends BaseActivity {

    /**
     * Ties onActivityResult to the liveness screen; any other request code is ignored.
     */
    private static final int LIVENESS_REQUEST = 1;

    /**
     * The views are wired up in onCreate, so this setup hook stays empty.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_check_layout);
        ((TextView) findViewById(R.id.tv_title)).setText("LINKFACE活体检测");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainTestActivity.this, LFLivenessActivity.class), LIVENESS_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != LIVENESS_REQUEST) {
            return;
        }
        // A cancelled screen, missing data or a missing image extra all give null here, which
        // leads to the retry toast.
        byte[] face = resultCode == RESULT_OK && data != null ? data.getByteArrayExtra(LFLivenessActivity.EXTRA_FACE_IMAGE) : null;
        // A null path from saveFace also counts as a failed detection.
        String facePath = face == null ? null : FileUtil.saveFace(face);
        if (facePath == null) {
            UIUtils.showToast(this, "检测未完成，请重新检测");
            return;
        }
        // Set only once a face file exists, so a failed attempt leaves the previous source
        // unchanged.
        SeverConfig.faceVerifySource = "LINKFACE";
        setResult(RESULT_OK, new Intent().putExtra("facePath", facePath));
        finish();
    }
}
