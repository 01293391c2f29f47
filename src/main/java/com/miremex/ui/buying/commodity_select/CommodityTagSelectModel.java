/*
 * Supplies the commodity tag screen's data. The constructor builds two network fetchers with the
 * same context, and each interface method forwards its arguments to one of them. That fetcher
 * reports its result through the listener passed in.
 */
package com.miremex.ui.buying.commodity_select;

import android.content.Context;

import com.miremex.bean.buying.ZhiGouLiuChenBean;
import com.miremex.bean.buying.commodity.CommodityTagSelectBean;
import com.miremex.util.nfts.net.GetCommodityTagSelectNetData;
import com.miremex.util.nfts.net.GetZhigouLiuChen;
import com.miremex.util.nfts.net.base.BaseStringNet;
import com.miremex.util.nfts.net.inter.OnBeanDataListener;

/**
 * 商品选择标签Model
 */
public class CommodityTagSelectModel extends BaseStringNet implements ICommodityTagSelectModel{
    private GetZhigouLiuChen getZhigouLiuChen;
    private GetCommodityTagSelectNetData getCommodityTagSelectNetData;

    /**
     * Both fetchers are created here, so they exist before either get method can be called.
     */
    public CommodityTagSelectModel(Context mContext) {
        super(mContext);
        getZhigouLiuChen = new GetZhigouLiuChen(mContext);
        getCommodityTagSelectNetData = new GetCommodityTagSelectNetData(mContext);
    }

    @Override
    public void getZhiGouLiuChen(OnBeanDataListener<ZhiGouLiuChenBean> onBeanDataListener) {
        getZhigouLiuChen.getData(onBeanDataListener);
    }

    /**
     * Passes infoId and the listener through to the fetcher unchanged.
     */
    @Override
    public void getCommodityData(int infoId,OnBeanDataListener<CommodityTagSelectBean> onBeanDataListener) {
        getCommodityTagSelectNetData.getData(infoId,onBeanDataListener);
    }

    @Override
    protected String getApi() {
        return null;
    }
}
