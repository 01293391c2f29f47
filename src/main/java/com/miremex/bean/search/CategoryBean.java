package com.miremex.bean.search;

import com.miremex.ui.usercenter.bean.BaseBean;

/**
 * A category (parent or child) of the category screens: its name, url, image and the name of its
 * parent.
 */
public class CategoryBean extends BaseBean {

    private String CatID;
    private String CatName;
    private String CatUrl;
    private String ParentName;
    private String CatImage;

    public String getCatID() {
        return CatID;
    }

    public void setCatID(String catID) {
        CatID = catID;
    }

    public String getCatName() {
        return CatName;
    }

    public void setCatName(String catName) {
        CatName = catName;
    }

    public String getCatUrl() {
        return CatUrl;
    }

    public void setCatUrl(String catUrl) {
        CatUrl = catUrl;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public String getCatImage() {
        return CatImage;
    }

    public void setCatImage(String catImage) {
        CatImage = catImage;
    }

    public CategoryBean() {
    }

    public CategoryBean(String catID, String catName, String catUrl, String parentName, String catImage) {
        CatID = catID;
        CatName = catName;
        CatUrl = catUrl;
        ParentName = parentName;
        CatImage = catImage;
    }
}
