package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.ui.usercenter.bean.ShareOrderCommodityListBean;

/**
 * 已完成订单中可以晒单的商品。The answer is a one-element list whose infolist holds the
 * commodities; the caller unwraps it.
 */
public class GetShareOrderCommodityList extends UserOrderPageNet<ShareOrderCommodityListBean> {

    public GetShareOrderCommodityList(Context mContext) {
        super(mContext, ShareOrderCommodityListBean.class);
    }

    @Override
    protected String getApi() {
        return "ShareOrderCommodityList";
    }

    /**
     * The screens pass orderStatus 0.
     */
    public void refresh(String userID, int orderStatus, String appPwd, int pageIndex, int pageSize) {
        refreshOrders(userID, appPwd, orderStatus, pageIndex, pageSize);
    }
}
