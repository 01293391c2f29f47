package com.miremex.library.model;

/**
 * One of the user's coupons: the coupon plus the user's copy of it. IsUse 1 used, 2 unused; a
 * mall coupon (GiftType 1) comes with its code and password.
 */
public class UserExChangeModel extends QuanModel {

    private int IsUse;
    private String CouponCode;
    private String CouponPwd;

    public int getIsUse() {
        return IsUse;
    }

    public void setIsUse(int isUse) {
        IsUse = isUse;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    public String getCouponPwd() {
        return CouponPwd;
    }

    public void setCouponPwd(String couponPwd) {
        CouponPwd = couponPwd;
    }
}
