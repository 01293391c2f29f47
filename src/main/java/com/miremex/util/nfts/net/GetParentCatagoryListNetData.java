/*
 * Requests the top-level categories through BaseListNet under the api name ParentCatagoryList.
 */
package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.bean.search.CategoryBean;
import com.miremex.util.nfts.net.base.BaseListNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;

/**
 * 一级分类列表
 */
public class GetParentCatagoryListNetData extends BaseListNet<CategoryBean> {

    public GetParentCatagoryListNetData(Context mContext) {
        super(mContext, CategoryBean.class);
    }

    @Override
    protected String getApi() {
        return "ParentCatagoryList";
    }

    public void refresh() {
        // Each refresh restarts at page 1 with empty params, so repeated calls send the same
        // request.
        pageIndex = 1;
        params = new NftsRequestParams();
        beginRefresh();
    }
}
