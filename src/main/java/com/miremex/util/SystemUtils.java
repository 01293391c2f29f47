/*
 * Scans the services the ActivityManager reports as running and matches one by class name and this
 * app's package.
 */
package com.miremex.util;

import android.app.ActivityManager;
import android.content.Context;

public class SystemUtils {

    /** Whether a service of this class is running in this app. */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            // Both names must match, so a class with the same name in another app's package is not
            // counted.
            if (serviceClass.getName().equals(info.service.getClassName())
                    && context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
