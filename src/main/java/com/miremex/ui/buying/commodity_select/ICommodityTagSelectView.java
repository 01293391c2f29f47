/*
 * Screen operations the presenter drives: filling the image, title, price and fee texts,
 * installing the tag adapter, showing the error view and the size-chart entry, and navigating to
 * the image dialog or the trader choice. getInfoID supplies the id that the presenter passes to
 * the model.
 */
package com.miremex.ui.buying.commodity_select;

import com.miremex.bean.buying.commodity.InfoCommodityTagBean;
import com.miremex.ui.buying.commodity_select.adapter.CommodityTagListAdapter;
import com.miremex.ui.usercenter.base.IBaseView;

/**
 * 商品选择标签View接口
 */
public interface ICommodityTagSelectView extends IBaseView {

    void getCommodityImageView();

    void netErrorView();

    void setZhiGouLiuChen(String titleStr, String imageUrl, String content);

    void setCommodityImage(String commodityImageUrl);

    void setCommodityPrice(String price);

    void setFremdnessfee(String fremdnessfee);

    void setCommodityData(String imageUrl, String commodityName, String commodityPrice, String fremdnessfee);

    void setCommodityTag(CommodityTagListAdapter commodityTagListAdapter);

    void toImageDialog(String imageUrl);

    void toTraderSelectActivity(InfoCommodityTagBean selectedTagBean);

    int getInfoID();

    String getCatUrl();

    void showChimacankao();
}
