/*
 * Base screen for a paged list with pull-to-refresh and load-more. Subclasses start requests in
 * beginRefresh and beginLoadMore and pass the listeners from the two getters to their data layer,
 * whose callbacks route back here. Each callback first ends the spinner and the list loading state
 * through onComplete. A refresh then replaces listData and a load-more appends to it, and both
 * advance pageIndex. The adapter and listData are created on the first successful refresh. An
 * empty first page shows the configured empty view, and a failed refresh shows the network error
 * view or a toast.
 */
package com.miremex.ui.usercenter.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.DebugUtil;
import com.miremex.library.Interface.InfoListDataListener;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.nfts.net.inter.OnLoadMoreListDataListener;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseListActivity<T> extends BackBnBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        InfoListDataListener, MyListView.OnLoadingListener {


    protected MySwipeRefreshLayout swipeRefreshLayout;
    protected MyListView listView;


    /**
     * Null until the first successful refresh; later refreshes clear and refill this same list
     * instead of replacing it.
     */
    protected List<T> listData;

    protected BaseCommonAdapter<T> mAdapter;

    /**
     * Next page to request: onRefresh sets it to 1, and each successful refresh or load-more adds
     * one, e.g. a refresh gives 2, then two load-mores give 4.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;

    /**
     * The three empty-view values are read by onRefreshNoMore and can be changed through the
     * setters below.
     */
    private String emptyMainTitle = "暂无数据";

    private String emptySubTitle = "";

    private int emptyIconID = R.drawable.icon_zhaobudaoshangpin;


    private final String TAG = BaseListFragment.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.fragment_baselist);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipelayout_baselist);
        listView = (MyListView) findViewById(R.id.listview_baselist);
        // Routes the pull gesture, item clicks and the list's load-more trigger back to this
        // class.
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnLoadingListener(this);
    }


    /** 下拉刷新器监听和下拉刷新后和上拉跟多的监听 */

    // swipeRefreshLayout  下拉刷新监听事件
    @Override
    public void onRefresh() {
        // Shows the spinner even when the refresh does not come from the gesture, e.g. from
        // clickNetErrorBn.
        swipeRefreshLayout.setRefreshing(true);
        listView.onLoadingComplete();
        // Restarting at page 1 lets beginRefresh fetch the first page; the success handler then
        // moves it to 2.
        pageIndex = 1;
        hideLoadingBar();
        hideEmptyView();
        hideEmptyView();
        beginRefresh();
    }

    /** 网络错误的按钮被点击了 */
    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // Retries by running a full refresh from page 1.
        onRefresh();
    }

    /** 上拉加载更多监听事件 */
    @Override
    public void onLoading(MyListView myListView) {
        // The same spinner covers load-more; onComplete clears it whatever the outcome.
        swipeRefreshLayout.setRefreshing(true);
        beginLoadMore();
    }

    /** ListView 条目点击事件 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reads the row from the list's own adapter so the position matches what it holds; the
        // cast to T is unchecked.
        T t = (T) parent.getAdapter().getItem(position);
        onItemClick(t, position);
    }


    protected abstract void onItemClick(T t, int position);

    /**
     * Hook run once, right after the adapter is first attached, for subclasses to register adapter
     * callbacks.
     */
    public void setAdapterListener() {}


    /*
     * *
     * **1.第一次获取数据为空后调用，可以setView为一些样式。
     * 				**2.处理模处下拉刷新成功，但是还未加载第二页就完成这种情况
     */
    @Override
    public void onRefreshNoMore() {
        // Shows the empty view with the current title, subtitle and icon, leaving listData as it
        // was.
        showEmptyView(emptyMainTitle, emptySubTitle, emptyIconID);
    }

    @Override
    public void onRefreshSuccess(Object data) {
        pageIndex += 1;
        DebugUtil.i(TAG, "onRefreshSuccess");
        if (mAdapter == null) {// 第一次加载，为空的情况
            // Wraps the list in a synchronized list; data is cast to a raw ArrayList, so callers
            // must pass a list of T.
            listData = Collections.synchronizedList(new ArrayList<T>());
            listData.addAll((ArrayList) data);
            mAdapter = getListAdapter();  //实例化 适配器
            listView.setAdapter(mAdapter);   //放入适配器 到 listView
            setAdapterListener();
        } else {
            // 清空原来的数据
            listData.clear();
            // Refilling the same list object lets the existing adapter show the new first page
            // without being replaced.
            listData.addAll((ArrayList) data);
        }
        mAdapter.notifyDataSetChanged(); //刷新数据
    }

    /**
     * 基础的 RefreshTimeout 框架
     *
     */
    @Override
    public void onRefreshTimeout() {
        // With nothing on screen, the full network error view offers a retry; otherwise the loaded
        // rows stay and only a toast appears.
        if (listData == null || listData.size() == 0) {
            showNetErrorView();
        } else {
            UIHelper.showToast(appUtil, "貌似网络不给力");
        }

    }

    /*
     * *
     * **刷新是为了获取第一页，如果第一页有数据。则到这步。说明没有更多了
     */
    @Override
    public void onLoadMoreNoMore() {
        listView.onLoadingNoMore();
        UIHelper.showToast(getApplicationContext(), R.string.loadnomore);
    }

    @Override
    public void onLoadMoreSuccess(Object data) {
        pageIndex += 1;
        // Load-more results are stored only once a refresh has created the adapter; pageIndex
        // moves either way.
        if (mAdapter != null) {
            listData.addAll((ArrayList) data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreTimeout() {
        listView.onLoadingFaild();
    }


    /**
     * Called once, on the first successful refresh; the result is set on listView.
     */
    protected abstract BaseCommonAdapter<T> getListAdapter();

    public abstract void beginLoadMore();

    public abstract void beginRefresh();


    /**
     * 刷新完成,两种情况
     * 1. 刷新完成 - 网络错误
     * 2. 刷新完成 - 成功
     */
    @Override
    public void onComplete() {
        // Both listeners below call this before their result handler, so the spinner and list
        // loading state end for success, empty and timeout alike.
        swipeRefreshLayout.setRefreshing(false);
        listView.onLoadingComplete();
    }


    public void setEmptyMainTitle(String emptyMainTitle) {
        this.emptyMainTitle = emptyMainTitle;
    }

    public void setEmptySubTitle(String emptySubTitle) {
        this.emptySubTitle = emptySubTitle;
    }

    public void setEmptyIconID(int emptyIconID) {
        this.emptyIconID = emptyIconID;
    }

    /**
     * Receives refresh results from the data layer and dispatches them to success, empty or
     * timeout after ending the loading state.
     */
    protected OnRefreshListDataListener onRefreshListDataListener = new OnRefreshListDataListener() {
        @Override
        public void onRefreshListDataSuccess(Object data) {
            onComplete();
            onRefreshSuccess(data);
        }

        @Override
        public void onRefreshListDataEmpty() {
            onComplete();
            onRefreshNoMore();
        }

        @Override
        public void onRefreshListDataTimeOut() {
            onComplete();
            onRefreshTimeout();
        }
    };
    /**
     * Same pattern for load-more: end the loading state, then append, mark no more, or mark
     * failed.
     */
    protected OnLoadMoreListDataListener onLoadMoreListDataListener = new OnLoadMoreListDataListener() {
        @Override
        public void onLoadMoreListDataSuccess(Object data) {
            onComplete();
            onLoadMoreSuccess(data);
        }

        @Override
        public void onLoadMoreListDataEmpty() {
            onComplete();
            onLoadMoreNoMore();
        }

        @Override
        public void onLoadMoreListDataTimeOut() {
            onComplete();
            onLoadMoreTimeout();
        }
    };

    /**
     * 刷新回调
     */
    public OnRefreshListDataListener getOnRefreshListDataListener() {
        // Pass this to the request started in beginRefresh.
        return onRefreshListDataListener;
    }

    /**
     * 加载回调
     */
    public OnLoadMoreListDataListener getOnLoadMoreListDataListener() {
        return onLoadMoreListDataListener;
    }
}
