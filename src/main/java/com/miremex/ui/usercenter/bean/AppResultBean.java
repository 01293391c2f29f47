package com.miremex.ui.usercenter.bean;

/**
 * Result part of the user replies: iResultCode 0 means success, anything else comes with a
 * description to show.
 */
public class AppResultBean extends BaseBean {

    private int iResultCode;
    private String strResultDescription;

    public int getiResultCode() {
        return iResultCode;
    }

    public void setiResultCode(int iResultCode) {
        this.iResultCode = iResultCode;
    }

    public String getStrResultDescription() {
        return strResultDescription;
    }

    public void setStrResultDescription(String strResultDescription) {
        this.strResultDescription = strResultDescription;
    }
}
