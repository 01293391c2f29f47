/*
 * Pairs a SnapHelper with a scroll listener. Whenever scrolling goes idle, the helper finds the
 * snapped view, and if that view's adapter position differs from the stored one, each registered
 * listener gets the old and new positions. The stored position starts at 0 and goes back to 0,
 * with no callback, whenever an adapter is set.
 */
package com.miremex.library.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that pages like a ViewPager: scrolling settles with one page snapped in place and
 * the listeners hear of each change of the snapped page.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    private final List<OnPageChangedListener> pageChangedListeners = new ArrayList<OnPageChangedListener>();
    private SnapHelper snapHelper;
    private int currentPosition;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSinglePageFling(true);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    onScrollSettled();
                }
            }
        });
    }

    /** True: a fling moves at most one page; false: a fling may pass several pages. */
    public void setSinglePageFling(boolean singlePageFling) {
        // The old helper is detached before the new one attaches, because SnapHelper will not
        // attach to a RecyclerView that already has a fling listener.
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = singlePageFling ? new PagerSnapHelper() : new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListeners.add(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        currentPosition = 0;
    }

    private void onScrollSettled() {
        if (getLayoutManager() == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(getLayoutManager());
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        // A snapped view with no adapter position reports nothing, and neither does a settle back
        // onto the current page.
        if (position != NO_POSITION && position != currentPosition) {
            int oldPosition = currentPosition;
            currentPosition = position;
            // Looping over a copy lets a listener add listeners inside its own callback without
            // breaking the iteration.
            for (OnPageChangedListener listener : new ArrayList<OnPageChangedListener>(pageChangedListeners)) {
                listener.OnPageChanged(oldPosition, position);
            }
        }
    }
}
