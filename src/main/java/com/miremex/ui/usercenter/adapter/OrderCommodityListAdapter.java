/*
 * Binds the commodities of a single order into the shared item_share_order_commodity row. It uses
 * a currency unit fixed by the caller rather than a lookup.
 */
package com.miremex.ui.usercenter.adapter;

import android.content.Context;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.OrderCommodityListModel;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.ArrayList;

/**
 * Commodities of one order: image, title, price and quantity, and the chosen variant (tag name).
 */
public class OrderCommodityListAdapter extends BaseCommonAdapter<OrderCommodityListModel> {

    private String currencyUnit;

    public OrderCommodityListAdapter(Context context, ArrayList<OrderCommodityListModel> list, String currencyUnit) {
        super(context, list, R.layout.item_share_order_commodity);
        // Prepended to every price as given; no currency lookup happens here.
        this.currencyUnit = currencyUnit;
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, OrderCommodityListModel commodity) {
        // No space separates unit and price here. A unit U, a price 3 and a quantity 2 give "U3
        // x2". The tag name fills the mall slot.
        MyShareOrderCommodityAdapter.setCommodity(commonViewHolder, commodity.getStrMainImage(), commodity.getStrInfoTitle(),
                currencyUnit + commodity.getDecCommodityPrice() + " x" + commodity.getiQuantity(), commodity.getStrCommodityTagName());
    }
}
