/*
 * Implements IUserRegisterModel by passing register, nickname completion and code requests
 * straight to the AppDataHelper taken from the context at construction. Unlike the login and
 * binding models it fixes no code type: the caller's codeType is forwarded as given.
 */
package com.miremex.ui.usercenter.register;

import android.content.Context;

import com.miremex.ui.usercenter.login.OnRequestCodeListener;
import com.miremex.util.AppDataHelper;

/**
 * Sends the register requests through AppDataHelper.
 */
public class UserRegisterModel implements IUserRegisterModel {

    private AppDataHelper appDataHelper;

    public UserRegisterModel(Context context) {
        appDataHelper = AppDataHelper.getAppDataHelper(context);
    }

    @Override
    public void register(String mobile, String code, String nickname, String password, OnRegisterListener onRegisterListener) {
        // Registration goes to the helper's mobileRegister, the only call here whose helper name
        // differs from the interface method.
        appDataHelper.mobileRegister(mobile, code, nickname, password, onRegisterListener);
    }

    @Override
    public void nickNameComplete(String mobile, String code, String nickname, String password, OnRegisterListener onRegisterListener) {
        appDataHelper.nickNameComplete(mobile, code, nickname, password, onRegisterListener);
    }

    @Override
    public void requestCode(String mobile, int codeType, OnRequestCodeListener onRequestCodeListener) {
        appDataHelper.requestCode(mobile, codeType, onRequestCodeListener);
    }
}
