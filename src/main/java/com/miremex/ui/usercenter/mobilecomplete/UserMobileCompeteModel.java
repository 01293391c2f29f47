package com.miremex.ui.usercenter.mobilecomplete;

import android.content.Context;

import com.miremex.ui.usercenter.login.OnLoginListener;
import com.miremex.ui.usercenter.login.OnRequestCodeListener;
import com.miremex.util.AppDataHelper;

/**
 * Sends the mobile-number binding requests through AppDataHelper.
 */
public class UserMobileCompeteModel implements IUserMobileCompleteModel {

    /** Captcha type of a code for binding a mobile number to an existing account. */
    public static final int CODE_TYPE_BIND = 4;

    private AppDataHelper appDataHelper;

    public UserMobileCompeteModel(Context context) {
        appDataHelper = AppDataHelper.getAppDataHelper(context);
    }

    @Override
    public void mobileComplete(String userID, String mobile, String code, OnLoginListener onLoginListener) {
        appDataHelper.mobileComplete(userID, mobile, code, onLoginListener);
    }

    @Override
    public void requestCode(String mobile, OnRequestCodeListener onRequestCodeListener) {
        appDataHelper.requestCode(mobile, CODE_TYPE_BIND, onRequestCodeListener);
    }
}
