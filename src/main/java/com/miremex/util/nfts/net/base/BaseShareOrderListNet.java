/*
 * Same request flow as BaseListNet, but for a reply whose list holds one BaseShareOrderBean
 * wrapper that carries the actual items in its infolist. The success callbacks unwrap that first
 * element and treat a null or empty infolist as no more data, routing it to the matching empty
 * callback instead of the success listener. pageIndex starts at the int default of 0 here, not 1.
 * It is raised on every success call, including calls that end up reported as empty.
 */
package com.miremex.util.nfts.net.base;

import android.content.Context;

import com.miremex.library.Interface.InfoListDataListener;
import com.miremex.ui.usercenter.bean.BaseShareOrderBean;
import com.miremex.util.AppDataHelper;
import com.miremex.util.nfts.net.inter.ListNetDataInterface;
import com.miremex.util.nfts.net.inter.OnLoadMoreListDataListener;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * function：晒单列表接口封装
 */

public abstract class BaseShareOrderListNet<T> implements ListNetDataInterface, InfoListDataListener {

    protected Context mContext;
    protected AppDataHelper appDataHelper;
    protected Class<T> clazz;
    protected NftsRequestParams params;
    protected int pageIndex;
    protected int pageSize = 20;
    protected String api;
    protected boolean isSearchApi = false;


    protected OnRefreshListDataListener onRefreshListDataListener;
    protected OnLoadMoreListDataListener onLoadMoreListDataListener;

    public BaseShareOrderListNet(Context mContext, Class<T> clazz) {
        appDataHelper = AppDataHelper.getAppDataHelper(mContext);
        this.mContext = mContext;
        this.clazz = clazz;
    }


    public void setOnRefreshListDataListener(OnRefreshListDataListener onRefreshListDataListener) {
        this.onRefreshListDataListener = onRefreshListDataListener;
    }

    public void setOnLoadMoreListDataListener(OnLoadMoreListDataListener onLoadMoreListDataListener) {
        this.onLoadMoreListDataListener = onLoadMoreListDataListener;
    }

    private void getData(boolean isRefresh) {
        String url = appDataHelper.getUrlWithApi(getApi());
        appDataHelper.postListQuery(params, url, clazz, isRefresh, this);
    }

    @Override
    public void beginRefresh() {
        getData(true);
    }

    @Override
    public void beginLoadMore() {
        getData(false);
    }


    @Override
    public void onRefreshNoMore() {
        if (onRefreshListDataListener != null) {
            onRefreshListDataListener.onRefreshListDataEmpty();
        }
    }

    @Override
    public void onRefreshSuccess(Object o) {
        // Requires o to be a non-empty List whose element 0 is a BaseShareOrderBean; otherwise the
        // casts or get(0) throw before any listener is told.
        pageIndex += 1;

        // 晒单的特殊性 集合里面套集合
        BaseShareOrderBean<T> baseShareOrderBean = (BaseShareOrderBean) ((List)o).get(0);
        ArrayList<T> infolist = baseShareOrderBean.getInfolist();


        // Only the inner infolist reaches the refresh listener; for example, a wrapper holding
        // three items delivers a three-element ArrayList. A null or empty infolist falls through
        // to onRefreshNoMore.
        if (infolist != null && infolist.size() > 0){
            if (onRefreshListDataListener != null) {
                onRefreshListDataListener.onRefreshListDataSuccess(infolist);
            }
        } else {
            onRefreshNoMore();
        }
    }

    @Override
    public void onRefreshTimeout() {
        if (onRefreshListDataListener != null) {
            onRefreshListDataListener.onRefreshListDataTimeOut();
        }
    }

    @Override
    public void onLoadMoreNoMore() {
        if (onLoadMoreListDataListener != null) {
            onLoadMoreListDataListener.onLoadMoreListDataEmpty();
        }
    }

    @Override
    public void onLoadMoreSuccess(Object o) {
        pageIndex += 1;

        // The wrapper is unwrapped here only to test for items. The listener below is given o
        // itself, so the load-more listener receives the outer list rather than infolist, a
        // different shape from what the refresh listener gets.
        ArrayList<T> infolist = ((BaseShareOrderBean) ((List)o).get(0)).getInfolist();

        if (infolist != null && infolist.size() > 0) {

            if (onLoadMoreListDataListener != null) {
                onLoadMoreListDataListener.onLoadMoreListDataSuccess(o);
            }
        } else {
            onLoadMoreNoMore();
        }
    }

    @Override
    public void onLoadMoreTimeout() {
        if (onLoadMoreListDataListener != null) {
            onLoadMoreListDataListener.onLoadMoreListDataTimeOut();
        }
    }

    /**
     * Completion is not forwarded to either listener.
     */
    @Override
    public void onComplete() {

    }

    protected abstract String getApi();
}
