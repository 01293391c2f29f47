/*
 * Describes one hot tag in a search tag group, with URLs, names, description and image, and builds
 * a display label from its names on demand. The constructors fill only some fields and leave the
 * rest null, except strTagEngName, which starts as an empty string. The label made by
 * getStrFullTagName is stored back into strFullTagName, so it stays fixed after its first read
 * unless reset through setStrFullTagName.
 */
package com.miremex.bean.search;

import android.text.TextUtils;

import com.miremex.ui.usercenter.bean.BaseBean;

public class HotTagGroupBean extends BaseBean {

    private String strGroupUrl;
    private String strTagUrl;
    private String strTagName;
    private String strTagEngName="";
    private String strFullTagName;
    private String strTagDes;
    private String strTagImage;
    public HotTagGroupBean(){}
    public HotTagGroupBean( String strGroupUrl,String strTagUrl,String strTagName){
        this.strGroupUrl=strGroupUrl;
        this.strTagUrl=strTagUrl;
        this.strTagName=strTagName;
    }
    public HotTagGroupBean( String strGroupUrl,String strTagUrl,String strTagName,String strFullTagName){
        this.strGroupUrl=strGroupUrl;
        this.strTagUrl=strTagUrl;
        this.strTagName=strTagName;
        this.strFullTagName=strFullTagName;
    }

    public String getStrFullTagName() {
        // Derives the label only when none is stored. It uses the tag name alone when the English
        // name is empty or equal to it; otherwise it joins the English name and the tag name with
        // two spaces, so English "Red" and name "R" give "Red  R". If the tag name is null and the
        // English name is empty, the label stays null and is derived again on the next call.
        if(TextUtils.isEmpty(strFullTagName)){
            if(TextUtils.equals(getStrTagName(),getStrTagEngName())||TextUtils.isEmpty(getStrTagEngName())){
                strFullTagName=getStrTagName();
            }else {
                strFullTagName=getStrTagEngName() +"  "+getStrTagName();
            }
        }
        return strFullTagName;
    }

    public void setStrFullTagName(String strFullTagName) {
        this.strFullTagName = strFullTagName;
    }

    public HotTagGroupBean( String strGroupUrl,String strTagUrl,String strTagName,String strTagEngName,String strTagDes,String strTagImage){
        this.strGroupUrl=strGroupUrl;
        this.strTagUrl=strTagUrl;
        this.strTagName=strTagName;
        this.strTagEngName=strTagEngName;
        this.strTagDes=strTagDes;
        this.strTagImage=strTagImage;

    }

    public String getStrGroupUrl() {
        return strGroupUrl;
    }

    public void setStrGroupUrl(String strGroupUrl) {
        this.strGroupUrl = strGroupUrl;
    }

    public String getStrTagUrl() {
        return strTagUrl;
    }

    public void setStrTagUrl(String strTagUrl) {
        this.strTagUrl = strTagUrl;
    }

    public String getStrTagName() {
        return strTagName;
    }

    public void setStrTagName(String strTagName) {
        this.strTagName = strTagName;
    }

    public String getStrTagEngName() {
        return strTagEngName;
    }

    public void setStrTagEngName(String strTagEngName) {
        this.strTagEngName = strTagEngName;
    }

    public String getStrTagDes() {
        return strTagDes;
    }

    public void setStrTagDes(String strTagDes) {
        this.strTagDes = strTagDes;
    }

    public String getStrTagImage() {
        return strTagImage;
    }

    public void setStrTagImage(String strTagImage) {
        this.strTagImage = strTagImage;
    }

    public enum TagType {
        CatUrl,
        BrandUrl,
        MallUrl,
        KeyWord

    }
}
