/*
 * Callback the presenter implements to receive a registration's success, failure or timeout from
 * the model.
 */
package com.miremex.ui.usercenter.register;

import com.miremex.ui.usercenter.bean.UserInfoModel;

public interface OnRegisterListener {

    void onSuccess(UserInfoModel userLoginInfo);

    void onFailure(UserInfoModel userLoginInfo);

    void onTimeOut();

}
