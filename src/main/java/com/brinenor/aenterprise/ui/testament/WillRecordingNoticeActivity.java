package com.brinenor.aenterprise.ui.testament;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brinenor.aenterprise.R;

/**
 * The notice read before a will is recorded (extras flag "0" for the user, "1" for someone else,
 * and yzgzDetail, the will module); going on tells the listener (Home), which opens the recording.
 */
public class WillRecordingNoticeActivity extends Activity {

    /**
     * Static, so the listener set by Home outlives each notice screen.
     */
    private static OnSeflWillNoticeListener onSeflWillNoticeListener;

    public static void setOnSeflWillNoticeListener(OnSeflWillNoticeListener listener) {
        onSeflWillNoticeListener = listener;
    }

    public interface OnSeflWillNoticeListener {
        void seflWillNotice();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.will_recording_notice);
        findViewById(R.id.imageback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, continuing only closes the notice and opens nothing.
                if (onSeflWillNoticeListener != null) {
                    onSeflWillNoticeListener.seflWillNotice();
                }
                finish();
            }
        });
    }
}
