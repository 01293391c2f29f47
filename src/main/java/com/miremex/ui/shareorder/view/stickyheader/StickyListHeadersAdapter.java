package com.miremex.ui.shareorder.view.stickyheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter for MyStickyHeaderListView. Each row is drawn below its header; a header is shown where
 * getHeaderId differs from the previous row's, and the header of the top row stays pinned.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
