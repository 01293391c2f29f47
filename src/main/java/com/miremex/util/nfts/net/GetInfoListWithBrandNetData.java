package com.miremex.util.nfts.net;

import android.content.Context;

/**
 * 分类/品牌/商城筛选后的商品列表。The brand filter travels in InfoListParams' brightUrl, which
 * GetInfoList already sends, so the request is GetInfoList's.
 */
public class GetInfoListWithBrandNetData extends GetInfoList {

    public GetInfoListWithBrandNetData(Context mContext) {
        super(mContext);
    }
}
