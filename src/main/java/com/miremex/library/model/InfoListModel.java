/*
 * Plain data holder with only getters and setters. It is Serializable, so an item, or a subclass
 * such as InfoDetailModel, can travel as an Intent extra or be stored with ACache.put(String,
 * Serializable).
 */
package com.miremex.library.model;

import java.io.Serializable;

/**
 * One item of the main info (commodity) lists. IsTop 2 marks a pinned item, IsPurchasing 1 one
 * that can be bought through the app; InfoReview is the review count.
 */
public class InfoListModel implements Serializable {

    private int InfoID;
    private String InfoTitle;
    private String InfoImage;
    /**
     * Kept as text exactly as received; nothing here treats it as a number.
     */
    private String CommodityPrice;
    private String MallName;
    /**
     * Raw server time string. TimeFormatUtil or DateTimeUtil.getFriendly can format it, and they
     * show an unparsable value unchanged.
     */
    private String InfoTime;
    private int InfoReview;
    /**
     * An int flag, so a model built without it holds 0 and counts as not pinned.
     */
    private int IsTop;
    /**
     * Also 0 when never set, which is neither 1 nor 2.
     */
    private int IsPurchasing;

    public int getInfoID() {
        return InfoID;
    }

    public void setInfoID(int infoID) {
        InfoID = infoID;
    }

    public String getInfoTitle() {
        return InfoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        InfoTitle = infoTitle;
    }

    public String getInfoImage() {
        return InfoImage;
    }

    public void setInfoImage(String infoImage) {
        InfoImage = infoImage;
    }

    public String getCommodityPrice() {
        return CommodityPrice;
    }

    public void setCommodityPrice(String commodityPrice) {
        CommodityPrice = commodityPrice;
    }

    public String getMallName() {
        return MallName;
    }

    public void setMallName(String mallName) {
        MallName = mallName;
    }

    public String getInfoTime() {
        return InfoTime;
    }

    public void setInfoTime(String infoTime) {
        InfoTime = infoTime;
    }

    public int getInfoReview() {
        return InfoReview;
    }

    public void setInfoReview(int infoReview) {
        InfoReview = infoReview;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public int getIsPurchasing() {
        return IsPurchasing;
    }

    public void setIsPurchasing(int isPurchasing) {
        IsPurchasing = isPurchasing;
    }
}
