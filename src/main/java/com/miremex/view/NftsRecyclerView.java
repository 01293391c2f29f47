package com.miremex.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView nested in a row of an outer scrolling list. It does not scroll by itself, so
 * drags always move the outer list.
 */
public class NftsRecyclerView extends RecyclerView {

    public NftsRecyclerView(Context context) {
        this(context, null);
    }

    public NftsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
