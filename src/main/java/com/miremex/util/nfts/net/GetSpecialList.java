/*
 * Pages through the subjects under one parent subject. refresh stores the parent and restarts at
 * page 1, and loadMore reuses the stored parent. Both rebuild the form through setParams from the
 * current page index and page size.
 */
package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.bean.Special.Special;
import com.miremex.util.nfts.net.base.BaseListNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;
import com.miremex.util.nfts.net.inter.OnLoadMoreListDataListener;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

/**
 * 专题列表（某个父专题下的子专题，0 为顶层）, paged.
 */
public class GetSpecialList extends BaseListNet<Special> {

    /**
     * Kept between calls so loadMore asks for the same parent; before any refresh it is 0, the top
     * level.
     */
    private int parentSpecialID;

    public GetSpecialList(Context mContext, OnRefreshListDataListener onRefreshListDataListener,
                          OnLoadMoreListDataListener onLoadMoreListDataListener) {
        super(mContext, Special.class);
        setOnRefreshListDataListener(onRefreshListDataListener);
        setOnLoadMoreListDataListener(onLoadMoreListDataListener);
    }

    @Override
    protected String getApi() {
        return "SpecialListQueryWithInfo";
    }

    public void refresh(int parentSpecialID) {
        this.parentSpecialID = parentSpecialID;
        pageIndex = 1;
        setParams();
        beginRefresh();
    }

    /**
     * Asks for the page after the last one received.
     */
    public void loadMore() {
        setParams();
        beginLoadMore();
    }

    /**
     * The form is rebuilt on each call, so the page index sent is the one current at that moment;
     * after refresh that is 1.
     */
    private void setParams() {
        params = new NftsRequestParams();
        params.add("p_iParentSpecialID", parentSpecialID);
        params.add("p_btSpecialType", 0);
        params.add("p_iPageIndex", pageIndex);
        params.add("p_iPageSize", pageSize);
    }
}
