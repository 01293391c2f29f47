package com.miremex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Topic list shown inside the home list's header; full height like NoScrollListView, so the
 * outer list does all the scrolling.
 */
public class TopicListView extends NoScrollListView {

    public TopicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
