/*
 * Immutable holder for one consult-list contact: an int trader ID, a short name, a logo string and
 * the isGuanfang flag. All four are set once in the constructor and have no setters, only getters.
 */
package com.miremex.ui.usercenter;

/**
 * A customer-service contact on the consult list: the official service or a trader.
 */
public class TraderConsultModel {

    private int traderID;
    private String shortTradeName;
    private String logo;
    private boolean isGuanfang;

    public TraderConsultModel(int traderID, String shortTradeName, String logo, boolean isGuanfang) {
        this.traderID = traderID;
        this.shortTradeName = shortTradeName;
        this.logo = logo;
        this.isGuanfang = isGuanfang;
    }

    public int getTraderID() {
        return traderID;
    }

    public String getShortTradeName() {
        return shortTradeName;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isGuanfang() {
        return isGuanfang;
    }
}
