package com.miremex.bean;

import com.miremex.bean.search.CategoryBean;

/**
 * A category shown as a menu entry.
 */
public class MenuItem extends CategoryBean {

    public MenuItem() {
    }

    public MenuItem(String catName, String catImage, String catUrl, String parentName) {
        super("", catName, catUrl, parentName, catImage);
    }
}
