package com.brinenor.aenterprise.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space (in px) around the rows of a list, once between two rows.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Only the first item gets a top space. The others rely on the bottom of the row above, so
        // the gap between rows is one space, not two.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? space : 0;
    }
}
