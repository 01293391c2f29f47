/*
 * A two-field bean with no logic. Both values are free text as sent, so the time is neither parsed
 * nor ordered here, and either may be null if absent.
 */
package com.miremex.ui.usercenter.bean;

/**
 * One tracking row: when and what happened to the parcel.
 */
public class LogisticsListModel extends BaseBean {

    private String strLogisticsTime;
    private String strLogisticsContent;

    public String getStrLogisticsTime() {
        return strLogisticsTime;
    }

    public void setStrLogisticsTime(String strLogisticsTime) {
        this.strLogisticsTime = strLogisticsTime;
    }

    public String getStrLogisticsContent() {
        return strLogisticsContent;
    }

    public void setStrLogisticsContent(String strLogisticsContent) {
        this.strLogisticsContent = strLogisticsContent;
    }
}
