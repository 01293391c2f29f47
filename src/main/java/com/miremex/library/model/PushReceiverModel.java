package com.miremex.library.model;

/**
 * The extra data of a push: an info to open, a url, or a push type (1-6) with its parameter
 * (an order id for types 1 and 3).
 */
public class PushReceiverModel {

    private int infoid;
    private int PushType;
    private String RedirectUrl;
    private String PushParam;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public int getPushType() {
        return PushType;
    }

    public void setPushType(int pushType) {
        PushType = pushType;
    }

    public String getRedirectUrl() {
        return RedirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        RedirectUrl = redirectUrl;
    }

    public String getPushParam() {
        return PushParam;
    }

    public void setPushParam(String pushParam) {
        PushParam = pushParam;
    }
}
