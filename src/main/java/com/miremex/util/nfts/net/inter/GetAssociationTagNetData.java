package com.miremex.util.nfts.net.inter;

import android.content.Context;

import com.miremex.bean.search.HotTagGroupListBean;
import com.miremex.util.nfts.net.base.BaseListNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;

/**
 * 搜索联想标签：输入的文字对应的分类、品牌、商城等标签组
 */
public class GetAssociationTagNetData extends BaseListNet<HotTagGroupListBean> {

    public GetAssociationTagNetData(Context mContext) {
        super(mContext, HotTagGroupListBean.class);
        setIsSearchApi(true);
    }

    @Override
    protected String getApi() {
        return "AssociationTag";
    }

    /**
     * Asks for the tag groups matching the text typed so far; the answer goes to the refresh
     * listener.
     */
    public void refreshData(String keyWord) {
        pageIndex = 1;
        params = new NftsRequestParams();
        params.add("keyWord", keyWord);
        beginRefresh();
    }
}
