/*
 * Bean for one review, read and written only through plain getters and setters. Its quoted floors
 * are ReplyModel beans held in ReplyList. UserSendReviewModel extends it with the title and image
 * of the info. No method here fills ReviewFloor or checks CiteReviewID.
 */
package com.miremex.library.model;

import java.util.List;

/**
 * A review of an info. ReviewFloor is filled in on the client ("12楼"); CiteReviewID is the
 * review replied to, 0 for a new review.
 */
public class ReviewModel {

    private int ReviewID;
    /**
     * The int default of 0 makes an unset instance read as a new review, not a reply.
     */
    private int CiteReviewID;
    private String ReviewContent;
    /**
     * IsGood and IsBad are stored as raw ints; nothing here limits them to flags or to counts.
     */
    private int IsGood;
    private int IsBad;
    private String NickName;
    private String ReviewTime;
    private String ReviewFloor;
    private String UserHeadImage;
    /**
     * Null until setReplyList is called. The getter returns the stored list itself, so a change
     * made through it changes this review.
     */
    private List<ReplyModel> ReplyList;

    public int getReviewID() {
        return ReviewID;
    }

    public void setReviewID(int reviewID) {
        ReviewID = reviewID;
    }

    public int getCiteReviewID() {
        return CiteReviewID;
    }

    public void setCiteReviewID(int citeReviewID) {
        CiteReviewID = citeReviewID;
    }

    public String getReviewContent() {
        return ReviewContent;
    }

    public void setReviewContent(String reviewContent) {
        ReviewContent = reviewContent;
    }

    public int getIsGood() {
        return IsGood;
    }

    public void setIsGood(int isGood) {
        IsGood = isGood;
    }

    public int getIsBad() {
        return IsBad;
    }

    public void setIsBad(int isBad) {
        IsBad = isBad;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getReviewTime() {
        return ReviewTime;
    }

    public void setReviewTime(String reviewTime) {
        ReviewTime = reviewTime;
    }

    public String getReviewFloor() {
        return ReviewFloor;
    }

    public void setReviewFloor(String reviewFloor) {
        ReviewFloor = reviewFloor;
    }

    public String getUserHeadImage() {
        return UserHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        UserHeadImage = userHeadImage;
    }

    public List<ReplyModel> getReplyList() {
        return ReplyList;
    }

    public void setReplyList(List<ReplyModel> replyList) {
        ReplyList = replyList;
    }
}
