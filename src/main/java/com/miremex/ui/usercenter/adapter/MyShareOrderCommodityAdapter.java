/*
 * Lists ShareOrderCommodityBean entries in the item_share_order_commodity row. Its static
 * setCommodity is the one place that writes that row's image, title, price and mall fields.
 * CartCommodityAdapter, MyOrderCommodityAdapter and OrderCommodityListAdapter call it too, each
 * building its own price text first.
 */
package com.miremex.ui.usercenter.adapter;

import android.content.Context;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.ShareOrderCommodityBean;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;

import java.util.List;

/**
 * Bought commodities the user can label a share order with. The commodity row it fills
 * (setCommodity) is also used by the order and cart lists.
 */
public class MyShareOrderCommodityAdapter extends BaseCommonAdapter<ShareOrderCommodityBean> {

    private CurrencyDao currencyDao;

    public MyShareOrderCommodityAdapter(Context context, List<ShareOrderCommodityBean> list) {
        super(context, list, R.layout.item_share_order_commodity);
        // The currency DAO is fetched once and reused for every row.
        currencyDao = CurrencyDaoImpl.getInstance(context);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, ShareOrderCommodityBean bean) {
        // The currency code becomes a string key for the name lookup. A name N and a price 20 give
        // "N 20".
        setCommodity(commonViewHolder, bean.getMainImage(), bean.getInfoTitle(),
                currencyDao.getCurrencyName(bean.getCurrency() + "") + " " + bean.getCommodityPrice(), bean.getMallName());
    }

    /**
     * Fills a row inflated from item_share_order_commodity.
     */
    static void setCommodity(CommonViewHolder holder, String image, String title, String price, String mallName) {
        // Each setter returns the holder, so all four fields are set in one chain. The fourth slot
        // is for the mall, but order rows put a tag name there.
        holder.setNetImage(R.id.image_iv_share_order_commodity, image)
                .setText(R.id.title_tv_share_order_commodity, title)
                .setText(R.id.price_tv_share_order_commodity, price)
                .setText(R.id.mall_tv_share_order_commodity, mallName);
    }
}
