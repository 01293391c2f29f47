/*
 * Lists the user's orders, where one order row can hold several products. Because of that, a
 * product is picked through the adapter's per-product callback rather than onItemClick. The
 * GetUserOrderList listeners are bound once in onCreateView, so refresh and load-more only pass
 * credentials and paging. The chosen product is combined with its order's currency and mall into a
 * ShareCommodityInfo and handed to MyShareCommodityActivity.
 */
package com.miremex.ui.usercenter.shareorder;

import android.view.View;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.adapter.MyOrderCommodityAdapter;
import com.miremex.ui.usercenter.base.BaseListFragment;
import com.miremex.ui.usercenter.bean.OrderCommodityListModel;
import com.miremex.ui.usercenter.bean.OrderModel;
import com.miremex.ui.usercenter.bean.ShareCommodityInfo;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.miremex.util.nfts.net.GetUserOrderList;

/**
 * @功能描述：我的订单中的商品
 */
public class MyOrderCommodityFragment extends BaseListFragment<OrderModel,MyShareCommodityActivity>{

    GetUserOrderList getUserOrderList;

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        setEmptyMainTitle("暂无已完成订单");
        setEmptyIconID(R.drawable.icon_zanwudingdan);
        // The fetcher and both of its listeners are set up here, so beginRefresh and beginLoadMore
        // depend on onCreateView having run.
        getUserOrderList =new GetUserOrderList(getActivity());
        getUserOrderList.setOnRefreshListDataListener(getOnRefreshListDataListener());
        getUserOrderList.setOnLoadMoreListDataListener(getOnLoadMoreListDataListener());
    }

    @Override
    protected BaseCommonAdapter<OrderModel> getListAdapter() {
        return new MyOrderCommodityAdapter(getActivity(), listData);
    }

    /**
     * The cast to MyOrderCommodityAdapter holds because getListAdapter returns that type. If
     * getListAdapter is changed, this cast must change with it.
     */
    @Override
    public void setAdapterListener() {
        super.setAdapterListener();
        ((MyOrderCommodityAdapter)mAdapter).setOnCommodityItemClick(new MyOrderCommodityAdapter.onCommodityItemClick() {
            @Override
            public void onItemClick(OrderCommodityListModel orderCommodityListModel,OrderModel orderModel) {

                CurrencyDao currencyDao = CurrencyDaoImpl.getInstance(baseActivity);
                // The currency comes from the order's cost model, not from the product, so every
                // product in one order shows the same currency name.
                String cn = currencyDao.getCurrencyName(orderModel.getModelOrderCost().getiCurrency() + "");
                // The product supplies its ID, title, image and price. The mall name and URL come
                // from the parent order.
                ShareCommodityInfo shareCommodityInfo = new ShareCommodityInfo(orderCommodityListModel.getiInfoID(),
                        orderCommodityListModel
                        .getStrInfoTitle(), orderCommodityListModel.getStrMainImage(), cn + " " + orderCommodityListModel
                        .getDecCommodityPrice(), orderModel.getStrMallName(), orderModel.getStrMallUrl());
                baseActivity.selectCommodity(shareCommodityInfo);
            }
        });
    }

    @Override
    public void beginRefresh() {
        // The argument order is user ID, password, 0, then paging. This differs from the order
        // used by MyOrderCommodityFragmentV2.
        getUserOrderList.refresh(userInfoModel.getUserID(),userInfoModel.getStrAPPPwd(),0,pageIndex,pageSize);
    }

    @Override
    public void beginLoadMore() {
        // Load-more passes only paging values to the same fetcher.
        getUserOrderList.loadMore(pageIndex,pageSize);
    }

}
