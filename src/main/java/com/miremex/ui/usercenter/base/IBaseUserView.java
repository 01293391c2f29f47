package com.miremex.ui.usercenter.base;


/**
 * BaseView +
 * （1）验证码界面用
 */
public interface IBaseUserView extends IBaseView {

    /*
    请求验证码 开始
     */
    void RequestCodeStart();

    void MobileNumVaildFaild();

    /*
    请求验证码 成功
     */
    void RequestCodeSuccess();

    /*
    请求验证码 失败
     */
    void RequestCodeFaild();

    /**
     * Inputs this view supplies for the code request: the entered code and the mobile number.
     */
    public String getCode();

    public String getMobileNum();
    /*
    显示 Alert
     */
    public void showAlert(String title, final String message);


}
