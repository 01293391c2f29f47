/*
 * Runs a paged, pull-to-refresh grid screen. onCreate wires the layout's swipe layout and grid to
 * this activity as its refresh, click, long-press and end-of-grid listener. A pull or the error
 * view's retry resets pageIndex to 1 and calls beginRefresh, and reaching the grid's end calls
 * beginLoadMore. The InfoListDataListener callbacks then fill or extend listData and the adapter
 * and switch between the empty, error and content states. onComplete stops the spinner and the
 * grid's loading state.
 */
package com.miremex.ui.usercenter.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.Interface.InfoListDataListener;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.library.widget.NftsGridView;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.nfts.net.inter.OnLoadMoreListDataListener;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid form of BaseListActivity, with the same paging, empty and error handling, plus long
 * presses on cells. Subclasses start requests in beginRefresh / beginLoadMore and report results
 * through the listeners from getOnRefreshListDataListener / getOnLoadMoreListDataListener.
 */
public abstract class BaseGridViewActivity<T> extends BackBnBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, InfoListDataListener, NftsGridView.OnLoadingListener {

    protected MySwipeRefreshLayout swipeRefreshLayout;
    protected NftsGridView gridView;

    /**
     * Null until the first refresh succeeds. After that the same list object is only cleared and
     * refilled, never replaced, so a reference the adapter holds stays current.
     */
    protected List<T> listData;

    protected BaseCommonAdapter<T> mAdapter;

    /**
     * Next page to request: reset to 1 on refresh and increased by one on each success.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;

    private final String emptyMainTitle = "暂无数据";
    private final String emptySubTitle = "";
    private final int emptyIconID = R.drawable.icon_zhaobudaoshangpin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout must be set before the lookups below, because both ids come from
        // fragment_basegridview.
        setContentLayout(R.layout.fragment_basegridview);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipelayout_basegridview);
        gridView = (NftsGridView) findViewById(R.id.gridview_basegridview);
        // Hands the grid the base activity's back-to-top button so the grid can show or hide it
        // while scrolling.
        gridView.setBacktopbn(getBackTopIv());
        swipeRefreshLayout.setOnRefreshListener(this);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        gridView.setOnLoadingListener(this);
    }

    /**
     * Pull to refresh: reloads from page 1.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // Ends any load-more state of the grid before page 1 is requested again.
        gridView.onLoadingComplete();
        pageIndex = 1;
        // Clears the loading bar and the empty view, so the content is visible while the refresh
        // runs.
        hideLoadingBar();
        hideEmptyView();
        beginRefresh();
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        onRefresh();
    }

    @Override
    public void onLoading(NftsGridView nftsGridView) {
        swipeRefreshLayout.setRefreshing(true);
        beginLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the grid's own adapter at that position, so it matches the tapped
        // cell.
        onItemClick((T) parent.getAdapter().getItem(position), position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        onItemLongClick((T) parent.getAdapter().getItem(position), position);
        // Returning true consumes the long press, so no click is delivered for the same touch.
        return true;
    }

    protected void onItemClick(T t, int position) {
    }

    /**
     * Does nothing by default. Override it to react to long presses.
     */
    protected void onItemLongClick(T t, int position) {
    }

    @Override
    public void onRefreshNoMore() {
        showEmptyView(emptyMainTitle, emptySubTitle, emptyIconID);
    }

    @Override
    public void onRefreshSuccess(Object data) {
        // Counts pages that arrived. For example, refreshing with page 1 sets it to 2, and a
        // load-more that then succeeds sets it to 3.
        pageIndex += 1;
        // The list and adapter are created once; later refreshes refill the same list.
        if (mAdapter == null) {
            // A synchronized list, so adds from load-more and clears from refresh each run as one
            // locked step.
            listData = Collections.synchronizedList(new ArrayList<T>());
            listData.addAll((ArrayList) data);
            mAdapter = getListAdapter();
            gridView.setAdapter(mAdapter);
        } else {
            listData.clear();
            listData.addAll((ArrayList) data);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With nothing listed the error view is shown; loaded items stay and only a toast appears.
     */
    @Override
    public void onRefreshTimeout() {
        // For example, a first refresh that times out shows the retry view, while a timeout with
        // 20 cells on screen keeps them and only shows the toast.
        if (listData == null || listData.size() == 0) {
            showNetErrorView();
        } else {
            UIHelper.showToast(appUtil, "貌似网络不给力");
        }
    }

    @Override
    public void onLoadMoreNoMore() {
        gridView.onLoadingNoMore();
        UIHelper.showToast(getApplicationContext(), R.string.loadnomore);
    }

    @Override
    public void onLoadMoreSuccess(Object data) {
        pageIndex += 1;
        // Only extends a list that already exists. Before the first refresh succeeds there is
        // none, but pageIndex has still moved on.
        if (mAdapter != null) {
            listData.addAll((ArrayList) data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreTimeout() {
        // The items and pageIndex stay as they were, so the next attempt asks for the same page.
        gridView.onLoadingFaild();
    }

    /**
     * Runs for every outcome before its handler.
     */
    @Override
    public void onComplete() {
        swipeRefreshLayout.setRefreshing(false);
        gridView.onLoadingComplete();
    }

    protected abstract BaseCommonAdapter<T> getListAdapter();

    public abstract void beginLoadMore();

    public abstract void beginRefresh();

    /**
     * Built when the object is constructed, with this activity as the target, so subclasses can
     * use it as soon as onCreate runs.
     */
    protected OnRefreshListDataListener onRefreshListDataListener = ListDataListeners.refresh(this);

    protected OnLoadMoreListDataListener onLoadMoreListDataListener = ListDataListeners.loadMore(this);

    public OnRefreshListDataListener getOnRefreshListDataListener() {
        return onRefreshListDataListener;
    }

    public OnLoadMoreListDataListener getOnLoadMoreListDataListener() {
        return onLoadMoreListDataListener;
    }
}
