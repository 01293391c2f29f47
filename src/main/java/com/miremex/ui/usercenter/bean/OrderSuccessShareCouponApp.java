package com.miremex.ui.usercenter.bean;

/**
 * Whether a paid order may share coupons with friends (IsShare 1 shows the share offer).
 */
public class OrderSuccessShareCouponApp extends BaseBean {

    private int IsShare;

    public int getIsShare() {
        return IsShare;
    }

    public void setIsShare(int isShare) {
        IsShare = isShare;
    }
}
