// Stand-in for the Umeng social SDK, which no registry serves.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.controller.SocializeConfig;

public abstract class UMSsoHandler {
    protected String targetUrl;

    public abstract int getRequestCode();

    public void setTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }

    public void addToSocialSDK() { SocializeConfig.register(this); }

    /** The platform's sign-in screen never opened here, so a result it gets back changes nothing. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) { }
}
