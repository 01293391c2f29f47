package com.miremex.library.model;

/**
 * One floor quoted inside a review: who wrote it and what (HTML).
 */
public class ReplyModel {

    private String FloorNickname;
    private String FloorReviewContent;

    public String getFloorNickname() {
        return FloorNickname;
    }

    public void setFloorNickname(String floorNickname) {
        FloorNickname = floorNickname;
    }

    public String getFloorReviewContent() {
        return FloorReviewContent;
    }

    public void setFloorReviewContent(String floorReviewContent) {
        FloorReviewContent = floorReviewContent;
    }
}
