/*
 * Wraps a result flag and an error message from a response.
 */
package com.miremex.bean.response;

import com.miremex.ui.usercenter.bean.BaseBean;

public class Response extends BaseBean {
    private boolean bool;
    private String errormessage;

    public boolean isBool() {
        return bool;
    }

    /**
     * Takes text, not a boolean: only "true" in any letter case gives true, and null or any other
     * text gives false.
     */
    public void setBool(String bool) {
        this.bool = Boolean.parseBoolean(bool);
    }

    public String getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }
}
