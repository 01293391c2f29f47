/*
 * Holds one cart line as plain getters and setters with no logic, so it carries whatever values
 * are set on it. int fields stay 0 and String fields stay null until set. All fields are ints or
 * Strings, so the bean serializes through BaseBean as it is.
 */
package com.miremex.ui.usercenter.bean;

/**
 * One commodity in the user's cart: the chosen tag (iCommodityTagID, strCommodityTagName) of an
 * info, the trader buying it and the quantity. iCountry is the currency code of the price.
 */
public class CartCommodity extends BaseBean {

    private int iInfoID;
    private String strInfoTitle;
    private String strMainImage;
    /**
     * The price is kept as text, so any sum or comparison must parse it first, and a null or
     * unparsable value is left for the caller to handle.
     */
    private String decCommodityPrice;
    private String strMallName;
    private String strMallUrl;
    /**
     * Read this together with decCommodityPrice, since the price text alone does not say which
     * currency it is in.
     */
    private int iCountry;
    private int iCartID;
    private int iTraderID;
    /**
     * iInfoID alone does not identify the chosen variant; the tag ID and tag name say which one
     * was picked.
     */
    private int iCommodityTagID;
    private String strCommodityTagName;
    /**
     * iQuantity has no bounds here, so zero or negative values pass through unchecked.
     */
    private int iQuantity;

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

    public String getStrMainImage() {
        return strMainImage;
    }

    public void setStrMainImage(String strMainImage) {
        this.strMainImage = strMainImage;
    }

    public String getDecCommodityPrice() {
        return decCommodityPrice;
    }

    public void setDecCommodityPrice(String decCommodityPrice) {
        this.decCommodityPrice = decCommodityPrice;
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

    public int getiCountry() {
        return iCountry;
    }

    public void setiCountry(int iCountry) {
        this.iCountry = iCountry;
    }

    public int getiCartID() {
        return iCartID;
    }

    public void setiCartID(int iCartID) {
        this.iCartID = iCartID;
    }

    public int getiTraderID() {
        return iTraderID;
    }

    public void setiTraderID(int iTraderID) {
        this.iTraderID = iTraderID;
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

    public int getiQuantity() {
        return iQuantity;
    }

    public void setiQuantity(int iQuantity) {
        this.iQuantity = iQuantity;
    }
}
