package com.miremex.bean.coupon;

import com.miremex.ui.usercenter.bean.BaseBean;

/**
 * Reply of binding a coupon code: whether it worked and the message to show.
 */
public class CouponReturnBean extends BaseBean {

    private boolean CouponReturnResult;
    private String CouponReturnDes;

    public boolean isCouponReturnResult() {
        return CouponReturnResult;
    }

    public void setCouponReturnResult(boolean couponReturnResult) {
        CouponReturnResult = couponReturnResult;
    }

    public String getCouponReturnDes() {
        return CouponReturnDes;
    }

    public void setCouponReturnDes(String couponReturnDes) {
        CouponReturnDes = couponReturnDes;
    }
}
