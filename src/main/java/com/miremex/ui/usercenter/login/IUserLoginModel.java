/*
 * Declares the login calls: account and password, mobile and code, requesting a code, and
 * third-party login; each one reports through a listener instead of a return value.
 */
package com.miremex.ui.usercenter.login;

/**
 * Login requests used by UserLoginPresenter.
 */
public interface IUserLoginModel {

	void loginWithAcount(String account, String password, OnLoginListener onLoginListener);

	void loginWithMobileNum(String mobile, String code, OnLoginListener onLoginListener);

	void requestCode(String mobile, OnRequestCodeListener onRequestCodeListener);

	void oauthLogin(String openID, String loginType, String nickname, OnLoginListener onLoginListener);
}
