package com.brinenor.aenterprise.ui.evidencedetail;

import android.app.Activity;

import com.brinenor.aenterprise.listener.CallrefreshInterface;

/**
 * The detail of a matter's evidence; the list that shows the matter registers here to be told to reload. The screen itself
 * comes with its issue.
 */
public class EvidenceParticularsActivity extends Activity {

    private static CallrefreshInterface callrefreshInterface;

    public static void setCallrefreshInterface(CallrefreshInterface callrefresh) {
        callrefreshInterface = callrefresh;
    }
}
