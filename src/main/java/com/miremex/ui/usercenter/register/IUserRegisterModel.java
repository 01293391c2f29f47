package com.miremex.ui.usercenter.register;

import com.miremex.ui.usercenter.login.OnRequestCodeListener;

/**
 * Register and nickname/password completion requests used by UserRegisterPresenter.
 */
public interface IUserRegisterModel {

    void register(String mobile, String code, String nickname, String password, OnRegisterListener onRegisterListener);

    void nickNameComplete(String mobile, String code, String nickname, String password, OnRegisterListener onRegisterListener);

    /**
     * codeType 1 asks for a register code, 2 for a completion code.
     */
    void requestCode(String mobile, int codeType, OnRequestCodeListener onRequestCodeListener);
}
