package com.miremex.ui.usercenter.bean;

import com.miremex.library.model.UserCollectModel;

/**
 * A share order the user starred: the same collection record as a collected commodity (InfoID is
 * the share order's SSID), plus its author (UserID, PostNickName, PostHeadImage).
 */
public class CollectionShareOrderBean extends UserCollectModel {

    private int UserID;
    private String PostHeadImage;
    private String PostNickName;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getPostHeadImage() {
        return PostHeadImage;
    }

    public void setPostHeadImage(String postHeadImage) {
        PostHeadImage = postHeadImage;
    }

    public String getPostNickName() {
        return PostNickName;
    }

    public void setPostNickName(String postNickName) {
        PostNickName = postNickName;
    }
}
