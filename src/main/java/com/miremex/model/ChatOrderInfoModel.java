package com.miremex.model;

import java.io.Serializable;

/**
 * The order a customer-service chat is about: id, status text, mall, a description of the
 * commodities and an image. Passed to the chat screens as an Intent extra.
 */
public class ChatOrderInfoModel implements Serializable {

    private String orderId;
    private String orderStatus;
    private String mallName;
    private String commodityDes;
    private String mainImage;

    public ChatOrderInfoModel(String orderId, String orderStatus, String mallName, String commodityDes, String mainImage) {
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.mallName = mallName;
        this.commodityDes = commodityDes;
        this.mainImage = mainImage;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getMallName() {
        return mallName;
    }

    public String getCommodityDes() {
        return commodityDes;
    }

    public String getMainImage() {
        return mainImage;
    }
}
