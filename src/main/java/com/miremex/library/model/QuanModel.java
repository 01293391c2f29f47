/*
 * Bean whose nine fields each have a plain getter and setter with no checks. The type and status
 * codes are stored as raw ints, so values outside the listed codes pass through unchanged.
 * UserExChangeModel extends it with the user's own copy of a coupon.
 */
package com.miremex.library.model;

/**
 * A coupon (gift). GiftType 1 is a mall coupon used on the mall's site (MallUrl); GiftStatus 1
 * available, 2 used up, 3 expired.
 */
public class QuanModel {

    /**
     * The coupon id is a String here, while ReviewModel keeps its ids as int.
     */
    private String GiftID;
    private String GiftName;
    private String GiftContent;
    private String GiftImage;
    private int GiftType;
    /**
     * An unset instance reads 0, which matches none of the status codes 1, 2 or 3.
     */
    private int GiftStatus;
    /**
     * A raw count with no lower bound; nothing here stops it from being set below zero.
     */
    private int GiftCount;
    private String ValidTime;
    /**
     * Holds a value only for a GiftType 1 coupon; otherwise it stays null unless set.
     */
    private String MallUrl;

    public String getGiftID() {
        return GiftID;
    }

    public void setGiftID(String giftID) {
        GiftID = giftID;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public String getGiftContent() {
        return GiftContent;
    }

    public void setGiftContent(String giftContent) {
        GiftContent = giftContent;
    }

    public String getGiftImage() {
        return GiftImage;
    }

    public void setGiftImage(String giftImage) {
        GiftImage = giftImage;
    }

    public int getGiftType() {
        return GiftType;
    }

    public void setGiftType(int giftType) {
        GiftType = giftType;
    }

    public int getGiftStatus() {
        return GiftStatus;
    }

    public void setGiftStatus(int giftStatus) {
        GiftStatus = giftStatus;
    }

    public int getGiftCount() {
        return GiftCount;
    }

    public void setGiftCount(int giftCount) {
        GiftCount = giftCount;
    }

    public String getValidTime() {
        return ValidTime;
    }

    public void setValidTime(String validTime) {
        ValidTime = validTime;
    }

    public String getMallUrl() {
        return MallUrl;
    }

    public void setMallUrl(String mallUrl) {
        MallUrl = mallUrl;
    }
}
