package com.brinenor.aenterprise.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brinenor.aenterprise.R;

/**
 * The quick window that a swipe to the left opens over the video capture: a tip on how the
 * capture goes on, closed with 关闭.
 */
public class Topupwindow extends PopupWindow {

    public Topupwindow(Activity activity) {
        // Inflated with no parent, so the size comes from WRAP_CONTENT here. Focusable, so back
        // closes it.
        super(activity.getLayoutInflater().inflate(R.layout.topupwindow_layout, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the window's only action; nothing is called back.
                dismiss();
            }
        });
    }
}
