/*
 * Builds a popup from R.layout.push_dialog with two payment choices and a cancel. Each choice
 * dismisses the window first and then calls the ReturnType callback with "pay" and its code, while
 * cancel only dismisses.
 */
package com.brinenor.aenterprise.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brinenor.aenterprise.R;

/**
 * The choice of how to pay, a popup window: WeChat answers ("pay", "1"), Alipay ("pay", "2"),
 * cancel nothing. It holds the window rather than being one, so that showAtLocation takes only a
 * View (callers pass findViewById's result).
 */
public class PushDialog {

    public interface ReturnType {
        void getCallback(String type, String url);
    }

    private final PopupWindow window;

    public PushDialog(Activity activity, final ReturnType returnType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.push_dialog, null);
        // Full width and as tall as its content; focusable, so the popup takes key input such as
        // back.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gives the window a white backdrop behind the inflated content.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        view.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback closes the window even when the callback opens
                // another screen.
                window.dismiss();
                returnType.getCallback("pay", "1");
            }
        });
        view.findViewById(R.id.tv_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                returnType.getCallback("pay", "2");
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * parent only supplies the window to attach to; gravity and the offsets place the popup inside
     * it, for example Gravity.BOTTOM with 0, 0 for a sheet at the bottom.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }
}
