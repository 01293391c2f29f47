/*
 * Requests the hot tag groups through BaseListNet under the api name HotTagGroup, with no form
 * fields.
 */
package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.bean.search.HotTagGroupListBean;
import com.miremex.util.nfts.net.base.BaseListNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;

/**
 * 热门搜索、分类、品牌等标签组
 */
public class GetHotTagGroupNetData extends BaseListNet<HotTagGroupListBean> {

    public GetHotTagGroupNetData(Context mContext) {
        super(mContext, HotTagGroupListBean.class);
    }

    @Override
    protected String getApi() {
        return "HotTagGroup";
    }

    public void refreshData() {
        // Resets to page 1 and empties params, so each refresh sends the same bare request.
        pageIndex = 1;
        params = new NftsRequestParams();
        beginRefresh();
    }
}
