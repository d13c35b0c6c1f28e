// Stand-in for yanzhenjie's recyclerview-swipe SwipeMenu (not served by the registry), written from
// the app's calls: the items of one side menu, in order.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
