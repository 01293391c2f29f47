package com.miremex.ui.usercenter.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.miremex.library.DebugUtil;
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
 * Grid form of BaseListFragment, with the same paging, empty and error handling: a
 * pull-to-refresh grid (which can take header views) that loads the next page at its end.
 * Subclasses start their requests in beginRefresh / beginLoadMore and report the results through
 * the listeners from getOnRefreshListDataListener / getOnLoadMoreListDataListener. V is the host
 * activity type.
 */
public abstract class BaseGridViewFragment<T, V> extends BaseFragment<V> implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        InfoListDataListener, NftsGridView.OnLoadingListener {

    protected MySwipeRefreshLayout swipeRefreshLayout;
    protected NftsGridView gridView;
    /** Layer over the grid; subclasses may add views to it, such as tips. */
    protected ViewGroup content_layout_basegridview;

    protected List<T> listData;

    protected BaseCommonAdapter<T> mAdapter;

    /**
     * Next page to request: reset to 1 on refresh and increased by one on each success.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;

    private final String TAG = BaseGridViewFragment.class.getSimpleName();

    /** Views exist / the pager shows this page: both are needed for the first load (onLazyLoad). */
    private boolean isPrepare = false;
    private boolean isVisibleToUser = false;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_basegridview;
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        content_layout_basegridview = (ViewGroup) view.findViewById(R.id.content_layout_basegridview);
        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.swipelayout_basegridview);
        gridView = (NftsGridView) view.findViewById(R.id.gridview_basegridview);
        gridView.setBacktopbn(getBackTopIv());
        swipeRefreshLayout.setOnRefreshListener(this);
        gridView.setOnItemClickListener(this);
        gridView.setOnLoadingListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepare = true;
        onLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        onLazyLoad();
    }

    /**
     * As in BaseListFragment: a page shown in a pager loads once its views exist, unless it holds
     * items or a load is already under way.
     */
    void onLazyLoad() {
        if (isVisibleToUser && isPrepare && (listData == null || listData.size() == 0)
                && !swipeRefreshLayout.isRefreshing()) {
            onRefresh();
            showLoadingBar();
        }
    }

    /**
     * Pull to refresh: reloads from page 1.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        gridView.onLoadingComplete();
        pageIndex = 1;
        hideLoadingBar();
        hideEmptyView();
        beginRefresh();
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        onRefresh();
    }

    /**
     * The end of the grid was reached.
     */
    @Override
    public void onLoading(NftsGridView nftsGridView) {
        swipeRefreshLayout.setRefreshing(true);
        beginLoadMore();
    }

    /**
     * Header cells give a null item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        T t = (T) parent.getAdapter().getItem(position);
        onItemClick(t, position);
    }

    /**
     * Does nothing by default. Override it to react to taps.
     */
    protected void onItemClick(T t, int position) {
    }

    @Override
    public void onRefreshNoMore() {
        showEmptyView(emptyMainTitle, emptySubTitle, emptyIconID);
    }

    @Override
    public void onRefreshSuccess(Object data) {
        pageIndex += 1;
        DebugUtil.i(TAG, "onRefreshSuccess");
        // The list and adapter are created once; later refreshes refill the same list.
        if (mAdapter == null) {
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
        if (listData == null || listData.size() == 0) {
            showNetErrorView();
        } else {
            UIHelper.showToast(appUtil, "貌似网络不给力");
        }
    }

    @Override
    public void onLoadMoreNoMore() {
        UIHelper.showToast(getActivity(), R.string.loadnomore);
        gridView.onLoadingNoMore();
    }

    @Override
    public void onLoadMoreSuccess(Object data) {
        pageIndex += 1;
        if (mAdapter != null) {
            listData.addAll((ArrayList) data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreTimeout() {
        UIHelper.showToast(getActivity(), R.string.wangluobugeili);
        gridView.onLoadingFaild();
    }

    /**
     * Runs for every outcome before its handler: stops the spinners and the loading bar.
     */
    @Override
    public void onComplete() {
        swipeRefreshLayout.setRefreshing(false);
        hideLoadingBar();
        gridView.onLoadingComplete();
    }

    protected abstract BaseCommonAdapter<T> getListAdapter();

    public abstract void beginLoadMore();

    public abstract void beginRefresh();

    protected OnRefreshListDataListener onRefreshListDataListener = ListDataListeners.refresh(this);

    protected OnLoadMoreListDataListener onLoadMoreListDataListener = ListDataListeners.loadMore(this);

    public OnRefreshListDataListener getOnRefreshListDataListener() {
        return onRefreshListDataListener;
    }

    public OnLoadMoreListDataListener getOnLoadMoreListDataListener() {
        return onLoadMoreListDataListener;
    }
}
