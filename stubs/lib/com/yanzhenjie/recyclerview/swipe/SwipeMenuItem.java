// Stand-in for yanzhenjie's recyclerview-swipe SwipeMenuItem (not served by the registry), written
// from the app's calls: one menu button's look. Width and height are in pixels; a height of
// MATCH_PARENT (or any value <= 0) means the row's height, a width <= 0 means 72dp. The text colour
// is kept but unused: nothing gives a menu item a text.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    final Context context;
    int backgroundColor;
    int textColor;
    Drawable image;
    int width = -1;
    int height = -1;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setImage(Drawable image) {
        this.image = image;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
