// Stand-in for yanzhenjie's recyclerview-swipe SwipeMenuBridge (not served by the registry), written
// from the app's calls: tells a menu click's listener which row it was on.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final int adapterPosition;

    SwipeMenuBridge(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    /** The adapter position of the row whose menu was clicked. */
    public int getAdapterPosition() {
        return adapterPosition;
    }

    /** Nothing to do: the stand-in's menus are always open. */
    public void closeMenu() {
    }
}
