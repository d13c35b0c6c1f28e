package com.brinenor.aenterprise.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinenor.aenterprise.R;

import java.util.List;

/**
 * A choice among a few items (take a photo or pick one, a sex, a type) under a title, in a popup
 * window; tapping an item closes it and calls back with the item's index and text, "取消" closes
 * it alone. It holds its PopupWindow rather than being one: callers pass findViewById(..) as the
 * anchor, which PopupWindow's View and IBinder overloads would both take.
 */
public class TakePhotoPopWinDialog {

    private final PopupWindow window;

    public interface ReturnType {
        void getCallback(int position, String content);
    }

    public TakePhotoPopWinDialog(Activity activity, List<String> items, String title, final ReturnType returnType) {
        // Built empty; the content, size and focus are set below.
        window = new PopupWindow(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.take_photo_pop_win, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        LinearLayout list = view.findViewById(R.id.ll_items);
        // With no items, only the title and 取消 show.
        for (int i = 0; i < items.size(); i++) {
            // Copies for the click listener, which runs after the loop has ended.
            final int position = i;
            final String content = items.get(i);
            // Inflated against the list without attaching, so the item layout's params apply;
            // addView attaches it.
            TextView item = (TextView) LayoutInflater.from(activity).inflate(R.layout.take_photo_pop_item, list, false);
            item.setText(content);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closed before the callback, so a screen that the callback opens doesn't sit
                    // under the window.
                    window.dismiss();
                    returnType.getCallback(position, content);
                }
            });
            list.addView(item);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setContentView(view);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, back or a touch outside closes the window; transparent lets the
        // layout's own background show.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }
}
