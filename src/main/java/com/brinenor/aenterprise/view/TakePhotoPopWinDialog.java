package com.brinenor.aenterprise.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/** Placeholder (owned by [G]): a popup listing the choices; a tap answers the chosen one. */
public class TakePhotoPopWinDialog {

    private final PopupWindow window;

    public TakePhotoPopWinDialog(Activity activity, List<String> items, String title, final ReturnType returnType) {
        window = new PopupWindow(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final TextView item = new TextView(activity);
            item.setText(items.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    returnType.getCallback(index, item.getText().toString());
                }
            });
            layout.addView(item);
        }
        window.setContentView(layout);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public interface ReturnType {
        void getCallback(int index, String text);
    }
}
