/*
 * Lists the items in the user's shopping cart as one of the product pages in
 * MyShareCommodityActivity. Refresh asks GetCartCommodityList for the whole cart, and the results
 * go straight to the base list's refresh listener. Load-more always answers "no more", so the list
 * is a single page. Tapping a row turns the cart item into a ShareCommodityInfo, with a currency
 * name before the price, and passes it to the host activity. onCreateView must run before
 * beginRefresh because it creates the fetcher.
 */
package com.miremex.ui.usercenter.shareorder;

import android.view.View;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.adapter.CartCommodityAdapter;
import com.miremex.ui.usercenter.base.BaseListFragment;
import com.miremex.ui.usercenter.bean.CartCommodity;
import com.miremex.ui.usercenter.bean.ShareCommodityInfo;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.miremex.util.nfts.net.GetCartCommodityList;

/**
 * @功能描述：我的购物车中的商品
 */
public class MyCartCommodityFragment extends BaseListFragment<CartCommodity,MyShareCommodityActivity> {



    GetCartCommodityList getCartCommodityList;

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        // The fetcher is created here, so it exists only after the view is built.
        getCartCommodityList = new GetCartCommodityList(getActivity());
        // Only a refresh listener is bound, because this page never pages.
        getCartCommodityList.setOnRefreshListDataListener(getOnRefreshListDataListener());
        setEmptyMainTitle("暂无商品");
        setEmptyIconID(R.drawable.gouwucheweikong);
    }

    @Override
    protected BaseCommonAdapter<CartCommodity> getListAdapter() {
        return new CartCommodityAdapter(baseActivity,listData);
    }

    @Override
    protected void onItemClick(CartCommodity cartCommodity,int position) {
        super.onItemClick(cartCommodity,position);

        CurrencyDao currencyDao = CurrencyDaoImpl.getInstance(baseActivity);
        // The numeric country code is turned into a String with + "" for the lookup. The name it
        // returns is put before the price, as in cn + " " + price.
        String cn = currencyDao.getCurrencyName(cartCommodity.getiCountry() + "");

        ShareCommodityInfo shareCommodityInfo = new ShareCommodityInfo(cartCommodity.getiInfoID(), cartCommodity
                .getStrInfoTitle(),
                cartCommodity.getStrMainImage(), cn + " " + cartCommodity.getDecCommodityPrice(), cartCommodity.getStrMallName(),
                cartCommodity.getStrMallUrl());
        baseActivity.selectCommodity(shareCommodityInfo);
    }




    @Override
    public void beginRefresh() {
        getCartCommodityList.refresh(userInfoModel.getUserID(),userInfoModel.getStrAPPPwd());
        // "No more" is marked as soon as the refresh starts, so the list never asks for a second
        // page.
        onLoadMoreNoMore();
    }

    @Override
    public void beginLoadMore() {
        // Paging is not supported, so a load-more request just ends at once.
        onLoadMoreNoMore();
    }


}
