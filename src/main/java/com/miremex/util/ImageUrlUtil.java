package com.miremex.util;

import android.text.TextUtils;

public class ImageUrlUtil {

    /**
     * The thumbnail form of a server image URL: the same URL asking for the small size. Local
     * (file/asset) URLs are returned as they are.
     */
    public static String getSmallImageUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "size=small";
    }
}
