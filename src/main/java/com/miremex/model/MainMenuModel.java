package com.miremex.model;

/**
 * An entry of the home function menu. IcoCode names the function (a UIHelper.FunctionType
 * constant); IcoUrl is its parameter (a url, or a channel id for InfoListWithChanelID).
 */
public class MainMenuModel {

    private int IcoID;
    private String IcoName;
    private String IcoImage;
    private String IcoUrl;
    private String IcoCode;

    public int getIcoID() {
        return IcoID;
    }

    public void setIcoID(int icoID) {
        IcoID = icoID;
    }

    public String getIcoName() {
        return IcoName;
    }

    public void setIcoName(String icoName) {
        IcoName = icoName;
    }

    public String getIcoImage() {
        return IcoImage;
    }

    public void setIcoImage(String icoImage) {
        IcoImage = icoImage;
    }

    public String getIcoUrl() {
        return IcoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        IcoUrl = icoUrl;
    }

    public String getIcoCode() {
        return IcoCode;
    }

    public void setIcoCode(String icoCode) {
        IcoCode = icoCode;
    }
}
