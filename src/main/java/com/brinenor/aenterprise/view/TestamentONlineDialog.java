/*
 * A dialog from R.layout.testament_online_dialog with two choices, each forwarded to its own
 * listener. The click handlers read the listener fields when tapped, so the setters can be called
 * before or after show, and an unset listener makes its choice do nothing.
 */
package com.brinenor.aenterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brinenor.aenterprise.R;

/**
 * Asks whether the matter is for the user (为本人办理) or for someone else (为他人办理).
 */
public class TestamentONlineDialog extends Dialog {

    private onForMySelfOnclickListener forMySelfOnclickListener;
    private onForOtherclickListener forOtherclickListener;

    public TestamentONlineDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testament_online_dialog);
        // Neither choice dismisses the dialog; its listener has to do that.
        findViewById(R.id.tv_for_myself).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forMySelfOnclickListener != null) {
                    forMySelfOnclickListener.onForMySelfClick();
                }
            }
        });
        findViewById(R.id.tv_for_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forOtherclickListener != null) {
                    forOtherclickListener.onForOtherClick();
                }
            }
        });
    }

    /**
     * Passing null turns this choice off again.
     */
    public void setForMySelfOnclickListener(onForMySelfOnclickListener listener) {
        forMySelfOnclickListener = listener;
    }

    /**
     * Replaces any earlier listener; only the last one set is called.
     */
    public void setForOtherclickListener(onForOtherclickListener listener) {
        forOtherclickListener = listener;
    }

    public interface onForMySelfOnclickListener {
        void onForMySelfClick();
    }

    public interface onForOtherclickListener {
        void onForOtherClick();
    }
}
