/*
 * Wraps a paged list request. beginRefresh and beginLoadMore both post the current params to the
 * URL built from the subclass's getApi, passing this object as the InfoListDataListener so that
 * results come back through the onRefresh and onLoadMore methods. Those methods raise pageIndex on
 * success and relay each outcome to whichever of the two optional listeners is set. getData sends
 * params as it stands, which is null if setParams was never called.
 */
package com.miremex.util.nfts.net.base;

import android.content.Context;

import com.miremex.library.Interface.InfoListDataListener;
import com.miremex.util.AppDataHelper;
import com.miremex.util.nfts.net.inter.ListNetDataInterface;
import com.miremex.util.nfts.net.inter.OnLoadMoreListDataListener;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

import java.util.List;

/**
 * function：列表接口封装
 */

public abstract class BaseListNet<T> implements ListNetDataInterface, InfoListDataListener {

    protected Context mContext;
    protected AppDataHelper appDataHelper;
    protected Class<T> clazz;
    protected NftsRequestParams params;
    /**
     * Starts at 1 and rises by one on every successful refresh or load-more. Nothing in this class
     * resets it or writes it, or pageSize, into params; both are protected for subclass use.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;
    protected String api;
    protected boolean isSearchApi = false;

    protected OnRefreshListDataListener onRefreshListDataListener;
    protected OnLoadMoreListDataListener onLoadMoreListDataListener;

    protected List<T> listData;

    public BaseListNet(Context mContext, Class<T> clazz) {
        appDataHelper = AppDataHelper.getAppDataHelper(mContext);
        this.mContext = mContext;
        this.clazz = clazz;
    }

    public void setIsSearchApi(boolean isSearchApi) {
        this.isSearchApi = isSearchApi;
    }


    public void setOnRefreshListDataListener(OnRefreshListDataListener onRefreshListDataListener) {
        this.onRefreshListDataListener = onRefreshListDataListener;
    }

    public void setOnLoadMoreListDataListener(OnLoadMoreListDataListener onLoadMoreListDataListener) {
        this.onLoadMoreListDataListener = onLoadMoreListDataListener;
    }

    /**
     * The URL is rebuilt from getApi on every call. isRefresh is the only difference between the
     * refresh and load-more paths here; clazz is the type given at construction.
     */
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
        // Raised before the listener is notified, so a listener reading pageIndex already sees the
        // next number; after the first refresh it is 2.
        pageIndex += 1;
        if (onRefreshListDataListener != null) {
            onRefreshListDataListener.onRefreshListDataSuccess(o);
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
        if (onLoadMoreListDataListener != null) {
            onLoadMoreListDataListener.onLoadMoreListDataSuccess(o);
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

    public NftsRequestParams getParams() {
        return params;
    }

    public void setParams(NftsRequestParams params) {
        this.params = params;
    }

    protected abstract String getApi();
}
