/*
 * Logs at info or error level; the one-argument form uses a fixed tag. String.valueOf passes a
 * null message on as the text "null".
 */
package com.miremex.library;

import android.util.Log;

/**
 * Debug logging.
 */
public class DebugUtil {

    private static final String TAG = "DebugUtil";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
