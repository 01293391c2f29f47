/*
 * Plain holder for one share-order comment, with a getter and setter per field and no other logic.
 * ReviewTime is kept as a String and is not parsed anywhere here.
 */
package com.miremex.ui.shareorder.model;

/**
 * One comment on a share order. CiteNickname names the user replied to; it is blank for a
 * top-level comment.
 */
public class ShareOrderCommentInfo {

    /**
     * Identifier of this comment.
     */
    private int ReviewID;
    /**
     * The commenter, shown through Nickname and UserHeadImage; CiteNickname instead names the user
     * being replied to.
     */
    private int UserID;
    private String Nickname;
    private String UserHeadImage;
    private String ReviewTime;
    /**
     * Comment body text.
     */
    private String ReviewContent;
    private String CiteNickname;

    public int getReviewID() {
        return ReviewID;
    }

    public void setReviewID(int reviewID) {
        ReviewID = reviewID;
    }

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

    public String getUserHeadImage() {
        return UserHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        UserHeadImage = userHeadImage;
    }

    public String getReviewTime() {
        return ReviewTime;
    }

    public void setReviewTime(String reviewTime) {
        ReviewTime = reviewTime;
    }

    public String getReviewContent() {
        return ReviewContent;
    }

    public void setReviewContent(String reviewContent) {
        ReviewContent = reviewContent;
    }

    public String getCiteNickname() {
        return CiteNickname;
    }

    public void setCiteNickname(String citeNickname) {
        CiteNickname = citeNickname;
    }
}
