package com.miremex.ui.usercenter;

import android.content.Context;
import android.util.AttributeSet;

import com.miremex.library.widget.MyScrollGridView;

/**
 * User-menu grid of the user centre: a grid as tall as all its cells inside the scrolling page,
 * the same as the library's MyScrollGridView.
 */
public class MyGridView extends MyScrollGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
