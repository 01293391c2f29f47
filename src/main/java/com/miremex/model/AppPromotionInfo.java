package com.miremex.model;

/**
 * An app in the promoted-apps list (read from the app_promotion assets). downUrl is read as a
 * field.
 */
public class AppPromotionInfo {

    public String appName;
    public String iconUrl;
    public String appDes;
    public String downUrl;
}
