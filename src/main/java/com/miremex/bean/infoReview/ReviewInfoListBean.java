package com.miremex.bean.infoReview;

import com.miremex.ui.usercenter.bean.BaseBean;

/**
 * One order review (item of ReviewInfoList): who wrote it, when ("…T…"), the text and the trader
 * the order went through.
 */
public class ReviewInfoListBean extends BaseBean {

    private String strHeadImage;
    private String strNickname;
    private String dtReviewTime;
    private String strReviewContent;
    private String strTraderName;

    public String getStrHeadImage() {
        return strHeadImage;
    }

    public void setStrHeadImage(String strHeadImage) {
        this.strHeadImage = strHeadImage;
    }

    public String getStrNickname() {
        return strNickname;
    }

    public void setStrNickname(String strNickname) {
        this.strNickname = strNickname;
    }

    public String getDtReviewTime() {
        return dtReviewTime;
    }

    public void setDtReviewTime(String dtReviewTime) {
        this.dtReviewTime = dtReviewTime;
    }

    public String getStrReviewContent() {
        return strReviewContent;
    }

    public void setStrReviewContent(String strReviewContent) {
        this.strReviewContent = strReviewContent;
    }

    public String getStrTraderName() {
        return strTraderName;
    }

    public void setStrTraderName(String strTraderName) {
        this.strTraderName = strTraderName;
    }
}
