package com.miremex.util;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.miremex.library.ConfigUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.ui.usercenter.bean.OrderSuccessShareCouponApp;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.tendcloud.tenddata.TCAgent;

/**
 * The application object. It is available as a Context from getInstance() once onCreate has run,
 * before any activity or request class loads. The current user is the one UserDataUtil stores.
 */
public class GlobalContext extends Application {
    private static GlobalContext instance;

    private String searchKeyWord;
    private OrderSuccessShareCouponApp orderSuccessShareCouponApp;

    public static GlobalContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        TCAgent.init(this);

        // A process restarted on a later screen skips the splash, so the stored hosts are applied
        // here as well.
        ConfigUtil configUtil = ConfigUtil.getInstance(this);
        if (configUtil.getApi() != null) {
            StaticDataUtil.setMainDomain(configUtil.getApi()[0]);
        }
        if (configUtil.getGoApi() != null) {
            StaticDataUtil.setMainGoDomain(configUtil.getGoApi()[0]);
        }
        if (configUtil.getSoApi() != null) {
            StaticDataUtil.setMainSoDomain(configUtil.getSoApi()[0]);
        }
    }

    /** The logged-in user's stored model, or null. */
    public UserInfoModel getUserinfo() {
        return UserDataUtil.getInstance(this).getUserInfo();
    }

    public void setUserinfo(UserInfoModel userinfo) {
        UserDataUtil userDataUtil = UserDataUtil.getInstance(this);
        userDataUtil.setUserID(userinfo.getUserID());
        userDataUtil.setAppPwd(userinfo.getStrAPPPwd());
        userDataUtil.setUserInfo(userinfo);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public String getSearchKeyWord() {
        return searchKeyWord;
    }

    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    /** The coupon offered after a paid order, kept for the share-coupon dialog. */
    public OrderSuccessShareCouponApp getOrderSuccessShareCouponApp() {
        return orderSuccessShareCouponApp;
    }

    public void setOrderSuccessShareCouponApp(OrderSuccessShareCouponApp orderSuccessShareCouponApp) {
        this.orderSuccessShareCouponApp = orderSuccessShareCouponApp;
    }
}
