/*
 * Holds one group of hot tags: the group's URL, names and image, three integer settings and its
 * list of HotTagGroupBean entries. Accessors store and return values as given, so the int settings
 * read 0 and the other fields null when never set.
 */
package com.miremex.bean.search;

import com.miremex.ui.usercenter.bean.BaseBean;

import java.util.List;

public class HotTagGroupListBean extends BaseBean {

    private String strGroupUrl;
    private String strGroupName;
    private String strGroupEngName;
    private String strGroupImage;
    /**
     * Integer codes whose meanings are not defined in this class; 0 when unset.
     */
    private int iShowType;
    private int iShowFlag;
    private int iOrderBy;
    /**
     * The getter hands back this same list, so changes made through it affect the group; it is
     * null until set, so callers must check it before iterating.
     */
    private List<HotTagGroupBean> ListHotTag;

    public String getStrGroupUrl() {
        return strGroupUrl;
    }

    public void setStrGroupUrl(String strGroupUrl) {
        this.strGroupUrl = strGroupUrl;
    }

    public String getStrGroupName() {
        return strGroupName;
    }

    public void setStrGroupName(String strGroupName) {
        this.strGroupName = strGroupName;
    }

    public String getStrGroupEngName() {
        return strGroupEngName;
    }

    public void setStrGroupEngName(String strGroupEngName) {
        this.strGroupEngName = strGroupEngName;
    }

    public String getStrGroupImage() {
        return strGroupImage;
    }

    public void setStrGroupImage(String strGroupImage) {
        this.strGroupImage = strGroupImage;
    }

    public int getiShowType() {
        return iShowType;
    }

    public void setiShowType(int iShowType) {
        this.iShowType = iShowType;
    }

    public int getiShowFlag() {
        return iShowFlag;
    }

    public void setiShowFlag(int iShowFlag) {
        this.iShowFlag = iShowFlag;
    }

    public int getiOrderBy() {
        return iOrderBy;
    }

    public void setiOrderBy(int iOrderBy) {
        this.iOrderBy = iOrderBy;
    }

    public List<HotTagGroupBean> getListHotTag() {
        return ListHotTag;
    }

    public void setListHotTag(List<HotTagGroupBean> ListHotTag) {
        this.ListHotTag = ListHotTag;
    }

}
