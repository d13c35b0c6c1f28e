package com.brinenor.aenterprise.util;

import com.brinenor.aenterprise.listener.CallBackLocationInteraction;

/** Placeholder (owned by [H]): the location of a capture. */
public class LocaltionUtils {

    private static final LocaltionUtils INSTANCE = new LocaltionUtils();

    public static LocaltionUtils getInstance() {
        return INSTANCE;
    }

    public static void setCallBackLocationInteraction(CallBackLocationInteraction interaction) {
    }

    public static void startLocation() {
    }

    public static void stopLocation() {
    }
}
