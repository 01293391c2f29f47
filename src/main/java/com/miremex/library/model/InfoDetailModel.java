package com.miremex.library.model;

/**
 * The detail of one info: the list item plus its page url, main image, content (HTML), category
 * url and the mall link. IsPurchasing 2 means there are no order reviews to show. Travels as the
 * "infoDetailModel" extra.
 */
public class InfoDetailModel extends InfoListModel {

    private String InfoUrl;
    private String MainImage;
    private String InfoContent;
    private String CatUrl;
    private String LinkUrl;

    public String getInfoUrl() {
        return InfoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        InfoUrl = infoUrl;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    public String getInfoContent() {
        return InfoContent;
    }

    public void setInfoContent(String infoContent) {
        InfoContent = infoContent;
    }

    public String getCatUrl() {
        return CatUrl;
    }

    public void setCatUrl(String catUrl) {
        CatUrl = catUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }
}
