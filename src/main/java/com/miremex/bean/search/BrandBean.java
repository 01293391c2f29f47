package com.miremex.bean.search;

import com.miremex.ui.usercenter.bean.BaseBean;

/**
 * A brand of the brand list; BrandLetter is the index letter the list is grouped by.
 */
public class BrandBean extends BaseBean {

    private String BrandLetter;
    private String BrandName;
    private String BrandEngName;
    private String BrandUrl;
    private String BrandImage;

    public String getBrandLetter() {
        return BrandLetter;
    }

    public void setBrandLetter(String brandLetter) {
        BrandLetter = brandLetter;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getBrandEngName() {
        return BrandEngName;
    }

    public void setBrandEngName(String brandEngName) {
        BrandEngName = brandEngName;
    }

    public String getBrandUrl() {
        return BrandUrl;
    }

    public void setBrandUrl(String brandUrl) {
        BrandUrl = brandUrl;
    }

    public String getBrandImage() {
        return BrandImage;
    }

    public void setBrandImage(String brandImage) {
        BrandImage = brandImage;
    }
}
