package com.miremex.bean.Special;

/**
 * A topic's detail page (SpecialInfoBySpecialID): the topic plus its text and header image.
 */
public class SpecialInfo extends Special {

    private String strSpecialContent;
    private String strSpecialDetailImage;

    public String getStrSpecialContent() {
        return strSpecialContent;
    }

    public void setStrSpecialContent(String strSpecialContent) {
        this.strSpecialContent = strSpecialContent;
    }

    public String getStrSpecialDetailImage() {
        return strSpecialDetailImage;
    }

    public void setStrSpecialDetailImage(String strSpecialDetailImage) {
        this.strSpecialDetailImage = strSpecialDetailImage;
    }
}
