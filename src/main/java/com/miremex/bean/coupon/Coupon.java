package com.miremex.bean.coupon;

import com.miremex.ui.usercenter.bean.BaseBean;

/**
 * A coupon offered at checkout: its gift, and the title shown for it (the gift's name, set on
 * the client).
 */
public class Coupon extends BaseBean {

    private String Title;
    private Gift Gift;
    private String CouponCode;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Gift getGift() {
        return Gift;
    }

    public void setGift(Gift gift) {
        Gift = gift;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    /**
     * The gift behind a coupon.
     */
    public static class Gift extends BaseBean {

        private String strGiftName;

        public String getStrGiftName() {
            return strGiftName;
        }

        public void setStrGiftName(String strGiftName) {
            this.strGiftName = strGiftName;
        }
    }
}
