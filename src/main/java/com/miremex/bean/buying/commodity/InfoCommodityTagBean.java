/*
 * Holds the data of one commodity tag as plain fields: identifiers and names, text for mall, brand
 * and image, currency and size values, an attribute string with a separate JSON object, and two
 * BigDecimal amounts. Accessors store and return values without checks or conversion, so unset
 * fields stay null, or 0 for the int fields. CommodityTagSelectBean reads decTagPrice and
 * decFremdnessFee from each item of its tag list to work out its price and fee ranges.
 */
package com.miremex.bean.buying.commodity;

import com.alibaba.fastjson.JSONObject;
import com.miremex.ui.usercenter.bean.BaseBean;

import java.math.BigDecimal;

public class InfoCommodityTagBean extends BaseBean {

    private int iCommodityTagID;
    private String strCommodityTagName;
    private String strAttributeTagCol;
    private String strMainImage;
    /**
     * Must be non-null for any item passed to CommodityTagSelectBean.setInfoCommodityTagList,
     * which rounds it half up to two places.
     */
    private BigDecimal decTagPrice;
    private String strMallName;

    /**
     * Currency code as an int; it is 0 when never set, and nothing in this class maps it to a
     * currency.
     */
    private int iCurrency;

    public int getiCurrency() {
        return iCurrency;
    }

    public void setiCurrency(int iCurrency) {
        this.iCurrency = iCurrency;
    }

    private String strMallUrl;
    private String strBrandUrl;
    private String strBrandName;
    private String strBrandEngName;
    /**
     * Same non-null requirement as decTagPrice; the range code reads it with the same two-place
     * rounding.
     */
    private BigDecimal decFremdnessFee;

    private String strInfoTitle;

    public String getStrInfoTitle() {
        return strInfoTitle;
    }

    public void setStrInfoTitle(String strInfoTitle) {
        this.strInfoTitle = strInfoTitle;
    }


    /**
     * Kept apart from strAttributeTagCol: setting one does not update the other, so callers that
     * change the attribute text must refresh this object themselves.
     */
    private JSONObject AttributeTagColJson;

    /**
     * Held as strings despite the dec prefix; nothing in this class parses them, so any numeric
     * use must parse the text and handle bad values itself.
     */
    private String decWeight;
    private String decVolume;

    public String getDecWeight() {
        return decWeight;
    }

    public void setDecWeight(String decWeight) {
        this.decWeight = decWeight;
    }

    public String getDecVolume() {
        return decVolume;
    }

    public void setDecVolume(String decVolume) {
        this.decVolume = decVolume;
    }

    public JSONObject getAttributeTagColJson() {
        return AttributeTagColJson;
    }

    public void setAttributeTagColJson(JSONObject AttributeTagColJson) {
        this.AttributeTagColJson = AttributeTagColJson;
    }

    public int getiCommodityTagID() {
        return iCommodityTagID;
    }

    public void setiCommodityTagID(int iCommodityTagID) {
        this.iCommodityTagID = iCommodityTagID;
    }

    public String getStrCommodityTagName() {
        return strCommodityTagName;
    }

    public void setStrCommodityTagName(String strCommodityTagName) {
        this.strCommodityTagName = strCommodityTagName;
    }

    public String getStrAttributeTagCol() {
        return strAttributeTagCol;
    }

    public void setStrAttributeTagCol(String strAttributeTagCol) {
        this.strAttributeTagCol = strAttributeTagCol;
    }

    public String getStrMainImage() {
        return strMainImage;
    }

    public void setStrMainImage(String strMainImage) {
        this.strMainImage = strMainImage;
    }

    public String getStrMallName() {
        return strMallName;
    }

    public void setStrMallName(String strMallName) {
        this.strMallName = strMallName;
    }

    public String getStrMallUrl() {
        return strMallUrl;
    }

    public void setStrMallUrl(String strMallUrl) {
        this.strMallUrl = strMallUrl;
    }

    public String getStrBrandUrl() {
        return strBrandUrl;
    }

    public void setStrBrandUrl(String strBrandUrl) {
        this.strBrandUrl = strBrandUrl;
    }

    public String getStrBrandName() {
        return strBrandName;
    }

    public void setStrBrandName(String strBrandName) {
        this.strBrandName = strBrandName;
    }

    public String getStrBrandEngName() {
        return strBrandEngName;
    }

    public void setStrBrandEngName(String strBrandEngName) {
        this.strBrandEngName = strBrandEngName;
    }

    public BigDecimal getDecTagPrice() {
        return decTagPrice;
    }

    public void setDecTagPrice(BigDecimal decTagPrice) {
        this.decTagPrice = decTagPrice;
    }

    public BigDecimal getDecFremdnessFee() {
        return decFremdnessFee;
    }

    public void setDecFremdnessFee(BigDecimal decFremdnessFee) {
        this.decFremdnessFee = decFremdnessFee;
    }

}
