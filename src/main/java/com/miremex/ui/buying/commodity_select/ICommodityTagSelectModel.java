/*
 * Contract for the two asynchronous loads the presenter uses, the commodity by info id and the
 * ZhiGouLiuChen content, each reporting through OnBeanDataListener callbacks.
 */
package com.miremex.ui.buying.commodity_select;

import com.miremex.bean.buying.ZhiGouLiuChenBean;
import com.miremex.bean.buying.commodity.CommodityTagSelectBean;
import com.miremex.util.nfts.net.inter.OnBeanDataListener;

/**
 * 商品选择标签Model接口
 */
public interface ICommodityTagSelectModel {

    void getZhiGouLiuChen(OnBeanDataListener<ZhiGouLiuChenBean> onBeanDataListener);

    void getCommodityData(int infoId, OnBeanDataListener<CommodityTagSelectBean> onBeanDataListener);
}
