/*
 * The caller's adapter is wrapped in RowAdapter, which numbers cells as whole rows: header rows,
 * the items padded to a full row, then one footer row. A header or the footer is returned as the
 * first cell of its row and Spacers fill the rest. FullWidthRow stretches that first cell across
 * the grid's inner width and pins it to the left padding. One LoadMoreFooter is both the footer
 * row's content and the grid's scroll listener, and it passes its load requests to the
 * OnLoadingListener.
 */
package com.miremex.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header rows, the load-more footer of MyListView and a back-to-top
 * button. Each header or the footer takes a whole row: its first cell shows the view at the
 * grid's full width, the other cells are invisible spacers of the same height. Header and footer
 * cells are disabled and their item is null. Touches that start on an ignored view (e.g. a
 * horizontally swiping banner) are never taken over by the grid.
 */
public class NftsGridView extends GridView {

    public interface OnLoadingListener {
        void onLoading(NftsGridView gridView);
    }

    /**
     * Headers appear on screen in the order they were added, one row each.
     */
    private final List<FullWidthRow> headers = new ArrayList<FullWidthRow>();
    /**
     * The list only grows; each view's bounds are tested afresh at every touch-down.
     */
    private final List<View> ignoredViews = new ArrayList<View>();
    private final LoadMoreFooter footer;
    private final FullWidthRow footerRow;
    /**
     * Null until setAdapter is given a non-null adapter; until then addHeaderView has nothing to
     * notify.
     */
    private RowAdapter rowAdapter;
    private OnLoadingListener onLoadingListener;
    /**
     * Set at ACTION_DOWN and kept for the rest of that gesture, so later moves of the same touch
     * are left alone too.
     */
    private boolean touchOnIgnoredView;

    public NftsGridView(Context context) {
        this(context, null);
    }

    public NftsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The Runnable reads onLoadingListener only when a load starts, so a listener set later
        // still gets called. With none set, the footer stays in loading until onLoadingComplete,
        // onLoadingNoMore or onLoadingFaild is called.
        footer = new LoadMoreFooter(this, new Runnable() {
            @Override
            public void run() {
                if (onLoadingListener != null) {
                    onLoadingListener.onLoading(NftsGridView.this);
                }
            }
        });
        // Built once and returned as the footer row's first cell on every getView, so the footer
        // keeps its state as the grid scrolls.
        footerRow = new FullWidthRow(footer);
        // A later setOnScrollListener call would replace this and stop both paging and the
        // back-to-top button.
        setOnScrollListener(footer);
    }

    /**
     * RowAdapter reads the headers list live, so headers added before setAdapter are picked up
     * without any notify.
     */
    public void addHeaderView(View view) {
        headers.add(new FullWidthRow(view));
        if (rowAdapter != null) {
            rowAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public void addIgnoredView(View view) {
        ignoredViews.add(view);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Each call builds a new RowAdapter, which registers its own observer on the given
        // adapter.
        rowAdapter = adapter == null ? null : new RowAdapter(adapter);
        // The grid sees only the wrapper. LoadMoreFooter unwraps it through WrapperListAdapter to
        // check that the caller's own adapter has rows.
        super.setAdapter(rowAdapter);
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        onLoadingListener = listener;
    }

    /**
     * Report each load result here. complete clears loading and the no-more state. noMore blocks
     * loading until the next complete. failed lets a tap on the footer retry.
     */
    public void onLoadingComplete() {
        footer.complete();
    }

    public void onLoadingNoMore() {
        footer.noMore();
    }

    public void onLoadingFaild() {
        footer.failed();
    }

    public void setBacktopbn(ImageView backTopButton) {
        footer.setBackTopButton(backTopButton);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN recomputes the flag; if ignored views overlap, a hit on any one of them
        // sets it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchOnIgnoredView = false;
            // Raw screen coordinates are compared with getLocationOnScreen, so the test still
            // holds when the ignored view sits deep inside a header.
            int[] location = new int[2];
            for (View view : ignoredViews) {
                view.getLocationOnScreen(location);
                // The right and bottom edges are excluded. For example, a view at screen x 0 with
                // width 720 covers raw x 0 to 719, and x 720 falls outside.
                if (view.isShown() && ev.getRawX() >= location[0] && ev.getRawX() < location[0] + view.getWidth()
                        && ev.getRawY() >= location[1] && ev.getRawY() < location[1] + view.getHeight()) {
                    touchOnIgnoredView = true;
                }
            }
        }
        // While the flag is set the grid never intercepts, so the touched child keeps the whole
        // gesture; otherwise GridView decides as usual.
        return !touchOnIgnoredView && super.onInterceptTouchEvent(ev);
    }

    /**
     * Clamped to at least 1, so the row division and modulo below never see a zero or negative
     * column count.
     */
    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /** Holds a header or the footer and measures it at the grid's full inner width. */
    private class FullWidthRow extends FrameLayout {

        FullWidthRow(View view) {
            super(NftsGridView.this.getContext());
            addView(view);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // For example, a grid 1080 px wide with 24 px padding on each side measures the row at
            // exactly 1032 px, whatever width the grid offered the cell.
            int width = NftsGridView.this.getMeasuredWidth() - NftsGridView.this.getPaddingLeft()
                    - NftsGridView.this.getPaddingRight();
            // The height spec is left as the grid gave it, so the row's content decides the height
            // that the Spacers then copy.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // The grid may place the first cell off the left edge (gravity); keep the row flush.
            int realLeft = NftsGridView.this.getPaddingLeft();
            // offsetLeftAndRight shifts the placed view by the difference. With left 40 and
            // padding 24, the row moves 16 px to the left.
            if (realLeft != left) {
                offsetLeftAndRight(realLeft - left);
            }
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /** Invisible cell as tall as the row it shares with a header or the footer. */
    private static class Spacer extends View {
        /**
         * The header or footer row whose height this cell copies. It is null for the padding cells
         * after the last item, which then measure 0 high.
         */
        private final View row;

        Spacer(Context context, View row) {
            super(context);
            this.row = row;
            // INVISIBLE, unlike GONE, keeps the cell measured and laid out, so it still holds the
            // row's height.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), row == null ? 0 : row.getMeasuredHeight());
        }
    }

    /**
     * Cells: header rows, the items (padded to a whole row), then the footer row.
     */
    private class RowAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        RowAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwarding the wrapped adapter's notifications keeps the grid's cell count in step
            // when the caller notifies its own adapter.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /**
         * Each header fills one full row, so 2 headers in 3 columns take positions 0 to 5.
         */
        private int headerCells() {
            return headers.size() * columns();
        }

        /** Index in the wrapped adapter, or -1 for a header, spacer or footer cell. */
        private int itemIndex(int position) {
            int index = position - headerCells();
            // Positions past the last item, in the row padding or in the footer row, also map to
            // -1.
            return index >= 0 && index < adapter.getCount() ? index : -1;
        }

        @Override
        public int getCount() {
            int columns = columns();
            // Rounds up, so 7 items in 3 columns need 3 rows, and the last 2 of those 9 cells are
            // padding.
            int itemRows = (adapter.getCount() + columns - 1) / columns;
            // For example, 2 headers, 7 items and 3 columns give 6 + 9 + 3 = 18 cells: items sit
            // at 6 to 12, 13 and 14 are padding, and 15 to 17 are the footer row. With no items,
            // the footer row still follows the headers.
            return headerCells() + itemRows * columns + columns;
        }

        @Override
        public Object getItem(int position) {
            int index = itemIndex(position);
            // Header, padding and footer cells give null, so item click code must allow for it.
            return index < 0 ? null : adapter.getItem(index);
        }

        @Override
        public long getItemId(int position) {
            int index = itemIndex(position);
            return index < 0 ? -1 : adapter.getItemId(index);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False makes the grid ask isEnabled for each cell, which keeps header, padding and
            // footer cells from being clicked or selected.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int index = itemIndex(position);
            return index >= 0 && adapter.isEnabled(index);
        }

        @Override
        public int getViewTypeCount() {
            // No extra view type is declared, because the wrapper's own cells use
            // ITEM_VIEW_TYPE_HEADER_OR_FOOTER, which the grid does not recycle.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int index = itemIndex(position);
            return index < 0 ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : adapter.getItemViewType(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = itemIndex(position);
            if (index >= 0) {
                return adapter.getView(index, convertView, parent);
            }
            int columns = columns();
            View row = null;
            // position / columns picks the header, so position 4 in 3 columns belongs to header 1.
            if (position < headerCells()) {
                row = headers.get(position / columns);
            } else if (position >= getCount() - columns) {
                row = footerRow;
            }
            // Only a row's first cell returns the row view itself; every other cell gets a new
            // Spacer on each call, and convertView is ignored.
            if (row != null && position % columns == 0) {
                return row;
            }
            return new Spacer(parent.getContext(), row);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }
    }
}
