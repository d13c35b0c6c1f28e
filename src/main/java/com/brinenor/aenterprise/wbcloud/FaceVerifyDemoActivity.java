/*
 * Runs the WbCloudFaceVerifySdk face check from a button: startCheck logs in to the SDK with the
 * user id and a fresh order number, starts the check once login succeeds, and on a successful
 * result saves the returned image and finishes with RESULT_OK and its path. A failed login, check
 * or save shows a toast and leaves the screen open, so the user can start again.
 */
package com.brinenor.aenterprise.wbcloud;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;
import com.webank.facelight.api.WbCloudFaceVerifySdk;

/**
 * The Tencent Cloud face check: the SDK takes the face, which is kept as a file and handed back
 * to FaceLiveMainActivity as "facePath".
 */
public class FaceVerifyDemoActivity extends BaseActivity {

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_check_layout);
        ((TextView) findViewById(R.id.tv_title)).setText("腾讯人脸核身");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCheck();
            }
        });
    }

    private void startCheck() {
        Bundle input = new Bundle();
        // The stored uid, or "0" when none is stored, identifies the user to the SDK.
        input.putString(WbCloudFaceVerifySdk.USER_ID, SharedPreferencesUtils.getParam(this, "uid", "0").toString());
        // Built from the current milliseconds, so each attempt gets its own order number.
        input.putString(WbCloudFaceVerifySdk.ORDER_NO, "face" + System.currentTimeMillis());
        Bundle data = new Bundle();
        // The SDK reads its parameters from a bundle nested under INPUT_DATA.
        data.putBundle(WbCloudFaceVerifySdk.INPUT_DATA, input);
        WbCloudFaceVerifySdk.getInstance().initSdk(this, data, new WbCloudFaceVerifySdk.InitSdkCallback() {
            @Override
            public void onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(FaceVerifyDemoActivity.this, new WbCloudFaceVerifySdk.FaceVerifyResultListener() {
                    @Override
                    public void onFinish(WbCloudFaceVerifySdk.WbFaceVerifyResult result) {
                        // The image arrives Base64-encoded; it is decoded and passed to
                        // FileUtil.saveFace, whose null result counts as a failed save, while a
                        // failed check skips the save and leaves facePath null.
                        String facePath = result.isSuccess() ? FileUtil.saveFace(Base64.decode(result.getUserImageString(), Base64.NO_WRAP)) : null;
                        if (facePath == null) {
                            // A success without a path means the save failed; otherwise the SDK's
                            // error is shown.
                            UIUtils.showToast(FaceVerifyDemoActivity.this, result.isSuccess() ? "人脸照片保存失败" : result.getError());
                            return;
                        }
                        // Set only on success and before the result goes back, so it is already in
                        // place when the caller handles the result.
                        SeverConfig.faceVerifySource = "TENCENT";
                        setResult(RESULT_OK, new Intent().putExtra("facePath", facePath));
                        finish();
                    }
                });
            }

            @Override
            public void onLoginFailed(String error) {
                // A failed login ends this attempt; the button can start another.
                UIUtils.showToast(FaceVerifyDemoActivity.this, error);
            }
        });
    }
}
