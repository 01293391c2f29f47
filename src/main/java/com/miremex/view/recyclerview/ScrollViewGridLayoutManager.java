package com.miremex.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a RecyclerView inside a scrolling parent: it measures all its rows (wrap content) and
 * never scrolls vertically itself.
 */
public class ScrollViewGridLayoutManager extends GridLayoutManager {

    public ScrollViewGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
