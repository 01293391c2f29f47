/*
 * Callback for the three outcomes of a login attempt; success also passes the login type.
 */
package com.miremex.ui.usercenter.login;

import com.miremex.ui.usercenter.bean.UserInfoModel;

public interface OnLoginListener {
    void loginSuccess(UserInfoModel theUserInfoModel, String loginType);
    void loginFailed(UserInfoModel theUserInfoModel);
    void loginTimeout();
}
