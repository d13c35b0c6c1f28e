// Stand-in for chaychan's BottomBarLayout (not served by the registry), written from the app's calls.
// A horizontal bar of the BottomBarItem children given in the layout XML. One item is selected at a
// time (the first at start). Tapping an item, setCurrentItem() or a page change of the linked
// ViewPager selects it, moves the pager there and tells the listener.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int position);
    }

    private final List<BottomBarItem> items = new ArrayList<>();
    private int current = 0;
    private ViewPager viewPager;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectItems();
    }

    private void collectItems() {
        items.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                final int position = items.size();
                items.add((BottomBarItem) child);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(position);
                    }
                });
            }
        }
        showSelection();
    }

    /** Links the bar and the pager: an item selects its page, a page change selects its item. */
    public void setViewPager(ViewPager pager) {
        if (items.isEmpty()) {
            collectItems();
        }
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        if (pager.getCurrentItem() != current) {
            pager.setCurrentItem(current, false);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCurrentItem(int position) {
        select(position);
    }

    /** The position-th BottomBarItem of the bar. */
    public BottomBarItem getBottomItem(int position) {
        if (items.isEmpty()) {
            collectItems();
        }
        return items.get(position);
    }

    private void select(int position) {
        if (items.isEmpty()) {
            collectItems();
        }
        if (position < 0 || position >= items.size() || position == current) {
            return;
        }
        current = position;
        showSelection();
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, false);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(items.get(position), position);
        }
    }

    private void showSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == current);
        }
    }

    /** Selecting the bar itself only redraws its items: just the current one stays selected. */
    @Override
    public void dispatchSetSelected(boolean selected) {
        showSelection();
    }
}
