/*
 * Pages through the user's orders with a GetUserOrderList whose refresh and load-more listeners,
 * taken from BaseListActivity, are set once in onCreate instead of being passed with each request.
 * Refresh sends the user ID, app password, a 0 and the paging values; load-more sends only the
 * paging values. Tapping an order row, or a commodity inside it, opens the order detail by order
 * ID. When a result comes back for UIHelper.RequestCode.OrderManager, the whole list is refreshed.
 */
package com.miremex.ui.usercenter.order;

import android.content.Intent;
import android.os.Bundle;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.adapter.MyOrderCommodityAdapter;
import com.miremex.ui.usercenter.base.BaseListActivity;
import com.miremex.ui.usercenter.bean.OrderCommodityListModel;
import com.miremex.ui.usercenter.bean.OrderModel;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.nfts.net.GetUserOrderList;

/**
 * 我的订单: the user's orders, newest first, paged. An order (or any of its commodities) opens the
 * order detail; the list reloads when the detail comes back.
 */
public class OrderManagerActivity extends BaseListActivity<OrderModel> {

    private GetUserOrderList getUserOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的订单");
        setEmptyMainTitle("暂无订单");
        setEmptyIconID(R.drawable.icon_zanwudingdan);
        getUserOrderList = new GetUserOrderList(this);
        // The listeners must be set before onRefresh below, because beginRefresh passes none with
        // the request.
        getUserOrderList.setOnRefreshListDataListener(getOnRefreshListDataListener());
        getUserOrderList.setOnLoadMoreListDataListener(getOnLoadMoreListDataListener());
        showLoadingBar();
        onRefresh();
    }

    @Override
    protected BaseCommonAdapter<OrderModel> getListAdapter() {
        return new MyOrderCommodityAdapter(this, listData);
    }

    @Override
    public void setAdapterListener() {
        super.setAdapterListener();
        ((MyOrderCommodityAdapter) mAdapter).setOnCommodityItemClick(new MyOrderCommodityAdapter.onCommodityItemClick() {
            @Override
            public void onItemClick(OrderCommodityListModel orderCommodityListModel, OrderModel orderModel) {
                UIHelper.showOrderDetailActivity(OrderManagerActivity.this, orderModel.getiOrderID());
            }
        });
    }

    @Override
    protected void onItemClick(OrderModel orderModel, int position) {
        UIHelper.showOrderDetailActivity(this, orderModel.getiOrderID());
    }

    /**
     * The order detail may have paid, cancelled or deleted the order, so the list is loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode, so the list reloads whether or not the
        // detail set RESULT_OK.
        if (requestCode == UIHelper.RequestCode.OrderManager) {
            onRefresh();
        }
    }

    @Override
    public void beginRefresh() {
        getUserOrderList.refresh(userInfoModel.getUserID(), userInfoModel.getStrAPPPwd(), 0, pageIndex, pageSize);
    }

    @Override
    public void beginLoadMore() {
        getUserOrderList.loadMore(pageIndex, pageSize);
    }
}
