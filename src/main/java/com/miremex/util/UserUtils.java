package com.miremex.util;

/**
 * Login state of the current user, read from the application's UserDataUtil.
 */
public class UserUtils {

    public static boolean isLogin() {
        return UserDataUtil.getInstance(GlobalContext.getInstance()).isLogin();
    }
}
