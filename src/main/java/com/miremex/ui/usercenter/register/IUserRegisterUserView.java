/*
 * Declares what the register screen must supply and show: password, nickname, and the success or
 * timeout outcomes.
 */
package com.miremex.ui.usercenter.register;

import com.miremex.ui.usercenter.base.IBaseUserView;

public interface IUserRegisterUserView extends IBaseUserView {

    String getPassword();

    String getNickname();

    void RegisterSuccess();

    void RegisterTimeOut();

}
