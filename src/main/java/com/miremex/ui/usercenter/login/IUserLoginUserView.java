/*
 * Declares the login screen's view contract. Getters give a caller the typed account, password,
 * login type and the Umeng share media and social service to use. Void callbacks report success,
 * failure, timeout or failed account checks, or open the mobile, nickname, registration or profile
 * completion screens with the values each one needs.
 */
package com.miremex.ui.usercenter.login;

import com.miremex.ui.usercenter.base.IBaseUserView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Implementations must also satisfy IBaseUserView, and none of these callbacks returns anything to
 * the caller.
 */
public interface IUserLoginUserView extends IBaseUserView {
    /**
     * 跳转到手机号完整界面
     */
    void toMobileCompleteActivity(String userId);

    /**
     * 显示登录成功
     */
    void LoginSuccess();

    /**
     * 显示登录失败
     */
    void LoginFaild();

    /**
     * 显示登录超时
     */
    void LoginTimeOut();

    /**
     * 显示账户验证失败
     */
    void AccountVaildFaild();

    /**
     * 获取用户名或手机号码
     */
    String getMulitAccount();

    /**
     * 跳转到昵称完整界面
     */
    void toNickNameComplete(String mobileNum, String code);

    /**
     * 获取密码
     */
    String getPassword();

    /**
     * 获取share_Media
     */
    SHARE_MEDIA getShare_Media();

    /**
     * 获取SocialService
     */
    UMSocialService getSocialService();

    /**
     * 跳转至注册界面
     */
    void toRegisterActivity(String mobile);

    /**
     * 获取登录类型
     */
    String getLoginType();

    /**
     * 跳转至补全用户基本信息界面
     *
     * @param userName  用户名
     * @param platform  登录平台
     * @param headImage 头像
     */
    void toUserDataCompleteActivity(String userName, String platform, String headImage);


}
