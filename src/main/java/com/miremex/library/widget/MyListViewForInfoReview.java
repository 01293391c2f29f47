/*
 * Subclass of MyListView that changes only the type of the loading callback. setOnLoadingListener
 * wraps the given listener in a MyListView.OnLoadingListener that passes this instance, so the
 * caller gets a MyListViewForInfoReview without a cast.
 */
package com.miremex.library.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The paging list of the info review screen; its loading callback names this type.
 */
public class MyListViewForInfoReview extends MyListView {

    public interface OnLoadingListener {
        void onLoading(MyListViewForInfoReview listView);
    }

    public MyListViewForInfoReview(Context context) {
        super(context);
    }

    public MyListViewForInfoReview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pass a non-null listener, since the wrapper calls it without a check. The inherited
     * setOnLoadingListener(MyListView.OnLoadingListener) sets the same field, so whichever is
     * called last wins.
     */
    public void setOnLoadingListener(final OnLoadingListener listener) {
        super.setOnLoadingListener(new MyListView.OnLoadingListener() {
            @Override
            public void onLoading(MyListView listView) {
                listener.onLoading(MyListViewForInfoReview.this);
            }
        });
    }
}
