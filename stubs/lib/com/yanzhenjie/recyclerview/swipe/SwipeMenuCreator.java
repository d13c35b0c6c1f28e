// Stand-in for yanzhenjie's recyclerview-swipe SwipeMenuCreator (not served by the registry),
// written from the app's calls.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    /** Fills the menus of the rows of one view type. The stand-in shows only the right menu. */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
