/*
 * Gathers the RECORDING permissions the context does not hold yet and asks the activity for all of
 * them in one system request. Nothing is asked when all three are granted already.
 */
package com.brinenor.aenterprise.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for what a recording needs and the user has not allowed yet: camera, microphone, location.
 */
public class CheckPermissionsUtil {

    private static final String[] RECORDING = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private Context context;

    public CheckPermissionsUtil(Context context) {
        this.context = context;
    }

    public void requestAllPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : RECORDING) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // The activity's onRequestPermissionsResult receives request code 1 and can use it to
            // match its answer to this request.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }
}
