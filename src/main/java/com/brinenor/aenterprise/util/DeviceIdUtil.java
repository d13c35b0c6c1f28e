package com.brinenor.aenterprise.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id of this device: the system's ANDROID_ID, or an id made once and kept in the prefs
 * where the system has none.
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty; only then is the stored id used.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String deviceId = SharedPreferencesUtils.getParam(context, "deviceId", "").toString();
        if (deviceId.isEmpty()) {
            // 32 hex characters with no hyphens. It is stored, so later calls return the same id
            // until the prefs are cleared.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            SharedPreferencesUtils.setParam(context, "deviceId", deviceId);
        }
        return deviceId;
    }
}
