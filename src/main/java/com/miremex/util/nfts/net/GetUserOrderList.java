package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.ui.usercenter.bean.OrderModel;
import com.miremex.util.nfts.net.base.BaseListNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;

/**
 * 用户的订单列表
 */
public class GetUserOrderList extends BaseListNet<OrderModel> {

    private String userID;
    private String appPwd;
    private int orderStatus;

    public GetUserOrderList(Context mContext) {
        super(mContext, OrderModel.class);
    }

    @Override
    protected String getApi() {
        return "UserOrderList";
    }

    /**
     * The screens pass orderStatus 0. The user and filter are kept for loadMore.
     */
    public void refresh(String userID, String appPwd, int orderStatus, int pageIndex, int pageSize) {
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
