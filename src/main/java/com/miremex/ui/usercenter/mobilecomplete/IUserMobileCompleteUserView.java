/*
 * View contract for binding a mobile number: it supplies the user ID, number and code, and
 * receives the success or timeout result.
 */
package com.miremex.ui.usercenter.mobilecomplete;

import com.miremex.ui.usercenter.base.IBaseUserView;

public interface IUserMobileCompleteUserView extends IBaseUserView{
    String getUserID();

    @Override
    String getMobileNum();

    @Override
    String getCode();

    void mobileCompleteSuccess();

    void mobileCompleteTimeout();
}
