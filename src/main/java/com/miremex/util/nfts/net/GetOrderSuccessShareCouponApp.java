/*
 * Fetches the coupon campaigns for one order through BaseListNet's refresh path, keyed by user and
 * order ID.
 */
package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.ui.usercenter.bean.OrderSuccessShareCouponApp;
import com.miremex.util.nfts.net.base.BaseListNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;

/**
 * 下单成功后可分享的优惠券活动
 */
public class GetOrderSuccessShareCouponApp extends BaseListNet<OrderSuccessShareCouponApp> {

    public GetOrderSuccessShareCouponApp(Context mContext) {
        super(mContext, OrderSuccessShareCouponApp.class);
    }

    @Override
    protected String getApi() {
        return "OrderSuccessShareCouponApp";
    }

    /**
     * The answer goes to the refresh listener.
     */
    public void getData(String userID, String orderID) {
        // Each call starts at page 1 with fresh params, so requests for different orders never
        // share fields; the keys are UserID and OrderID.
        pageIndex = 1;
        params = new NftsRequestParams();
        params.add("UserID", userID);
        params.add("OrderID", orderID);
        beginRefresh();
    }
}
