/*
 * Fragment counterpart of the paged list screen, built on BaseFragment's layout hook and
 * lifecycle. Views are bound in onCreateView, and the host activity is kept as type V. The first
 * refresh waits until the fragment's activity is created and the fragment is visible to the user,
 * which suits pager tabs that are created before they are shown. It runs only while no data is
 * loaded. Refresh and load-more results arrive through the two listener objects, which end the
 * loading state before replacing or appending listData and advancing pageIndex.
 */
package com.miremex.ui.usercenter.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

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

public abstract class BaseListFragment<T, V> extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        InfoListDataListener, MyListView.OnLoadingListener {

    /**
     * 刷新完成,两种情况
     * 1. 刷新完成 - 网络错误
     * 2. 刷新完成 - 成功
     */
    @Override
    public void onComplete() {
        // Each listener callback calls this first; it also hides the loading bar that onLazyLoad
        // shows for the first load.
        swipeRefreshLayout.setRefreshing(false);
        hideLoadingBar();
        listView.onLoadingComplete();
    }


    /**
     * Host activity cast to V without a check in onCreateView.
     */
    protected V baseActivity;

    protected MySwipeRefreshLayout swipeRefreshLayout;
    protected MyListView listView;


    protected List<T> listData;

    protected BaseCommonAdapter<T> mAdapter;

    /**
     * Next page to request: onRefresh sets it to 1, and each successful refresh or load-more adds
     * one, e.g. refresh gives 2, one load-more gives 3.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;


    private final String TAG = BaseListFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutID() {
        // BaseFragment uses this layout id; the layout must contain the two views looked up in
        // onCreateView.
        return R.layout.fragment_baselist;
    }


    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        // Binds any injected fields before the manual lookups below.
        ButterKnife.inject(this, view);
        baseActivity = (V) getActivity();
        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(com.miremex.meiyahaitao.android.R.id.swipelayout_baselist);
        listView = (MyListView) view.findViewById(com.miremex.meiyahaitao.android.R.id.listview_baselist);
        // Hands the list the back-to-top image provided by BaseFragment.
        listView.setBacktopbn(getBackTopIv());
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnLoadingListener(this);
    }

    /**
     * 以下方法用ViewPager实现TabLayout，Fragment会默认加载前三个，
     * 故实现点击tab才加载的效果需加上改进方法。
     */
    private boolean isPrepare = false;
    /**
     * Set by setUserVisibleHint; together with isPrepare it gates the first load.
     */
    private boolean isVisibleToUser = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views exist by now, so a visibility hint that arrived earlier can be acted on here.
        isPrepare = true;
        onLazyLoad();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Either this call or onActivityCreated may come second; calling onLazyLoad from both lets
        // whichever arrives last start the load.
        onLazyLoad();
    }

    void onLazyLoad() {
        // Skips once rows are loaded, so returning to a tab does not reload; an empty result
        // leaves listData null or empty, so the next visibility change tries again.
        if (isVisibleToUser && isPrepare && (listData == null || listData.size() == 0)) {
            onRefresh();
            // Runs after onRefresh because onRefresh hides the loading bar; onComplete hides it
            // once the result arrives.
            showLoadingBar();
        }
    }

    /**
     * 下拉刷新器监听和下拉刷新后和上拉跟多的监听
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        listView.onLoadingComplete();
        // Page 1 is fetched first; the success handler then moves pageIndex to 2.
        pageIndex = 1;
        hideLoadingBar();
        hideEmptyView();
        hideEmptyView();
        beginRefresh();
    }

    /**
     * 网络错误的按钮被点击了
     */
    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // Retries by running a full refresh from page 1.
        onRefresh();
    }

    /**
     * 上拉加载更多监听事件
     */
    @Override
    public void onLoading(MyListView myListView) {
        swipeRefreshLayout.setRefreshing(true);
        beginLoadMore();
    }

    /**
     * ListView 条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reads the row from the list's own adapter so the position matches what it holds; the
        // cast to T is unchecked.
        T t = (T) parent.getAdapter().getItem(position);
        onItemClick(t, position);
    }


    /**
     * Default does nothing, so only subclasses with clickable rows need to override it.
     */
    protected void onItemClick(T t, int position) {};


    /**
     * Hook run once, right after the adapter is first attached.
     */
    public void setAdapterListener() {}

    /*
     * *
     * **1.第一次获取数据为空后调用，可以setView为一些样式。
     * 				**2.处理模处下拉刷新成功，但是还未加载第二页就完成这种情况
     */
    @Override
    public void onRefreshNoMore() {
        // Shows the empty view and leaves listData unchanged.
        showEmptyView(emptyMainTitle, emptySubTitle, emptyIconID);
    }

    @Override
    public void onRefreshSuccess(Object data) {
        pageIndex += 1;
        DebugUtil.i(TAG, "onRefreshSuccess");
        if (mAdapter == null) {// 第一次加载，为空的情况
            listData = Collections.synchronizedList(new ArrayList<T>());
            // Data is cast to a raw ArrayList, so callers must pass a list of T.
            listData.addAll((ArrayList) data);
            mAdapter = getListAdapter();  //实例化 适配器
            listView.setAdapter(mAdapter);   //放入适配器 到 listView
            setAdapterListener();
        } else {
            // 清空原来的数据
            listData.clear();
            // Refilling the same list lets the existing adapter show the new first page.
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
        // With nothing on screen, the network error view offers a retry; otherwise the loaded rows
        // stay and only a toast appears.
        if (listData == null || listData.size() == 0) {
            showNetErrorView();
        } else {
            UIHelper.showToast(appUtil, "貌似网络不给力");
        }
    }

    /**
     * 刷新是为了获取第一页，如果第一页有数据。则到这步。说明没有更多了
     */
    @Override
    public void onLoadMoreNoMore() {
        UIHelper.showToast(getActivity(), R.string.loadnomore);
        listView.onLoadingNoMore();
    }

    @Override
    public void onLoadMoreSuccess(Object data) {

        pageIndex += 1;
        // Load-more results are kept only after a refresh has created the adapter; pageIndex moves
        // either way.
        if (mAdapter != null) {
            listData.addAll((ArrayList) data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreTimeout() {
        // A failed load-more keeps the current rows, shows a toast and marks the list footer
        // failed.
        UIHelper.showToast(getActivity(), R.string.wangluobugeili);
        listView.onLoadingFaild();
    }


    /**
     * Called once, on the first successful refresh; the result is set on listView.
     */
    protected abstract BaseCommonAdapter<T> getListAdapter();

    public abstract void beginLoadMore();

    public abstract void beginRefresh();



    /**
     * Dispatches refresh results to success, empty or timeout after ending the loading state.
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
        // Pass this to the request started in beginLoadMore.
        return onLoadMoreListDataListener;
    }
}
