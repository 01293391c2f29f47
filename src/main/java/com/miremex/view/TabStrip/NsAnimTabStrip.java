package com.miremex.view.TabStrip;

import android.content.Context;
import android.util.AttributeSet;

import com.miremex.library.widget.PagerSlidingTabStrip;

/**
 * Tab strip of the category search pager: the library's PagerSlidingTabStrip, whose indicator
 * slides along with the pager.
 */
public class NsAnimTabStrip extends PagerSlidingTabStrip {

    public NsAnimTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
