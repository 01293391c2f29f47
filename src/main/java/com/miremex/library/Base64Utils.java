/*
 * Thin wrappers over Android's Base64. Encoding uses NO_WRAP, so RSAUtil's ciphertext comes out as
 * one unbroken line.
 */
package com.miremex.library;

import android.util.Base64;

/**
 * Standard Base64 (no line breaks).
 */
public class Base64Utils {

    public static String encode(byte[] data) throws Exception {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String base64) throws Exception {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
