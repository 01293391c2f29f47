package com.miremex.ui.usercenter.bean;

import java.util.ArrayList;

/**
 * A page of a share-order style list: the total count (infocount) and this page's items
 * (infolist). Subclasses fix the item type.
 */
public class BaseShareOrderBean<T> extends BaseBean {

    private int infocount;
    private ArrayList<T> infolist = new ArrayList<T>();

    public int getInfocount() {
        return infocount;
    }

    public void setInfocount(int infocount) {
        this.infocount = infocount;
    }

    public ArrayList<T> getInfolist() {
        return infolist;
    }

    public void setInfolist(ArrayList<T> infolist) {
        this.infolist = infolist;
    }
}
