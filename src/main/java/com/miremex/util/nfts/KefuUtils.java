package com.miremex.util.nfts;

import android.content.Context;

import com.miremex.library.DebugUtil;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.UserDataUtil;

/**
 * The customer-service chat session. login() signs the chat in as the logged-in user (or as a
 * guest when nobody is logged in); logout() ends that and leaves the chat as a guest.
 */
public class KefuUtils {
    private static final String TAG = "KefuUtils";
    private static KefuUtils kefuUtils;

    private final Context context;
    private String chatUserID;
    private String chatNickname;

    private KefuUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized KefuUtils getInstance(Context context) {
        if (kefuUtils == null) {
            kefuUtils = new KefuUtils(context);
        }
        return kefuUtils;
    }

    public void login() {
        UserDataUtil userDataUtil = UserDataUtil.getInstance(context);
        UserInfoModel userInfoModel = userDataUtil.getUserInfo();
        if (userDataUtil.isLogin() && userInfoModel != null) {
            chatUserID = userInfoModel.getUserID();
            chatNickname = userInfoModel.getNickname();
        } else {
            chatUserID = null;
            chatNickname = null;
        }
        DebugUtil.i(TAG, "chat session: " + (chatUserID == null ? "guest" : chatUserID + " " + chatNickname));
    }

    public void logout() {
        chatUserID = null;
        chatNickname = null;
        DebugUtil.i(TAG, "chat session: guest");
    }
}
