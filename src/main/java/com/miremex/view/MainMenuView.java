/*
 * Builds the home header's menu. initData posts "GetIcoListJson" through
 * AppDataHelper.postListQuery. A list answer is saved as JSON under CACHE_KEY and then drawn. On
 * timeout the cached JSON, if any, is parsed and drawn instead, and a no-more answer clears the
 * menu. showMenus rebuilds every child view on each call, with COLUMNS cells per row. Each cell's
 * click reports its index and model to the listener.
 */
package com.miremex.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miremex.library.Interface.InfoListDataListener;
import com.miremex.model.MainMenuModel;
import com.miremex.util.AppDataHelper;
import com.miremex.util.cache.NftsCacheUtil;
import com.miremex.util.nfts.ImageLoader;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Function menu of the home list header: rows of icons with names, loaded from the server by
 * initData(). The last loaded menu is cached and shown again when the request fails. Taps go to
 * the OnItemClickListener with the menu entry.
 */
public class MainMenuView extends LinearLayout {

    /**
     * position is the entry's index in the list last passed to showMenus.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, MainMenuModel model);
    }

    /**
     * Cells per row. Also decides how many spacers fill a short last row.
     */
    private static final int COLUMNS = 4;
    private static final String CACHE_KEY = "MainMenuCache";

    /**
     * Used to read the cache, load icons and create the row and cell views.
     */
    private final Context mcontext;
    private OnItemClickListener onItemClickListener;

    public MainMenuView(Context context) {
        super(context);
        mcontext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Sets up the view as a list header. Call before adding it to the list.
     */
    public void initViews() {
        // Layout params of the list-view type, since the view is meant to become a ListView
        // header.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Each call sends a new request. Only the refresh callbacks do anything; onComplete and the
     * load-more callbacks are empty.
     */
    public void initData() {
        AppDataHelper appDataHelper = AppDataHelper.getAppDataHelper(mcontext);
        appDataHelper.postListQuery(new RequestParams(), appDataHelper.getUrlWithApi("GetIcoListJson"),
                MainMenuModel.class, true, new InfoListDataListener() {
                    @Override
                    public void onRefreshSuccess(Object data) {
                        // The answer is cast unchecked to a list of MainMenuModel.
                        List<MainMenuModel> menus = (List<MainMenuModel>) data;
                        // Each successful answer overwrites the cache, so a later timeout shows
                        // the latest menu.
                        NftsCacheUtil.getNftsCacheUtil(mcontext).put(CACHE_KEY, JSON.toJSONString(menus));
                        showMenus(menus);
                    }

                    @Override
                    public void onRefreshTimeout() {
                        // With nothing cached yet, e.g. on a first launch that times out, the view
                        // keeps whatever it already shows.
                        String cache = NftsCacheUtil.getNftsCacheUtil(mcontext).getString(CACHE_KEY, "");
                        if (!TextUtils.isEmpty(cache)) {
                            showMenus(JSON.parseArray(cache, MainMenuModel.class));
                        }
                    }

                    @Override
                    public void onRefreshNoMore() {
                        // An empty list removes all rows and the bottom padding.
                        showMenus(new ArrayList<MainMenuModel>());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onLoadMoreSuccess(Object data) {
                    }

                    @Override
                    public void onLoadMoreTimeout() {
                    }

                    @Override
                    public void onLoadMoreNoMore() {
                    }
                });
    }

    private void showMenus(final List<MainMenuModel> menus) {
        // Drops the rows of earlier calls so repeated loads don't stack up.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels. At density 2 the padding is 20 px and the icons are 80 px square.
        int padding = (int) (10 * density);
        int iconSize = (int) (40 * density);
        LinearLayout row = null;
        for (int i = 0; i < menus.size(); i++) {
            // A new row begins at indices 0, 4, 8 and so on, so row is never null when a cell is
            // added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(mcontext);
                row.setPadding(0, padding, 0, 0);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Final copies let each click listener report its own entry.
            final int position = i;
            final MainMenuModel model = menus.get(i);

            LinearLayout cell = new LinearLayout(mcontext);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(mcontext);
            ImageLoader.getImageLoader(mcontext).loadImage(model.getIcoImage(), icon);
            cell.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView name = new TextView(mcontext);
            name.setText(model.getIcoName());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(Color.DKGRAY);
            name.setGravity(Gravity.CENTER);
            cell.addView(name, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, model);
                    }
                }
            });
            // Width 0 with weight 1 shares the row equally among the cells.
            row.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // A short last row keeps its cells at the same width as the full rows.
        if (row != null) {
            // With 6 entries, i starts at 6 % 4 = 2 and two empty views are added, giving the last
            // row four weights. With 8 entries, i starts at 0 and the loop does not run.
            for (int i = menus.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                row.addView(new View(mcontext), new LayoutParams(0, 0, 1));
            }
        }
        // Bottom padding only when there is at least one row.
        setPadding(0, 0, 0, menus.isEmpty() ? 0 : padding);
    }
}
