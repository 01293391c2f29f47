/*
 * Rebuilds its children from the adapter on every change, so child index i always holds the view
 * for position i. The touch handler uses that to turn a tapped child back into a position.
 */
package com.miremex.view.flowlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * FlowLayout filled from a TagAdapter. A tap on a tag is reported to the OnTagClickListener with
 * the tag's position; tag views that handle clicks themselves keep their own listeners.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private final Rect hitRect = new Rect();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Registered before the first build, so later notifyDataChanged calls on this adapter
        // rebuild this layout.
        mTagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @Override
    public void onChanged() {
        // Old tag views are dropped and getView makes a new one for each position, e.g. 3 items
        // give children 0 to 2.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            addView(mTagAdapter.getView(this, i, mTagAdapter.getItem(i)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnTagClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(hitRect);
                // Hit rects are in this layout's coordinates, like the event's x and y; tags that
                // are not VISIBLE are skipped.
                if (child.getVisibility() == VISIBLE && hitRect.contains((int) event.getX(), (int) event.getY())) {
                    return mOnTagClickListener.onTagClick(child, i, this);
                }
            }
        }
        // Consuming ACTION_DOWN is what lets ACTION_UP reach this view; an ACTION_UP outside every
        // tag is swallowed as well.
        return true;
    }
}
