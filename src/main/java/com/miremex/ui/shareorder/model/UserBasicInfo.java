/*
 * Plain holder for three values, read and written only through its getters and setters;
 * LikeListActivity shows avatar and nickname from it and uses the id to open that user's share
 * orders.
 */
package com.miremex.ui.shareorder.model;

/**
 * A user as the share-order pages show one: id, nickname and avatar.
 */
public class UserBasicInfo {

    /**
     * Defaults to 0 when never set, and LikeListActivity.showUsers drops any user whose id is not
     * positive.
     */
    private int UserID;
    private String Nickname;
    /**
     * Passed to ImageLoader.loadImage as the source of the row's avatar image.
     */
    private String HeadImage;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }
}
