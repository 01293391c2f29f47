/*
 * Declares binding a mobile number to an existing user by user ID, mobile and code, and requesting
 * that code; results come back through the login and code listeners.
 */
package com.miremex.ui.usercenter.mobilecomplete;

import com.miremex.ui.usercenter.login.OnLoginListener;
import com.miremex.ui.usercenter.login.OnRequestCodeListener;

/**
 * Mobile-number binding requests used by UserMobileCompletePresenter.
 */
public interface IUserMobileCompleteModel {

    void mobileComplete(String userID, String mobile, String code, OnLoginListener onLoginListener);

    void requestCode(String mobile, OnRequestCodeListener onRequestCodeListener);
}
