package com.miremex.bean.infoReview;

import com.miremex.ui.usercenter.bean.BaseBean;

import java.util.List;

/**
 * A page of a commodity's order reviews (OrdersCommodityReviewForInfo).
 */
public class OrderCommodityReviewBean extends BaseBean {

    private List<ReviewInfoListBean> ReviewInfoList;

    public List<ReviewInfoListBean> getReviewInfoList() {
        return ReviewInfoList;
    }

    public void setReviewInfoList(List<ReviewInfoListBean> reviewInfoList) {
        ReviewInfoList = reviewInfoList;
    }
}
