package com.miremex.bean.Special;

import com.miremex.ui.usercenter.bean.BaseBean;

import java.util.List;

/**
 * A topic with its recommended commodities. btSpecialLevel 1 opens the topic's commodity list, 2
 * its sub-topics.
 */
public class Special extends BaseBean {

    private int iSpecialID;
    private String strSpecialName;
    private String strSpecialImage;
    private int btSpecialLevel;
    private List<listRecommendInfo> ListRecommendInfo;

    public int getiSpecialID() {
        return iSpecialID;
    }

    public void setiSpecialID(int iSpecialID) {
        this.iSpecialID = iSpecialID;
    }

    public String getStrSpecialName() {
        return strSpecialName;
    }

    public void setStrSpecialName(String strSpecialName) {
        this.strSpecialName = strSpecialName;
    }

    public String getStrSpecialImage() {
        return strSpecialImage;
    }

    public void setStrSpecialImage(String strSpecialImage) {
        this.strSpecialImage = strSpecialImage;
    }

    public int getBtSpecialLevel() {
        return btSpecialLevel;
    }

    public void setBtSpecialLevel(int btSpecialLevel) {
        this.btSpecialLevel = btSpecialLevel;
    }

    public List<listRecommendInfo> getListRecommendInfo() {
        return ListRecommendInfo;
    }

    public void setListRecommendInfo(List<listRecommendInfo> listRecommendInfo) {
        ListRecommendInfo = listRecommendInfo;
    }
}
