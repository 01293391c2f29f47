/*
 * Fetches the user's cart commodities through BaseListNet's refresh path under the api name
 * CartCommodityList.
 */
package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.ui.usercenter.bean.CartCommodity;
import com.miremex.util.nfts.net.base.BaseListNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;

/**
 * 购物车中的商品（一次取完，不分页）
 */
public class GetCartCommodityList extends BaseListNet<CartCommodity> {

    public GetCartCommodityList(Context mContext) {
        super(mContext, CartCommodity.class);
    }

    @Override
    protected String getApi() {
        return "CartCommodityList";
    }

    /**
     * Each call builds fresh params holding only the user ID and password, and resets the page
     * index to 1.
     */
    public void refresh(String p_iUserID, String p_strPwd) {
        pageIndex = 1;
        params = new NftsRequestParams();
        params.add("p_iUserID", p_iUserID);
        params.add("p_strPwd", p_strPwd);
        beginRefresh();
    }
}
