/*
 * One shared instance wraps the "nftscache" preferences; getters return the caller's default when
 * a key is absent, and the put overloads write by value type. Reading a key with the other type's
 * getter throws ClassCastException.
 */
package com.miremex.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value cache (last loaded home page, topic list JSON, search history, counters) kept
 * in SharedPreferences so it survives restarts.
 */
public class NftsCacheUtil {
    private static final String PREFS = "nftscache";
    private static NftsCacheUtil nftsCacheUtil;

    private final SharedPreferences sp;

    private NftsCacheUtil(Context context) {
        // The application context is held so the shared instance never keeps an activity alive.
        sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized NftsCacheUtil getNftsCacheUtil(Context context) {
        if (nftsCacheUtil == null) {
            nftsCacheUtil = new NftsCacheUtil(context);
        }
        return nftsCacheUtil;
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void put(String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so an
        // immediate read sees the new value.
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
