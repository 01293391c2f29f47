/*
 * Implements IUserLoginModel by passing each call straight to the AppDataHelper taken from the
 * context at construction; the only thing it adds is the login code type when asking for a code.
 */
package com.miremex.ui.usercenter.login;

import android.content.Context;

import com.miremex.util.AppDataHelper;

/**
 * Sends the login requests through AppDataHelper.
 */
public class UserLoginModel implements IUserLoginModel {

	/** Captcha type of a login code (1 and 2 are register and nickname completion). */
	public static final int CODE_TYPE_LOGIN = 3;

	private AppDataHelper appDataHelper;

	public UserLoginModel(Context context) {
		appDataHelper = AppDataHelper.getAppDataHelper(context);
	}

	@Override
	public void loginWithAcount(String account, String password, OnLoginListener onLoginListener) {
		appDataHelper.loginWithAccount(account, password, onLoginListener);
	}

	@Override
	public void loginWithMobileNum(String mobile, String code, OnLoginListener onLoginListener) {
		appDataHelper.loginWithMobileNum(mobile, code, onLoginListener);
	}

	@Override
	public void requestCode(String mobile, OnRequestCodeListener onRequestCodeListener) {
		// The fixed CODE_TYPE_LOGIN tells the server which kind of code to send; the
		// mobile-binding model asks for type 4 through this same helper call.
		appDataHelper.requestCode(mobile, CODE_TYPE_LOGIN, onRequestCodeListener);
	}

	@Override
	public void oauthLogin(String openID, String loginType, String nickname, OnLoginListener onLoginListener) {
		appDataHelper.OAuthLogin(openID, loginType, nickname, onLoginListener);
	}
}
