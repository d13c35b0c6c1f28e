// Stand-in for yanzhenjie's recyclerview-swipe SwipeMenuRecyclerView (not served by the registry),
// written from the app's calls, on androidx RecyclerView. There is no swipe gesture: each row's right
// menu (from the SwipeMenuCreator, once per view type) is always shown as buttons beside the row.
// The buttons are drawn by an item decoration in space it reserves at the row's right, and a tap on
// one calls the SwipeMenuItemClickListener with that row's adapter position. The app's adapter and
// view holders are used as they are (not wrapped), so their own positions stay right.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    private final SparseArray<SwipeMenu> rightMenus = new SparseArray<>();
    private final Paint paint = new Paint();
    private final Rect rect = new Rect();

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The menus are drawn by this decoration and hit-tested by this touch listener, with no
        // swipe gesture to reveal them as the library has. Each row is narrowed by its menu's
        // width so the buttons always show beside it.
        addItemDecoration(new MenuDecoration());
        addOnItemTouchListener(new MenuTouchListener());
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        swipeMenuCreator = creator;
        rightMenus.clear();
        invalidateItemDecorations();
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        swipeMenuItemClickListener = listener;
    }

    /** The right menu of this row, or null when there is none. */
    private SwipeMenu rightMenuOf(View child) {
        if (swipeMenuCreator == null) {
            return null;
        }
        int viewType = getChildViewHolder(child).getItemViewType();
        SwipeMenu menu = rightMenus.get(viewType);
        if (menu == null) {
            menu = new SwipeMenu();
            // The left menu is built into a throwaway SwipeMenu and dropped, so left menus never
            // show, unlike the library, which reveals them on a swipe to the right.
            swipeMenuCreator.onCreateMenu(new SwipeMenu(), menu, viewType);
            rightMenus.put(viewType, menu);
        }
        return menu.items.isEmpty() ? null : menu;
    }

    private int widthOf(SwipeMenuItem item) {
        return item.width > 0 ? item.width : (int) (72 * getResources().getDisplayMetrics().density);
    }

    /** Puts the bounds of the index-th button of the child's menu into rect. */
    private void menuItemRect(View child, SwipeMenu menu, int index) {
        int left = child.getRight() + ((LayoutParams) child.getLayoutParams()).rightMargin;
        for (int i = 0; i < index; i++) {
            left += widthOf(menu.items.get(i));
        }
        SwipeMenuItem item = menu.items.get(index);
        int top = child.getTop();
        int bottom = child.getBottom();
        if (item.height > 0 && item.height < bottom - top) {
            top += (bottom - top - item.height) / 2;
            bottom = top + item.height;
        }
        rect.set(left, top, left + widthOf(item), bottom);
    }

    private class MenuDecoration extends ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int width = 0;
            SwipeMenu menu = rightMenuOf(view);
            if (menu != null) {
                for (SwipeMenuItem item : menu.items) {
                    width += widthOf(item);
                }
            }
            outRect.set(0, 0, width, 0);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
            for (int c = 0; c < getChildCount(); c++) {
                View child = getChildAt(c);
                SwipeMenu menu = rightMenuOf(child);
                if (menu == null) {
                    continue;
                }
                for (int i = 0; i < menu.items.size(); i++) {
                    SwipeMenuItem item = menu.items.get(i);
                    menuItemRect(child, menu, i);
                    paint.setColor(item.backgroundColor);
                    canvas.drawRect(rect, paint);
                    if (item.image != null) {
                        int w = Math.min(item.image.getIntrinsicWidth(), rect.width());
                        int h = Math.min(item.image.getIntrinsicHeight(), rect.height());
                        if (w <= 0 || h <= 0) {
                            w = rect.width();
                            h = rect.height();
                        }
                        int x = rect.centerX() - w / 2;
                        int y = rect.centerY() - h / 2;
                        item.image.setBounds(x, y, x + w, y + h);
                        item.image.draw(canvas);
                    }
                }
            }
        }
    }

    private class MenuTouchListener extends SimpleOnItemTouchListener {

        private View pressedChild;
        private int pressedIndex = -1;

        /** Finds the menu button under (x, y); returns whether there is one. */
        private boolean hit(float x, float y) {
            pressedChild = null;
            pressedIndex = -1;
            for (int c = 0; c < getChildCount(); c++) {
                View child = getChildAt(c);
                SwipeMenu menu = rightMenuOf(child);
                if (menu == null) {
                    continue;
                }
                for (int i = 0; i < menu.items.size(); i++) {
                    menuItemRect(child, menu, i);
                    if (rect.contains((int) x, (int) y)) {
                        pressedChild = child;
                        pressedIndex = i;
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return e.getActionMasked() == MotionEvent.ACTION_DOWN && hit(e.getX(), e.getY());
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() != MotionEvent.ACTION_UP) {
                return;
            }
            View child = pressedChild;
            int index = pressedIndex;
            if (hit(e.getX(), e.getY()) && pressedChild == child && pressedIndex == index) {
                int position = getChildAdapterPosition(child);
                if (swipeMenuItemClickListener != null && position != NO_POSITION) {
                    swipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(position));
                }
            }
            pressedChild = null;
            pressedIndex = -1;
        }
    }
}
