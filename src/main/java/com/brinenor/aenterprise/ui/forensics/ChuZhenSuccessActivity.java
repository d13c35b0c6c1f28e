package com.brinenor.aenterprise.ui.forensics;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.listener.CallrefreshInterface;

/**
 * Shown when a capture has been handed in: back to the Home tab, or on to the matters in progress,
 * whose list the registered screen (MainActivity) reloads.
 */
public class ChuZhenSuccessActivity extends Activity {

    /**
     * Static, so there is one listener for all instances; each call to the setter replaces the one
     * before.
     */
    private static CallrefreshInterface callrefreshInterface;

    public static void setCallrefreshInterface(CallrefreshInterface callrefresh) {
        callrefreshInterface = callrefresh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuzhen_success);
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave(0);
            }
        });
        findViewById(R.id.btn_bid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave(1);
            }
        });
    }

    /**
     * Type 0 goes back to Home, 1 goes to the matters in progress. The screen finishes even when
     * no listener is registered.
     */
    private void leave(int type) {
        if (callrefreshInterface != null) {
            callrefreshInterface.callrefresh(true, type);
        }
        finish();
    }
}
