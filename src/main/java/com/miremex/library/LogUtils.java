package com.miremex.library;

import android.util.Log;

/**
 * Logging without a tag: the tag is the calling class, method and line.
 */
public class LogUtils {

    private static String callerTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
                + "(L:" + caller.getLineNumber() + ")";
    }

    public static void d(String msg) {
        Log.d(callerTag(), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(callerTag(), String.valueOf(msg));
    }
}
