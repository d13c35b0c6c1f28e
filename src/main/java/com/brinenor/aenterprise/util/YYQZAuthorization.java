package com.brinenor.aenterprise.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Whether the app may do an AppOps operation, e.g. 26: draw over other apps (the floating window
 * of app evidence capture).
 */
public class YYQZAuthorization {

    public static boolean checkOp(Context context, int op) {
        // From API 23 overlay permission is read through Settings.canDrawOverlays, not AppOps.
        if (op == 26 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOp(int, int, String) is hidden API, reached by reflection. Any failure there
            // counts as not allowed. Outside a binder call getCallingUid is the app's own uid.
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            return (Integer) checkOp.invoke(manager, op, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
