package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.ui.usercenter.bean.ShareOrderCommodityListBean;
import com.miremex.util.nfts.net.base.BaseListNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;

/**
 * 已完成订单中可以晒单的商品。The answer is a one-element list whose infolist holds the
 * commodities; the caller unwraps it.
 */
public class GetShareOrderCommodityList extends BaseListNet<ShareOrderCommodityListBean> {

    private String userID;
    private String appPwd;
    private int orderStatus;

    public GetShareOrderCommodityList(Context mContext) {
        super(mContext, ShareOrderCommodityListBean.class);
    }

    @Override
    protected String getApi() {
        return "ShareOrderCommodityList";
    }

    /**
     * The screens pass orderStatus 0. The user and filter are kept for loadMore.
     */
    public void refresh(String userID, int orderStatus, String appPwd, int pageIndex, int pageSize) {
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
