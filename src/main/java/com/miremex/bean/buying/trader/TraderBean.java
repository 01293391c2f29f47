package com.miremex.bean.buying.trader;

import com.miremex.ui.usercenter.bean.BaseBean;

import java.math.BigDecimal;

/**
 * A purchasing trader with its fee for the chosen commodity. IsSelected is set on the client.
 */
public class TraderBean extends BaseBean {

    private int TraderID;
    private String TraderName;
    private String Logo;
    private BigDecimal decPurchasingFee;
    private boolean IsSelected;

    public int getTraderID() {
        return TraderID;
    }

    public void setTraderID(int traderID) {
        TraderID = traderID;
    }

    public String getTraderName() {
        return TraderName;
    }

    public void setTraderName(String traderName) {
        TraderName = traderName;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public BigDecimal getDecPurchasingFee() {
        return decPurchasingFee;
    }

    public void setDecPurchasingFee(BigDecimal decPurchasingFee) {
        this.decPurchasingFee = decPurchasingFee;
    }

    public boolean isIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        IsSelected = isSelected;
    }
}
