/*
 * Fetches a user's orders page by page through UserOrderPageNet under the api name UserOrderList.
 */
package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.ui.usercenter.bean.OrderModel;

/**
 * 用户的订单列表
 */
public class GetUserOrderList extends UserOrderPageNet<OrderModel> {

    public GetUserOrderList(Context mContext) {
        super(mContext, OrderModel.class);
    }

    @Override
    protected String getApi() {
        return "UserOrderList";
    }

    /**
     * The screens pass orderStatus 0.
     */
    public void refresh(String userID, String appPwd, int orderStatus, int pageIndex, int pageSize) {
        // refreshOrders takes the password before the order status, unlike this method's own
        // parameter order.
        refreshOrders(userID, appPwd, orderStatus, pageIndex, pageSize);
    }
}
