package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.bean.buying.commodity.CommodityTagSelectBean;
import com.miremex.util.nfts.net.base.BaseBeanNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;
import com.miremex.util.nfts.net.inter.OnBeanDataListener;

/**
 * 商品的规格标签（选择规格页）. Same request as util.net_data.InfoWithCommodityTagListQuery,
 * whose callback only hands over title, image and tags; here the whole answer becomes a
 * CommodityTagSelectBean.
 */
public class GetCommodityTagSelectNetData extends BaseBeanNet<CommodityTagSelectBean> {

    public GetCommodityTagSelectNetData(Context mContext) {
        super(mContext, CommodityTagSelectBean.class);
    }

    @Override
    protected String getApi() {
        return "InfoWithCommodityTagListQuery";
    }

    public void getData(int infoId, OnBeanDataListener<CommodityTagSelectBean> onBeanDataListener) {
        setOnBeanDataListener(onBeanDataListener);
        params = new NftsRequestParams();
        params.add("p_iInfoID", infoId);
        getData();
    }
}
