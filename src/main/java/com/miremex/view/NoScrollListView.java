package com.miremex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.miremex.library.widget.MyScrollListView;

/**
 * ListView that is as tall as all its rows, so it can sit inside a ScrollView; the same as the
 * library's MyScrollListView.
 */
public class NoScrollListView extends MyScrollListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
