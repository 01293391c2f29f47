/*
 * Streams a file through an MD5 MessageDigest in 8 KB chunks and renders the 16-byte result as
 * hex, so large files hash without being loaded into memory at once.
 */
package com.miremex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /** MD5 of the file's content as 32 lower-case hex digits. */
    public static String getMd5ByFile(File file) throws IOException {
        MessageDigest digest;
        try {
            // Java platforms are required to provide MD5, so the checked exception becomes an
            // unchecked one instead of reaching callers.
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // b & 0xff turns the signed byte into 0..255, so -1 prints as "ff"; %02x pads, so 10
            // prints as "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
