/*
 * Plain getters and setters for one order line, held in an OrderModel's ListOrdersCommodity. The
 * line keeps its own copy of title, tag name, image and price rather than a reference to an info
 * object, and its logistics sit in a nested OrderLogisticModel.
 */
package com.miremex.ui.usercenter.bean;

/**
 * One commodity line of an order (ListOrdersCommodity), with its logistics.
 */
public class OrderCommodityListModel extends BaseBean {

    /**
     * iOrderID lets a line be tied back to the OrderModel with the same iOrderID when the line is
     * handled on its own.
     */
    private int iOrderID;
    private int iOrdersCommodityID;
    private int iInfoID;
    private String strInfoTitle;
    private String strCommodityTagName;
    private String strMainImage;
    /**
     * The price is text and is not combined with iQuantity here, so any total must parse it and
     * multiply or sum outside this bean.
     */
    private String decCommodityPrice;
    private int iQuantity;
    private int iIsReview;
    private int iCancelType;
    /**
     * This is null when the reply has no OrdersLogistics object, so callers must check it before
     * reading tracking data.
     */
    private OrderLogisticModel OrdersLogistics;

    public int getiOrderID() {
        return iOrderID;
    }

    public void setiOrderID(int iOrderID) {
        this.iOrderID = iOrderID;
    }

    public int getiOrdersCommodityID() {
        return iOrdersCommodityID;
    }

    public void setiOrdersCommodityID(int iOrdersCommodityID) {
        this.iOrdersCommodityID = iOrdersCommodityID;
    }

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

    public String getStrCommodityTagName() {
        return strCommodityTagName;
    }

    public void setStrCommodityTagName(String strCommodityTagName) {
        this.strCommodityTagName = strCommodityTagName;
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

    public int getiQuantity() {
        return iQuantity;
    }

    public void setiQuantity(int iQuantity) {
        this.iQuantity = iQuantity;
    }

    public int getiIsReview() {
        return iIsReview;
    }

    public void setiIsReview(int iIsReview) {
        this.iIsReview = iIsReview;
    }

    public int getiCancelType() {
        return iCancelType;
    }

    public void setiCancelType(int iCancelType) {
        this.iCancelType = iCancelType;
    }

    public OrderLogisticModel getOrdersLogistics() {
        return OrdersLogistics;
    }

    public void setOrdersLogistics(OrderLogisticModel ordersLogistics) {
        OrdersLogistics = ordersLogistics;
    }
}
