package com.miremex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class JavaUtils {
    private static final Pattern HTTP_URL = Pattern.compile("^https?://[^\\s/]+\\S*$", Pattern.CASE_INSENSITIVE);

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String getString(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            is.close();
        }
    }

    /** True for an http:// or https:// URL with a host. */
    public static boolean validateHttpUrl(String url) {
        return url != null && HTTP_URL.matcher(url.trim()).matches();
    }
}
