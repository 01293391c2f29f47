/*
 * Binds one row per OrderModel. The header carries mall name, status text and a total line. Inside
 * it, a LinearLayout is rebuilt with one commodity row per entry of the order's commodity list,
 * each filled through MyShareOrderCommodityAdapter.setCommodity. Each rebuilt row gets a click
 * listener that reports the commodity together with its order to the registered
 * onCommodityItemClick.
 */
package com.miremex.ui.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.OrderCommodityListModel;
import com.miremex.ui.usercenter.bean.OrderModel;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;

import java.util.List;

/**
 * One row per order: mall and status, one commodity row (as in MyShareOrderCommodityAdapter) for
 * each commodity of the order, and the order total. A tap on a commodity is reported through
 * onCommodityItemClick together with its order.
 */
public class MyOrderCommodityAdapter extends BaseCommonAdapter<OrderModel> {

    private CurrencyDao currencyDao;
    /**
     * Optional; while it is null, taps on commodity rows do nothing.
     */
    private onCommodityItemClick onCommodityItemClick;

    public interface onCommodityItemClick {
        void onItemClick(OrderCommodityListModel orderCommodityListModel, OrderModel orderModel);
    }

    public MyOrderCommodityAdapter(Activity activity, List<OrderModel> list) {
        super(activity, list, R.layout.item_my_order_commodity);
        currencyDao = CurrencyDaoImpl.getInstance(activity);
    }

    /**
     * May be called before or after rows are bound, since the listeners read this field only when
     * tapped.
     */
    public void setOnCommodityItemClick(onCommodityItemClick onCommodityItemClick) {
        this.onCommodityItemClick = onCommodityItemClick;
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, final OrderModel orderModel) {
        // The currency name is looked up once per order, from the order cost's currency, and
        // shared by all its commodity rows.
        String currency = currencyDao.getCurrencyName(orderModel.getModelOrderCost().getiCurrency() + "");
        commonViewHolder.setText(R.id.mall_tv_my_order_commodity, orderModel.getStrMallName())
                .setText(R.id.status_tv_my_order_commodity, orderModel.getStrOrderStatusDes())
                .setText(R.id.total_tv_my_order_commodity, "共" + orderModel.getListOrdersCommodity().size()
                        + "件商品  合计：￥" + orderModel.getModelOrderCost().getDecTotalPrice());
        LinearLayout container = commonViewHolder.getChildView(R.id.container_my_order_commodity);
        // Cleared first because the row's container may still hold commodity rows from an earlier
        // bind; without this they would pile up.
        container.removeAllViews();
        // final so the anonymous listener can capture the commodity and its order.
        for (final OrderCommodityListModel commodity : orderModel.getListOrdersCommodity()) {
            // A null view to reuse is passed for each commodity row.
            CommonViewHolder row = CommonViewHolder.get(mContext, null, container, R.layout.item_share_order_commodity);
            // The price text is currency, space, price, then " x" and quantity, e.g. "N 9.9 x2".
            // The tag name fills the mall slot.
            MyShareOrderCommodityAdapter.setCommodity(row, commodity.getStrMainImage(), commodity.getStrInfoTitle(),
                    currency + " " + commodity.getDecCommodityPrice() + " x" + commodity.getiQuantity(), commodity.getStrCommodityTagName());
            row.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommodityItemClick != null) {
                        onCommodityItemClick.onItemClick(commodity, orderModel);
                    }
                }
            });
            container.addView(row.getConvertView());
        }
    }
}
