package com.miremex.library.widget;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Load-more footer shared by the paging lists. It watches the list's scrolling: when the user
 * scrolls to the last row while more can be loaded, it shows "loading" and runs the loader once
 * until the list reports complete, no more or failed. A failed load is retried by tapping the
 * footer. It also shows the back-to-top button once the list is scrolled past its first screen.
 */
class LoadMoreFooter extends FrameLayout implements AbsListView.OnScrollListener, View.OnClickListener {

    private final AbsListView list;
    private final Runnable loader;
    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView textView;

    private boolean canLoadMore = true;
    private boolean loading;
    private boolean noMore;
    private int scrollState = SCROLL_STATE_IDLE;
    private ImageView backTopButton;

    LoadMoreFooter(AbsListView list, Runnable loader) {
        super(list.getContext());
        this.list = list;
        this.loader = loader;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        content = new LinearLayout(getContext());
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        content.addView(progressBar);
        textView = new TextView(getContext());
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(padding, 0, padding, 0);
        content.addView(textView);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        show(false, null);
    }

    private void show(boolean progress, String text) {
        content.setVisibility(progress || text != null ? VISIBLE : GONE);
        progressBar.setVisibility(progress ? VISIBLE : GONE);
        textView.setText(text);
    }

    private void load() {
        if (!canLoadMore || loading || noMore) {
            return;
        }
        loading = true;
        show(true, "正在加载...");
        loader.run();
    }

    /** Ready to load again; a refresh also clears the "no more" state. */
    void complete() {
        loading = false;
        noMore = false;
        show(false, null);
    }

    void noMore() {
        loading = false;
        noMore = true;
        show(false, canLoadMore ? "没有更多了" : null);
    }

    void failed() {
        loading = false;
        show(false, canLoadMore ? "加载失败，点击重试" : null);
    }

    void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if (!canLoadMore) {
            loading = false;
            show(false, null);
        }
    }

    void setBackTopButton(ImageView button) {
        backTopButton = button;
        if (button != null) {
            button.setVisibility(GONE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.setSelection(0);
                    v.setVisibility(GONE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        load();
    }

    /** The last row is on screen and the adapter has rows of its own. */
    private boolean atEnd() {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter != null && adapter.getCount() > 0
                && list.getLastVisiblePosition() >= list.getCount() - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        if (state == SCROLL_STATE_IDLE && atEnd()) {
            load();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (backTopButton != null) {
            backTopButton.setVisibility(firstVisibleItem > visibleItemCount ? VISIBLE : GONE);
        }
        if (scrollState != SCROLL_STATE_IDLE && atEnd()) {
            load();
        }
    }
}
