/*
 * Turns a string into the Base64 ciphertext the server expects. On each call the embedded public
 * key is decoded and parsed, the UTF-8 bytes are encrypted as one RSA block, and the result is
 * encoded without line breaks. Any failure is rethrown unchecked, so callers get an exception,
 * never null.
 */
package com.miremex.library;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts passwords for the server: RSA (PKCS#1 v1.5 padding) with the server's public key,
 * result in Base64.
 */
public class RSAUtil {

    /** Server public key, X.509 SubjectPublicKeyInfo (2048 bit), Base64. */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxlFaNWatO3vkDxTtB8mua0RHF7hie7kH+2OIrKmfkCBej/9hq1m8cUcenR463d46As946J71zvj3knzfwwstVc/C1KcLC6JyxGuu3Md3+CewAQVJhBs6pXY2sTm9r1aph/wdd24JoIB9VhDtOHT/pDY79fH3A9zj8WwJeqipq3xT6vTcSTid5ewfyviyTGl7hOpBIf//ea8Ul536fajOGMfJV8RQJjq3gOASrQg58A2I2Axjss9wuHEDMNxX7+o7P8RG2/b/yOWiixhp5O+PqP99wZE1U7MCIsZd9PeUTrxx5TFj/YWeHUlvZlM10A8kHEjn2HjlKtTqiy94L9IktQIDAQAB";

    public static String encryptToString(String data) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64Utils.decode(PUBLIC_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // With a 2048-bit key and PKCS#1 v1.5 padding, one block holds at most 256 − 11 = 245
            // bytes. Longer input makes doFinal fail and ends in the IllegalStateException below.
            return Base64Utils.encode(cipher.doFinal(data.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }

    /**
     * Same result as encryptToString; the separate name is for password fields.
     */
    public static String encryptPassword(String password) {
        return encryptToString(password);
    }
}
