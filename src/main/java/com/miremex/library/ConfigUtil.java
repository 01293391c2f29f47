package com.miremex.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App settings kept in SharedPreferences: the API host lists (comma-separated "host" or
 * "host:port"), the splash image, first run, the "don't remind today" update day, swipe-back and
 * the text size.
 */
public class ConfigUtil {

    private static final String PREFS = "app_config";
    private static final String KEY_API = "api";
    private static final String KEY_GO_API = "go_api";
    private static final String KEY_SO_API = "so_api";
    private static final String KEY_SPLASH_IMAGE = "splash_image_url";
    private static final String KEY_CHECK_API_INFO = "should_check_api_info";
    private static final String KEY_SWIPE_BACK = "swipe_back";
    private static final String KEY_UPDATE_ALERT_DAY = "update_alert_day";
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_TEXT_SIZE = "text_size";
    private static final String KEY_PAY_HOST = "pay_host";

    private static ConfigUtil instance;
    private final SharedPreferences sp;

    public ConfigUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigUtil(context);
        }
        return instance;
    }

    /** The stored list, or null when none is stored. */
    private String[] getList(String key) {
        String value = sp.getString(key, null);
        return TextUtils.isEmpty(value) ? null : value.trim().split("\\s*,\\s*");
    }

    public String[] getApi() {
        return getList(KEY_API);
    }

    public String[] getGoApi() {
        return getList(KEY_GO_API);
    }

    public String[] getSoApi() {
        return getList(KEY_SO_API);
    }

    public void setApi(String hosts) {
        sp.edit().putString(KEY_API, hosts).apply();
    }

    public void setGoApi(String hosts) {
        sp.edit().putString(KEY_GO_API, hosts).apply();
    }

    public void setSoApi(String hosts) {
        sp.edit().putString(KEY_SO_API, hosts).apply();
    }

    /** The "host" or "host:port" that answers the pay pages instead of their own hosts, or null. */
    public String getPayHost() {
        return sp.getString(KEY_PAY_HOST, null);
    }

    public void setPayHost(String hostPort) {
        sp.edit().putString(KEY_PAY_HOST, hostPort).apply();
    }

    public void setSplashImageUrl(String url) {
        sp.edit().putString(KEY_SPLASH_IMAGE, url).apply();
    }

    public boolean getISshouldCheckApiInfo() {
        return sp.getBoolean(KEY_CHECK_API_INFO, true);
    }

    public void setISshouldCheckApiInfo(boolean check) {
        sp.edit().putBoolean(KEY_CHECK_API_INFO, check).apply();
    }

    public boolean IsSwipeBack() {
        return sp.getBoolean(KEY_SWIPE_BACK, true);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** "Don't remind today": the update alert stays off for the rest of this day. */
    public void setCheckUpdataDay() {
        sp.edit().putString(KEY_UPDATE_ALERT_DAY, today()).apply();
    }

    public boolean isShowUpDataAlertToday() {
        return !today().equals(sp.getString(KEY_UPDATE_ALERT_DAY, ""));
    }

    public boolean isFirstRun() {
        return sp.getBoolean(KEY_FIRST_RUN, true);
    }

    public void setIsntFirstRun() {
        sp.edit().putBoolean(KEY_FIRST_RUN, false).apply();
    }

    /** Text size in percent (80, 100 or 120). */
    public void setTextSize(int percent) {
        sp.edit().putInt(KEY_TEXT_SIZE, percent).apply();
    }
}
