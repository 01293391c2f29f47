package com.miremex.util.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.miremex.util.UIHelper;

/**
 * Receives JPush's broadcasts. When the user opens a notification, its extra JSON (infoid,
 * pushType, pushParam, redirectUrl) decides the screen through UIHelper.showPushActivity.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            UIHelper.showPushActivity(context, bundle.getString(JPushInterface.EXTRA_EXTRA),
                    bundle.getString(JPushInterface.EXTRA_ALERT));
        }
    }
}
