package com.miremex.ui.shareorder.model;

/**
 * A user's share-order counts as seen by the viewer (GetOtherCount): likes (GCount), share orders
 * (SSCount), fans (BeFansCount), follows (FansCount) and new circle items (AreCount). IsFUserID
 * holds the viewer's id when the viewer follows this user.
 */
public class UserSocialBasicInfo {

    private int GCount;
    private int SSCount;
    private int FansCount;
    private int BeFansCount;
    private int AreCount;
    private String IsFUserID;

    public int getGCount() {
        return GCount;
    }

    public void setGCount(int GCount) {
        this.GCount = GCount;
    }

    public int getSSCount() {
        return SSCount;
    }

    public void setSSCount(int SSCount) {
        this.SSCount = SSCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }

    public int getBeFansCount() {
        return BeFansCount;
    }

    public void setBeFansCount(int beFansCount) {
        BeFansCount = beFansCount;
    }

    public int getAreCount() {
        return AreCount;
    }

    public void setAreCount(int areCount) {
        AreCount = areCount;
    }

    public String getIsFUserID() {
        return IsFUserID;
    }

    public void setIsFUserID(String isFUserID) {
        IsFUserID = isFUserID;
    }
}
