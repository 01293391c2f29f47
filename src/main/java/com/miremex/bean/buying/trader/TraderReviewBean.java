package com.miremex.bean.buying.trader;

import com.miremex.bean.infoReview.ReviewInfoListBean;

/**
 * A review of a trader; the same ReviewInfoList item as a commodity's order review.
 */
public class TraderReviewBean extends ReviewInfoListBean {
}
