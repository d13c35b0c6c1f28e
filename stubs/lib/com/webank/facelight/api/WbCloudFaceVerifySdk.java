// Stand-in for the Tencent Cloud face-verify SDK (it can't be had), with the calls the app's
// FaceVerifyDemoActivity makes: initSdk, then startWbFaceVerifySdk with a result listener. A
// device: the face in front of its camera is the image face.jpg placed in <external files>/device/
// or the folder the system property aenterprise.device names (see README); the result carries it
// Base64-encoded. With no face placed the user cancels.
package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class WbCloudFaceVerifySdk {

    /** The input bundle's keys. */
    public static final String INPUT_DATA = "inputData";
    public static final String USER_ID = "userId";
    public static final String ORDER_NO = "orderNo";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private Bundle input;

    public interface InitSdkCallback {
        void onLoginSuccess();

        void onLoginFailed(String error);
    }

    public interface FaceVerifyResultListener {
        void onFinish(WbFaceVerifyResult result);
    }

    /** What a check ends with: success and the face image, or the reason it failed. */
    public static class WbFaceVerifyResult {
        private final boolean success;
        private final String userImageString;
        private final String error;

        WbFaceVerifyResult(boolean success, String userImageString, String error) {
            this.success = success;
            this.userImageString = userImageString;
            this.error = error;
        }

        public boolean isSuccess() {
            return success;
        }

        /** The face image, Base64. */
        public String getUserImageString() {
            return userImageString;
        }

        public String getError() {
            return error;
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle data, InitSdkCallback callback) {
        input = data;
        // This only checks that the INPUT_DATA bundle is present and answers at once, where the
        // SDK first logs in to its service.
        if (data == null || data.getBundle(INPUT_DATA) == null) {
            callback.onLoginFailed("参数错误");
        } else {
            callback.onLoginSuccess();
        }
    }

    public void startWbFaceVerifySdk(Context context, FaceVerifyResultListener listener) {
        String placed = System.getProperty("aenterprise.device");
        File face = new File(placed != null ? new File(placed) : context.getExternalFilesDir("device"), "face.jpg");
        if (input == null || !face.isFile()) {
            listener.onFinish(new WbFaceVerifyResult(false, null, "用户取消"));
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(face))) {
            byte[] image = new byte[(int) face.length()];
            in.readFully(image);
            listener.onFinish(new WbFaceVerifyResult(true, Base64.encodeToString(image, Base64.NO_WRAP), null));
        } catch (IOException e) {
            listener.onFinish(new WbFaceVerifyResult(false, null, "相机不可用"));
        }
    }
}
