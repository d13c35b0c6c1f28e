// Stand-in for yanzhenjie's recyclerview-swipe SwipeMenuItemClickListener (not served by the
// registry), written from the app's calls.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
