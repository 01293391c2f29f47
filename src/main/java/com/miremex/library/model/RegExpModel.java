package com.miremex.library.model;

/**
 * A link routing rule: links matching RegExpForUrl open the screen chosen by Type, with the value
 * RegExpForParam finds in the link.
 */
public class RegExpModel {

    private String RegExpForUrl;
    private String RegExpForParam;
    private int Type;

    public RegExpModel() {
    }

    public RegExpModel(String regExpForUrl, String regExpForParam, int type) {
        RegExpForUrl = regExpForUrl;
        RegExpForParam = regExpForParam;
        Type = type;
    }

    public String getRegExpForUrl() {
        return RegExpForUrl;
    }

    public void setRegExpForUrl(String regExpForUrl) {
        RegExpForUrl = regExpForUrl;
    }

    public String getRegExpForParam() {
        return RegExpForParam;
    }

    public void setRegExpForParam(String regExpForParam) {
        RegExpForParam = regExpForParam;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
