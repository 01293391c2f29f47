package com.miremex.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * The app's own folder on external storage (no trailing "/"), or its internal files folder
     * when no external storage is mounted.
     */
    public static String getAppExCardPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** Saves the bitmap as &lt;app folder&gt;/Pictures/&lt;name&gt;.jpg and returns the file. */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        String path = getAppExCardPath(context) + "/Pictures/" + name + ".jpg";
        try {
            ImageUtils.saveImageToSD(context, path, bitmap, 100);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new File(path);
    }

    /** Saves the bitmap under a time-based name. */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap, ImageUtils.getTempFileName());
    }

    public static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Size of the file at path in the given unit (SIZETYPE_B, _KB, _MB or _GB). */
    public static double getFileSize(int sizeType, String path) {
        double size = new File(path).length();
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024;
            case SIZETYPE_MB:
                return size / (1024 * 1024);
            case SIZETYPE_GB:
                return size / (1024 * 1024 * 1024);
            default:
                return size;
        }
    }
}
