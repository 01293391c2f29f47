package com.miremex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miremex.library.model.MessageModel;
import com.miremex.ui.usercenter.bean.UserInfoModel;

/**
 * Keeps the logged-in user in SharedPreferences: login state, user ID and app password (the
 * strAPPPwd every request sends), the UserInfoModel as JSON, how the user logged in, and the
 * unread message counts.
 */
public class UserDataUtil {
    private static final String PREFS = "userdata";
    private static final String KEY_IS_LOGIN = "isLogin";
    private static final String KEY_USER_ID = "userID";
    private static final String KEY_APP_PWD = "appPwd";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_LOGIN_TYPE = "loginType";
    private static final String KEY_LOGIN_CODE = "loginCode";
    private static final String KEY_NEW_REGIST = "isNewRegist";
    private static final String KEY_CHECKIN_DAY = "checkinDay";
    private static final String KEY_SYS_MESSAGE_COUNT = "sysMessageCount";
    private static final String KEY_MINE_MESSAGE_COUNT = "mineMessageCount";

    private static UserDataUtil userDataUtil;
    private final SharedPreferences sp;

    public UserDataUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UserDataUtil getInstance(Context context) {
        if (userDataUtil == null) {
            userDataUtil = new UserDataUtil(context);
        }
        return userDataUtil;
    }

    public boolean isLogin() {
        return sp.getBoolean(KEY_IS_LOGIN, false);
    }

    public void setLoginState(boolean isLogin) {
        sp.edit().putBoolean(KEY_IS_LOGIN, isLogin).commit();
    }

    /**
     * Logs the user out and drops the session. The account name and mobile number stay, so the
     * login form can offer them again.
     */
    public void clearUserdate() {
        String userName = getUserName();
        String mobile = getMobile();
        sp.edit().clear()
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_MOBILE, mobile)
                .commit();
    }

    /**
     * The stored user, or null when none was stored or the stored JSON cannot be read.
     */
    public UserInfoModel getUserInfo() {
        String json = sp.getString(KEY_USER_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, UserInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setUserInfo(UserInfoModel userInfoModel) {
        sp.edit().putString(KEY_USER_INFO, userInfoModel == null ? "" : JSON.toJSONString(userInfoModel)).commit();
    }

    public String getUserID() {
        return sp.getString(KEY_USER_ID, "");
    }

    public void setUserID(String userID) {
        sp.edit().putString(KEY_USER_ID, userID).commit();
    }

    public String getAppPwd() {
        return sp.getString(KEY_APP_PWD, "");
    }

    public void setAppPwd(String appPwd) {
        sp.edit().putString(KEY_APP_PWD, appPwd).commit();
    }

    public String getUserName() {
        return sp.getString(KEY_USER_NAME, "");
    }

    public void setUserName(String userName) {
        sp.edit().putString(KEY_USER_NAME, userName).commit();
    }

    public void setPassword(String password) {
        sp.edit().putString(KEY_PASSWORD, password).commit();
    }

    public String getMobile() {
        return sp.getString(KEY_MOBILE, "");
    }

    public void setMobile(String mobile) {
        sp.edit().putString(KEY_MOBILE, mobile).commit();
    }

    /** "Miremex" for an account login, otherwise the name of the platform used. */
    public String getLoginType() {
        return sp.getString(KEY_LOGIN_TYPE, "");
    }

    public void setLoginType(String loginType) {
        sp.edit().putString(KEY_LOGIN_TYPE, loginType).commit();
    }

    /** The platform's open id for a third-party login. */
    public String getLoginCode() {
        return sp.getString(KEY_LOGIN_CODE, "");
    }

    public void setLoginCode(String loginCode) {
        sp.edit().putString(KEY_LOGIN_CODE, loginCode).commit();
    }

    public boolean isNewRegist() {
        return sp.getBoolean(KEY_NEW_REGIST, false);
    }

    public void setIsNewRegist(boolean isNewRegist) {
        sp.edit().putBoolean(KEY_NEW_REGIST, isNewRegist).commit();
    }

    /** Day of the year of the last check-in. */
    public void setCheckinDay(int dayOfYear) {
        sp.edit().putInt(KEY_CHECKIN_DAY, dayOfYear).commit();
    }

    public void setSysMessageCount(int count) {
        sp.edit().putInt(KEY_SYS_MESSAGE_COUNT, count).commit();
    }

    public void setMineMessageCount(int count) {
        sp.edit().putInt(KEY_MINE_MESSAGE_COUNT, count).commit();
    }

    /** The unread counts last stored, as the model the count request returns. */
    public MessageModel getMessageCount() {
        MessageModel messageModel = new MessageModel();
        messageModel.setSystemMessageCount(sp.getInt(KEY_SYS_MESSAGE_COUNT, 0));
        messageModel.setMineMessageCount(sp.getInt(KEY_MINE_MESSAGE_COUNT, 0));
        return messageModel;
    }
}
