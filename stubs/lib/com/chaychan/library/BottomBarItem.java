// Stand-in for chaychan's BottomBarItem (not served by the registry), written from the app's calls.
// A vertical tab: an icon above a label. With no custom attributes, it reads from the layout XML:
//   android:contentDescription -> the label text,
//   android:src                -> the icon shown while not selected (none if absent).
// setIconSelectedResourceId(int) sets the icon shown while selected (the normal icon if never set).
// The label is grey, and blue while selected.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int TEXT_COLOR_NORMAL = 0xFF999999;
    private static final int TEXT_COLOR_SELECTED = 0xFF1E88E5;

    private final ImageView icon;
    private final TextView label;
    private int iconNormalResId;
    private int iconSelectedResId;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        if (attrs != null) {
            iconNormalResId = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        }
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setText(getContentDescription());
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showState();
    }

    /** The icon shown while this item is selected. */
    public void setIconSelectedResourceId(int drawableRes) {
        iconSelectedResId = drawableRes;
        showState();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showState();
    }

    private void showState() {
        if (icon == null) {
            return; // called by the View constructor before the children exist
        }
        int res = isSelected() && iconSelectedResId != 0 ? iconSelectedResId : iconNormalResId;
        if (res != 0) {
            icon.setImageResource(res);
        } else {
            icon.setImageDrawable(null);
        }
        label.setTextColor(isSelected() ? TEXT_COLOR_SELECTED : TEXT_COLOR_NORMAL);
    }
}
