package com.miremex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * ListView that asks its OnLoadingListener for the next page when scrolled to the end, with a
 * footer showing loading / no more / failed (tap to retry), and an optional back-to-top button.
 */
public class MyListView extends ListView {

    public interface OnLoadingListener {
        void onLoading(MyListView listView);
    }

    private final LoadMoreFooter footer;
    private OnLoadingListener onLoadingListener;

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new LoadMoreFooter(this, new Runnable() {
            @Override
            public void run() {
                if (onLoadingListener != null) {
                    onLoadingListener.onLoading(MyListView.this);
                }
            }
        });
        addFooterView(footer, null, false);
        setOnScrollListener(footer);
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        onLoadingListener = listener;
    }

    /** The current load ended (or a refresh starts): loading is possible again. */
    public void onLoadingComplete() {
        footer.complete();
    }

    public void onLoadingNoMore() {
        footer.noMore();
    }

    public void onLoadingFaild() {
        footer.failed();
    }

    public void setCanLoadMore(boolean canLoadMore) {
        footer.setCanLoadMore(canLoadMore);
    }

    public void setBacktopbn(ImageView backTopButton) {
        footer.setBackTopButton(backTopButton);
    }
}
