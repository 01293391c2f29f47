package com.miremex.library.model;

/**
 * A review the user wrote, with the title and image of the info it is on.
 */
public class UserSendReviewModel extends ReviewModel {

    private String InfoTitle;
    private String InfoImage;

    public String getInfoTitle() {
        return InfoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        InfoTitle = infoTitle;
    }

    public String getInfoImage() {
        return InfoImage;
    }

    public void setInfoImage(String infoImage) {
        InfoImage = infoImage;
    }
}
