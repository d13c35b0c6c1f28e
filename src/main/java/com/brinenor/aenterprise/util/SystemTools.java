package com.brinenor.aenterprise.util;

import android.os.Build;

/** About the device. */
public class SystemTools {

    /** The device's model, sent with each evidence record. */
    public static String getTem_Model() {
        return Build.MODEL;
    }
}
