/*
 * Reserves a strip under every row and paints it in one colour: getItemOffsets makes the room and
 * onDraw fills it.
 */
package com.brinenor.aenterprise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given dp below each row, painted in the given colour.
 */
public class RecyclerSpace extends RecyclerView.ItemDecoration {

    private int space;
    private Paint paint = new Paint();

    public RecyclerSpace(Context context, int spaceDp, int colorRes) {
        // Converts dp to px and truncates: 10 dp at density 2.75 gives 27 px.
        space = (int) (spaceDp * context.getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom gets the space, so the last row also gets a strip.
        outRect.set(0, 0, 0, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently laid out are painted; onDraw runs before the rows draw, and
        // each rectangle fills the reserved gap below a child's bottom edge.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
        }
    }
}
