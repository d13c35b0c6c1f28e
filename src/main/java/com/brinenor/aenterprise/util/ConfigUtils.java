package com.brinenor.aenterprise.util;

import android.content.Context;

/** The device's upload setting: "1" lets a captured file start uploading by itself. */
public class ConfigUtils {

    public static final String AUTO_UPLOAD = "autoUpConfig";

    public static String getAutoUpConfig(Context context) {
        // Defaults to "0", so with no setting nothing uploads by itself; toString because getParam
        // returns an Object.
        return SharedPreferencesUtils.getParam(context, AUTO_UPLOAD, "0").toString();
    }
}
