/*
 * Plain bean with a company-and-number pair, three name-and-number pairs (one per leg) and the
 * tracking rows. Nothing here links the rows to a particular leg or sorts them.
 */
package com.miremex.ui.usercenter.bean;

import java.util.List;

/**
 * Logistics of one order line (key OrdersLogistics): the foreign, international and domestic
 * legs with their tracking numbers, and the tracking rows.
 */
public class OrderLogisticModel extends BaseBean {

    /**
     * strTransportCompanyName and strTransportNumber form a pair apart from the three legs below,
     * and any of these Strings may be null when not sent.
     */
    private String strTransportCompanyName;
    private String strTransportNumber;
    private String strFremdness;
    /**
     * Each leg's number is stored next to its name, so a leg can have a name but a null number, or
     * the reverse, and the reader must handle both.
     */
    private String strFremdnessNumber;
    private String strInternational;
    private String strInternationalNumber;
    private String strDomestic;
    private String strDomesticNumber;
    /**
     * Unlike BaseShareOrderBean's list, this one has no initial value, so it is null until set.
     * The getter returns the stored list itself, so changes made through it change this bean.
     */
    private List<LogisticsListModel> LogisticsInfoList;

    public String getStrTransportCompanyName() {
        return strTransportCompanyName;
    }

    public void setStrTransportCompanyName(String strTransportCompanyName) {
        this.strTransportCompanyName = strTransportCompanyName;
    }

    public String getStrTransportNumber() {
        return strTransportNumber;
    }

    public void setStrTransportNumber(String strTransportNumber) {
        this.strTransportNumber = strTransportNumber;
    }

    public String getStrFremdness() {
        return strFremdness;
    }

    public void setStrFremdness(String strFremdness) {
        this.strFremdness = strFremdness;
    }

    public String getStrFremdnessNumber() {
        return strFremdnessNumber;
    }

    public void setStrFremdnessNumber(String strFremdnessNumber) {
        this.strFremdnessNumber = strFremdnessNumber;
    }

    public String getStrInternational() {
        return strInternational;
    }

    public void setStrInternational(String strInternational) {
        this.strInternational = strInternational;
    }

    public String getStrInternationalNumber() {
        return strInternationalNumber;
    }

    public void setStrInternationalNumber(String strInternationalNumber) {
        this.strInternationalNumber = strInternationalNumber;
    }

    public String getStrDomestic() {
        return strDomestic;
    }

    public void setStrDomestic(String strDomestic) {
        this.strDomestic = strDomestic;
    }

    public String getStrDomesticNumber() {
        return strDomesticNumber;
    }

    public void setStrDomesticNumber(String strDomesticNumber) {
        this.strDomesticNumber = strDomesticNumber;
    }

    public List<LogisticsListModel> getLogisticsInfoList() {
        return LogisticsInfoList;
    }

    public void setLogisticsInfoList(List<LogisticsListModel> logisticsInfoList) {
        LogisticsInfoList = logisticsInfoList;
    }
}
