/*
 * Groups one order's status, time, delivery contact and address, mall and trader names, a nested
 * OrderCost and the list of OrderCommodityListModel lines, all as plain fields with getters and
 * setters and no logic. Status and refund codes are raw ints that readers compare against the
 * values listed above. Descriptions such as strOrderStatusDes come ready-made as text. OrderCost
 * is a static nested class, so its instances carry no hidden reference to an OrderModel and can be
 * created or serialized on their own.
 */
package com.miremex.ui.usercenter.bean;

import java.util.ArrayList;

/**
 * One order with its address, costs and commodity lines (OrdersWithCommodityListByOrderID).
 * iOrderStatus: 1 awaiting payment, 2 awaiting shipment, 5 awaiting receipt, 6 finished, 7 closed.
 */
public class OrderModel extends BaseBean {

    private int iOrderID;
    /**
     * A status code outside the listed values is stored as it is and nothing here rejects it, so
     * readers need a default branch.
     */
    private int iOrderStatus;
    private int iTraderID;
    /** 1 refunded, 2 refunding. */
    private int iIsRefund;
    /**
     * iIsRefundTax is kept apart from iIsRefund, so the tax refund state is held separately from
     * the order refund state.
     */
    private int iIsRefundTax;
    /** "yyyy-MM-ddTHH:mm:ss.fff". */
    private String dtOrderTime;
    /**
     * These are ready-made labels that are shown as they are; none of them is derived from
     * iOrderStatus here.
     */
    private String strOrderStatusDes;
    private String strCloseTypeDes;
    private String strCloseMark;
    private String strContacts;
    private String strMobilePhone;
    /**
     * This is personal data of the recipient, and it travels with the order whenever the bean is
     * serialized, since the field is not transient.
     */
    private String strIDCardNumber;
    /**
     * Province, city and district arrive as names only, unlike UserAddressModel, which also keeps
     * their codes.
     */
    private String strProvinceName;
    private String strCityName;
    private String strDistrictName;
    private String strAddress;
    private String strMallName;
    private String strMallUrl;
    private String strTraderName;
    /**
     * This is null when the reply has no ModelOrderCost object, so readers of costs must check it
     * first.
     */
    private OrderCost ModelOrderCost;
    /**
     * This is null until set. The getter returns the list itself, not a copy, so adding or
     * removing lines through it changes this order.
     */
    private ArrayList<OrderCommodityListModel> ListOrdersCommodity;

    public int getiOrderID() {
        return iOrderID;
    }

    public void setiOrderID(int iOrderID) {
        this.iOrderID = iOrderID;
    }

    public int getiOrderStatus() {
        return iOrderStatus;
    }

    public void setiOrderStatus(int iOrderStatus) {
        this.iOrderStatus = iOrderStatus;
    }

    public int getiTraderID() {
        return iTraderID;
    }

    public void setiTraderID(int iTraderID) {
        this.iTraderID = iTraderID;
    }

    public int getiIsRefund() {
        return iIsRefund;
    }

    public void setiIsRefund(int iIsRefund) {
        this.iIsRefund = iIsRefund;
    }

    public int getiIsRefundTax() {
        return iIsRefundTax;
    }

    public void setiIsRefundTax(int iIsRefundTax) {
        this.iIsRefundTax = iIsRefundTax;
    }

    public String getDtOrderTime() {
        return dtOrderTime;
    }

    public void setDtOrderTime(String dtOrderTime) {
        this.dtOrderTime = dtOrderTime;
    }

    public String getStrOrderStatusDes() {
        return strOrderStatusDes;
    }

    public void setStrOrderStatusDes(String strOrderStatusDes) {
        this.strOrderStatusDes = strOrderStatusDes;
    }

    public String getStrCloseTypeDes() {
        return strCloseTypeDes;
    }

    public void setStrCloseTypeDes(String strCloseTypeDes) {
        this.strCloseTypeDes = strCloseTypeDes;
    }

    public String getStrCloseMark() {
        return strCloseMark;
    }

    public void setStrCloseMark(String strCloseMark) {
        this.strCloseMark = strCloseMark;
    }

    public String getStrContacts() {
        return strContacts;
    }

    public void setStrContacts(String strContacts) {
        this.strContacts = strContacts;
    }

    public String getStrMobilePhone() {
        return strMobilePhone;
    }

    public void setStrMobilePhone(String strMobilePhone) {
        this.strMobilePhone = strMobilePhone;
    }

    public String getStrIDCardNumber() {
        return strIDCardNumber;
    }

    public void setStrIDCardNumber(String strIDCardNumber) {
        this.strIDCardNumber = strIDCardNumber;
    }

    public String getStrProvinceName() {
        return strProvinceName;
    }

    public void setStrProvinceName(String strProvinceName) {
        this.strProvinceName = strProvinceName;
    }

    public String getStrCityName() {
        return strCityName;
    }

    public void setStrCityName(String strCityName) {
        this.strCityName = strCityName;
    }

    public String getStrDistrictName() {
        return strDistrictName;
    }

    public void setStrDistrictName(String strDistrictName) {
        this.strDistrictName = strDistrictName;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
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

    public String getStrTraderName() {
        return strTraderName;
    }

    public void setStrTraderName(String strTraderName) {
        this.strTraderName = strTraderName;
    }

    public OrderCost getModelOrderCost() {
        return ModelOrderCost;
    }

    public void setModelOrderCost(OrderCost modelOrderCost) {
        ModelOrderCost = modelOrderCost;
    }

    public ArrayList<OrderCommodityListModel> getListOrdersCommodity() {
        return ListOrdersCommodity;
    }

    public void setListOrdersCommodity(ArrayList<OrderCommodityListModel> listOrdersCommodity) {
        ListOrdersCommodity = listOrdersCommodity;
    }

    /**
     * The order's cost breakdown (key ModelOrderCost). Amounts are kept as the text the server
     * sends; decTax and decRealTax are parsed as floats by the order screen.
     */
    public static class OrderCost extends BaseBean {

        /**
         * The currency is a numeric code, so showing a name or symbol needs a lookup outside this
         * bean.
         */
        private int iCurrency;
        /**
         * decTotalPrice is sent on its own and is not computed from the parts below. Nothing here
         * checks that the parsed parts add up to it.
         */
        private String decTotalPrice;
        private String decCommodityPrice;
        private String decFremdnessFee;
        private String decPurchasingFee;
        /**
         * A null or non-numeric value makes a float parse throw, so callers must guard each of
         * these before parsing.
         */
        private String decTax;
        private String decRealTax;
        /**
         * Like the other amounts, this may be null when absent, since String fields start as null.
         */
        private String decDiscounts;

        public int getiCurrency() {
            return iCurrency;
        }

        public void setiCurrency(int iCurrency) {
            this.iCurrency = iCurrency;
        }

        public String getDecTotalPrice() {
            return decTotalPrice;
        }

        public void setDecTotalPrice(String decTotalPrice) {
            this.decTotalPrice = decTotalPrice;
        }

        public String getDecCommodityPrice() {
            return decCommodityPrice;
        }

        public void setDecCommodityPrice(String decCommodityPrice) {
            this.decCommodityPrice = decCommodityPrice;
        }

        public String getDecFremdnessFee() {
            return decFremdnessFee;
        }

        public void setDecFremdnessFee(String decFremdnessFee) {
            this.decFremdnessFee = decFremdnessFee;
        }

        public String getDecPurchasingFee() {
            return decPurchasingFee;
        }

        public void setDecPurchasingFee(String decPurchasingFee) {
            this.decPurchasingFee = decPurchasingFee;
        }

        public String getDecTax() {
            return decTax;
        }

        public void setDecTax(String decTax) {
            this.decTax = decTax;
        }

        public String getDecRealTax() {
            return decRealTax;
        }

        public void setDecRealTax(String decRealTax) {
            this.decRealTax = decRealTax;
        }

        public String getDecDiscounts() {
            return decDiscounts;
        }

        public void setDecDiscounts(String decDiscounts) {
            this.decDiscounts = decDiscounts;
        }
    }
}
