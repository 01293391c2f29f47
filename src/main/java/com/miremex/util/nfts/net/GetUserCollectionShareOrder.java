/*
 * Pages through a user's collected share orders, where each answer is a one-element array wrapping
 * a CollectionPage. refresh stores the user and info type and restarts at page 1, and loadMore
 * resends them with the current page. onLoadMoreSuccess unwraps the page before handing the items
 * on.
 */
package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.ui.usercenter.bean.BaseShareOrderBean;
import com.miremex.ui.usercenter.bean.CollectionShareOrderBean;
import com.miremex.util.nfts.net.base.BaseShareOrderListNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;
import com.miremex.util.nfts.net.inter.OnLoadMoreListDataListener;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户收藏的晒单, paged. Answer: [{"infocount":N,"infolist":[...]}].
 */
public class GetUserCollectionShareOrder extends BaseShareOrderListNet<GetUserCollectionShareOrder.CollectionPage> {

    /**
     * One page of the answer; names the item type so that infolist is parsed into
     * CollectionShareOrderBean.
     */
    public static class CollectionPage extends BaseShareOrderBean<CollectionShareOrderBean> {
    }

    /**
     * Held between calls so loadMore repeats the last refresh's user and type.
     */
    private String userID;
    private int infoType;

    public GetUserCollectionShareOrder(Context mContext, OnRefreshListDataListener onRefreshListDataListener,
                                       OnLoadMoreListDataListener onLoadMoreListDataListener) {
        super(mContext, CollectionPage.class);
        setOnRefreshListDataListener(onRefreshListDataListener);
        setOnLoadMoreListDataListener(onLoadMoreListDataListener);
    }

    @Override
    protected String getApi() {
        return "GetCollectInfoByUserID";
    }

    /**
     * infoType 3 = share orders.
     */
    public void refresh(String userID, int infoType) {
        this.userID = userID;
        this.infoType = infoType;
        pageIndex = 1;
        setParams();
        beginRefresh();
    }

    public void loadMore() {
        setParams();
        beginLoadMore();
    }

    private void setParams() {
        params = new NftsRequestParams();
        params.add("UserID", userID);
        params.add("InfoType", infoType);
        params.add("Page", pageIndex);
        params.add("PageSize", pageSize);
    }

    /**
     * Hands the load-more listener the items of the page, as refresh does, so the list can append
     * them directly.
     */
    @Override
    public void onLoadMoreSuccess(Object o) {
        // The page index advances before the items are checked, so even an empty page moves the
        // next request on by one.
        pageIndex += 1;
        // Takes element 0 of the answer list as the page, matching the one-element array the
        // server returns, and reads its infolist.
        ArrayList<CollectionShareOrderBean> infolist = ((CollectionPage) ((List) o).get(0)).getInfolist();
        // A null or empty infolist is reported as no more data instead of as an empty success.
        if (infolist != null && infolist.size() > 0) {
            if (onLoadMoreListDataListener != null) {
                onLoadMoreListDataListener.onLoadMoreListDataSuccess(infolist);
            }
        } else {
            onLoadMoreNoMore();
        }
    }
}
