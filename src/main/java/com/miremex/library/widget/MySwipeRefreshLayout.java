/*
 * Adds nothing to SwipeRefreshLayout. Both constructors pass straight to the support library's, so
 * layouts can name this type and get the base behaviour.
 */
package com.miremex.library.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh container.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
