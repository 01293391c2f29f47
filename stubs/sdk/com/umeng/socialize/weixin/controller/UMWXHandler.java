// Stand-in for the Umeng social SDK, which no registry serves.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    boolean toCircle;
    String title;

    /**
     * The app id and secret are ignored: unlike the Umeng handler, this stub never connects to
     * WeChat.
     */
    public UMWXHandler(Context context, String appId, String appSecret) { }

    public int getRequestCode() { return toCircle ? 5661 : 5660; }

    public void setToCircle(boolean toCircle) { this.toCircle = toCircle; }

    public void setTitle(String title) { this.title = title; }
}
