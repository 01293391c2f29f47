package com.miremex.library;

import android.os.Environment;

/**
 * Storage paths.
 */
public class PathUtil {

    /** Root of the external storage, ending in "/". */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
