package com.miremex.bean.Special;

import com.miremex.ui.usercenter.bean.BaseBean;

/**
 * A commodity recommended in a topic. iIsPurchasing 1 and IsTop 2 add a tag; btSaleStatus 0
 * normal, 1 price up, 2 sold out, 3 expired. iInfoID 0 marks the "more" tile.
 */
public class listRecommendInfo extends BaseBean {

    private int iInfoID;
    private String strInfoTitle;
    private String strCommodityPrice;
    private String strMainImage;
    private int iIsPurchasing;
    private int IsTop;
    private int btSaleStatus;
    private Mall Mall;

    public int getiInfoID() {
        return iInfoID;
    }

    public void setiInfoID(int iInfoID) {
        this.iInfoID = iInfoID;
    }

    public String getStrInfoTitle() {
        return strInfoTitle;
    }

    public void setStrInfoTitle(String strInfoTitle) {
        this.strInfoTitle = strInfoTitle;
    }

    public String getStrCommodityPrice() {
        return strCommodityPrice;
    }

    public void setStrCommodityPrice(String strCommodityPrice) {
        this.strCommodityPrice = strCommodityPrice;
    }

    public String getStrMainImage() {
        return strMainImage;
    }

    public void setStrMainImage(String strMainImage) {
        this.strMainImage = strMainImage;
    }

    public int getiIsPurchasing() {
        return iIsPurchasing;
    }

    public void setiIsPurchasing(int iIsPurchasing) {
        this.iIsPurchasing = iIsPurchasing;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public int getBtSaleStatus() {
        return btSaleStatus;
    }

    public void setBtSaleStatus(int btSaleStatus) {
        this.btSaleStatus = btSaleStatus;
    }

    public Mall getMall() {
        return Mall;
    }

    public void setMall(Mall mall) {
        Mall = mall;
    }

    /**
     * The mall the commodity is sold in.
     */
    public static class Mall extends BaseBean {

        private String strMallName;

        public String getStrMallName() {
            return strMallName;
        }

        public void setStrMallName(String strMallName) {
            this.strMallName = strMallName;
        }
    }
}
