package com.brinenor.aenterprise.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that lays its rows out as a vertical list until a caller sets another layout
 * manager.
 */
public class PowerfulRecyclerView extends RecyclerView {

    public PowerfulRecyclerView(Context context) {
        // Code-built lists get the same vertical layout.
        this(context, null);
    }

    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it replaces a layout manager named in the XML.
        setLayoutManager(new LinearLayoutManager(context));
    }
}
