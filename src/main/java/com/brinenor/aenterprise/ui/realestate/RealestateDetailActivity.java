package com.brinenor.aenterprise.ui.realestate;

import android.app.Activity;

import com.brinenor.aenterprise.listener.CallrefreshInterface;

/**
 * The detail of a real-estate transfer case; the list that shows the matter registers here to be told to reload. The screen itself
 * comes with its issue.
 */
public class RealestateDetailActivity extends Activity {

    private static CallrefreshInterface callrefreshInterface;

    public static void setCallrefreshInterface(CallrefreshInterface callrefresh) {
        callrefreshInterface = callrefresh;
    }
}
