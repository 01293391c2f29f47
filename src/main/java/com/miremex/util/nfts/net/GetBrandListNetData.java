/*
 * Requests the full brand list through BaseListNet under the api name BrandList.
 */
package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.bean.search.BrandBean;
import com.miremex.util.nfts.net.base.BaseListNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;

/**
 * 全部品牌列表（按首字母分组排列）
 */
public class GetBrandListNetData extends BaseListNet<BrandBean> {

    public GetBrandListNetData(Context mContext) {
        super(mContext, BrandBean.class);
    }

    @Override
    protected String getApi() {
        return "BrandList";
    }

    /**
     * Each refresh starts from page 1 with no form fields, so nothing from an earlier request is
     * sent again.
     */
    public void refresh() {
        pageIndex = 1;
        params = new NftsRequestParams();
        beginRefresh();
    }
}
