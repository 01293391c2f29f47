package com.miremex.ui.shareorder.view.stickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.miremex.library.widget.MyListView;

/**
 * MyListView (load-more footer) whose rows carry section headers from a StickyListHeadersAdapter.
 * A row shows its header above its own view when its header id differs from the previous row's;
 * the header of the top row stays pinned at the top while that row scrolls away, until the next
 * header pushes it up. Row positions equal adapter positions (plus any list header views).
 */
public class MyStickyHeaderListView extends MyListView {

    public interface OnLoadingListener {
        void onLoading(MyStickyHeaderListView listView);
    }

    private StickyListHeadersAdapter stickyAdapter;
    private View stickyHeader;
    private int stickyPosition = -1;

    public MyStickyHeaderListView(Context context) {
        super(context);
    }

    public MyStickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadingListener(final OnLoadingListener listener) {
        super.setOnLoadingListener(new MyListView.OnLoadingListener() {
            @Override
            public void onLoading(MyListView listView) {
                listener.onLoading(MyStickyHeaderListView.this);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyListHeadersAdapter) {
            stickyAdapter = (StickyListHeadersAdapter) adapter;
            stickyHeader = null;
            super.setAdapter(new HeaderRowAdapter(stickyAdapter));
        } else {
            stickyAdapter = null;
            super.setAdapter(adapter);
        }
    }

    private boolean hasOwnHeader(int position) {
        return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= stickyAdapter.getCount()) {
            return;
        }
        // The row's own header is still fully on screen.
        if (hasOwnHeader(first) && getChildAt(0).getTop() >= 0) {
            return;
        }
        if (stickyHeader == null || stickyPosition != first) {
            stickyHeader = stickyAdapter.getHeaderView(first, null, this);
            stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            stickyHeader.layout(0, 0, getWidth(), stickyHeader.getMeasuredHeight());
            stickyPosition = first;
        }
        int offset = 0;
        if (getChildCount() > 1 && first + 1 < stickyAdapter.getCount() && hasOwnHeader(first + 1)) {
            offset = Math.min(0, getChildAt(1).getTop() - stickyHeader.getHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        canvas.clipRect(0, 0, getWidth(), stickyHeader.getHeight());
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * Wraps the sticky adapter: each row is a vertical layout of the header (when the row has its
     * own) and the item view. Rows are built anew on each call.
     */
    private class HeaderRowAdapter extends BaseAdapter {

        private final StickyListHeadersAdapter adapter;

        HeaderRowAdapter(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    stickyHeader = null;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    stickyHeader = null;
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            if (hasOwnHeader(position)) {
                row.addView(adapter.getHeaderView(position, null, row), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.addView(adapter.getView(position, null, row), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
