/*
 * Shared base for paged order requests. refreshOrders stores the user, password and status filter,
 * then starts the first page. loadMore reuses those stored values for later pages. setParams
 * builds the parameters from the fields, so refreshOrders must run first; before that, userID and
 * appPwd are still null and orderStatus is 0.
 */
package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.util.nfts.net.base.BaseListNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;

/**
 * A page of what the user's orders hold, filtered by order status. The user and filter of the last
 * refresh are kept for loadMore.
 */
abstract class UserOrderPageNet<T> extends BaseListNet<T> {

    private String userID;
    private String appPwd;
    private int orderStatus;

    UserOrderPageNet(Context mContext, Class<T> clazz) {
        super(mContext, clazz);
    }

    void refreshOrders(String userID, String appPwd, int orderStatus, int pageIndex, int pageSize) {
        this.userID = userID;
        this.appPwd = appPwd;
        this.orderStatus = orderStatus;
        setParams(pageIndex, pageSize);
        beginRefresh();
    }

    public void loadMore(int pageIndex, int pageSize) {
        setParams(pageIndex, pageSize);
        beginLoadMore();
    }

    /**
     * Keeps the inherited page fields in step with the sent values. E.g. loadMore(2, 20) sends
     * p_iPageIndex 2 and p_iPageSize 20 with the stored user and status.
     */
    private void setParams(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        params = new NftsRequestParams();
        params.add("p_iUserID", userID);
        params.add("p_strPwd", appPwd);
        params.add("p_iOrderStatus", orderStatus);
        params.add("p_iPageIndex", pageIndex);
        params.add("p_iPageSize", pageSize);
    }
}
