package com.miremex.ui.usercenter.bean;

/**
 * The commodity picked for a share-order label, returned by the commodity picker in an Intent.
 * priceText already carries the currency name when there is one.
 */
public class ShareCommodityInfo extends BaseBean {

    private int infoID;
    private String infoTitle;
    private String mainImage;
    private String priceText;
    private String mallName;
    private String mallUrl;

    public ShareCommodityInfo(int infoID, String infoTitle, String mainImage, String priceText, String mallName,
                              String mallUrl) {
        this.infoID = infoID;
        this.infoTitle = infoTitle;
        this.mainImage = mainImage;
        this.priceText = priceText;
        this.mallName = mallName;
        this.mallUrl = mallUrl;
    }

    public int getInfoID() {
        return infoID;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getMallName() {
        return mallName;
    }

    public String getMallUrl() {
        return mallUrl;
    }
}
