package com.miremex.bean.kefu;

import com.miremex.ui.usercenter.bean.BaseBean;

/**
 * A customer-service contact: a name and a WeChat, QQ or phone value.
 */
public class KeFuBean extends BaseBean {

    private String strNickName;
    private String strCode;

    public String getStrNickName() {
        return strNickName;
    }

    public void setStrNickName(String strNickName) {
        this.strNickName = strNickName;
    }

    public String getStrCode() {
        return strCode;
    }

    public void setStrCode(String strCode) {
        this.strCode = strCode;
    }
}
