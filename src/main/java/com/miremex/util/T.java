package com.miremex.util;

import android.content.Context;

/**
 * Short toasts, shown through UIHelper.
 */
public class T {

    public static void showShort(Context context, String message) {
        UIHelper.ToastMessage(context, message);
    }
}
