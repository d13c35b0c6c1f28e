package com.brinenor.aenterprise.ui.forensics;

import android.app.Activity;

import com.brinenor.aenterprise.listener.CallrefreshInterface;

/**
 * Shown when a capture has been handed in; the list that shows the matter registers here to be told to reload. The screen itself
 * comes with its issue.
 */
public class ChuZhenSuccessActivity extends Activity {

    private static CallrefreshInterface callrefreshInterface;

    public static void setCallrefreshInterface(CallrefreshInterface callrefresh) {
        callrefreshInterface = callrefresh;
    }
}
