package com.miremex.ui.usercenter.bean;

import com.miremex.ui.shareorder.model.GoodInfo;

/**
 * A bought commodity the user can show in a share order: the goods summary plus the currency
 * code of its price and the mall url.
 */
public class ShareOrderCommodityBean extends GoodInfo {

    private int Currency;
    private String MallUrl;

    public int getCurrency() {
        return Currency;
    }

    public void setCurrency(int currency) {
        Currency = currency;
    }

    public String getMallUrl() {
        return MallUrl;
    }

    public void setMallUrl(String mallUrl) {
        MallUrl = mallUrl;
    }
}
