/*
 * Shows cart commodities in the shared item_share_order_commodity row. Each CartCommodity is
 * reduced to image, title, price text and mall name, and these are handed to
 * MyShareOrderCommodityAdapter.setCommodity.
 */
package com.miremex.ui.usercenter.adapter;

import android.content.Context;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.CartCommodity;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;

import java.util.List;

/**
 * Cart commodities, in the same row as MyShareOrderCommodityAdapter.
 */
public class CartCommodityAdapter extends BaseCommonAdapter<CartCommodity> {

    private CurrencyDao currencyDao;

    public CartCommodityAdapter(Context context, List<CartCommodity> list) {
        super(context, list, R.layout.item_share_order_commodity);
        // The currency DAO is fetched once for the adapter and reused for every row.
        currencyDao = CurrencyDaoImpl.getInstance(context);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, CartCommodity cartCommodity) {
        // The int from getiCountry is turned into a string for the currency-name lookup, then a
        // space and the raw price follow. A name N and a price 12.5 give "N 12.5".
        MyShareOrderCommodityAdapter.setCommodity(commonViewHolder, cartCommodity.getStrMainImage(), cartCommodity.getStrInfoTitle(),
                currencyDao.getCurrencyName(cartCommodity.getiCountry() + "") + " " + cartCommodity.getDecCommodityPrice(),
                cartCommodity.getStrMallName());
    }
}
