/*
 * Each getter reads one boolean from the private "firsttime" preferences file and each setter
 * writes it back through put(), so a screen checks its flag before showing a tip and sets it once
 * the tip is shown. Instances share nothing but that file, so one can be made from any Context
 * whenever it is needed.
 */
package com.miremex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * First-run flags kept in SharedPreferences. Every "first time" flag is true until it is set
 * false; the mobile-complete tip counts as not shown until it is set.
 */
public class FirstTimeUtil {
    private static final String PREFS = "firsttime";
    private static final String KEY_FIRST_RUN = "isFirstTimeRun";
    private static final String KEY_SHAIDAN_TAB_TIPS = "isFirstTimeShowShaiDanTabTips";
    private static final String KEY_SHAIDAN_BN_TIPS = "isFirstTimeShowShaiDanBnTips";
    private static final String KEY_ZHIGOU_BUZHOU_TIPS = "isFirstTimeShowZhiGouBuZhouTips";
    private static final String KEY_MOBILE_COMPLETE_TIPS = "hasShowMobileCompleteTips";

    private final SharedPreferences sp;

    public FirstTimeUtil(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; it is opened once per instance
        // and reused by every getter and setter.
        sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * commit() writes synchronously and returns only after the value reaches disk, so a flag set
     * just before the process dies is kept.
     */
    private void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public boolean isFirstTimeRun() {
        return sp.getBoolean(KEY_FIRST_RUN, true);
    }

    public void setIsFristTimeRun(boolean value) {
        put(KEY_FIRST_RUN, value);
    }

    public boolean isFirstTimeShowShaiDanTabTips() {
        return sp.getBoolean(KEY_SHAIDAN_TAB_TIPS, true);
    }

    public void setIsFirstTimeShowShaiDanTabTips(boolean value) {
        put(KEY_SHAIDAN_TAB_TIPS, value);
    }

    public boolean isFirstTimeShowShaiDanBnTips() {
        return sp.getBoolean(KEY_SHAIDAN_BN_TIPS, true);
    }

    public void setIsFirstTimeShowShaiDanBnTips(boolean value) {
        put(KEY_SHAIDAN_BN_TIPS, value);
    }

    public boolean isFirstTimeShowZhiGouBuZhouTips() {
        return sp.getBoolean(KEY_ZHIGOU_BUZHOU_TIPS, true);
    }

    public void setIsFirstTimeShowZhiGouBuZhouTips(boolean value) {
        put(KEY_ZHIGOU_BUZHOU_TIPS, value);
    }

    /**
     * Unlike the other getters this defaults to false, because its key records that the tip was
     * already shown rather than that it is still due.
     */
    public boolean hasShowMobileComleteTips() {
        return sp.getBoolean(KEY_MOBILE_COMPLETE_TIPS, false);
    }

    public void sethasShowMobileCompleteTips(boolean value) {
        put(KEY_MOBILE_COMPLETE_TIPS, value);
    }
}
