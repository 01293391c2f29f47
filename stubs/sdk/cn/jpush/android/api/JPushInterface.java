// Stand-in for the JPush push SDK, which no registry serves: it keeps the alias, tags and settings
// the app gives it and can hand the app a notification the way the SDK's receiver does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    static String alias;
    static Set<String> tags = new LinkedHashSet<String>();
    static BasicPushNotificationBuilder builder;
    static int silenceStartHour, silenceEndHour, latestNotificationNumber;
    static boolean initialized, resumed;

    public static void init(Context context) { initialized = true; }

    public static void setDebugMode(boolean debug) { }

    public static void onResume(Context context) { resumed = true; }

    public static void onPause(Context context) { resumed = false; }

    /** The registration id this installation gets; empty until init. */
    public static String getRegistrationID(Context context) {
        return initialized ? "local-" + context.getPackageName() : "";
    }

    public static String getAlias() { return alias; }

    public static Set<String> getTags() { return tags; }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) callback.gotResult(0, alias, tags);
    }

    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        alias = newAlias;
        tags = new LinkedHashSet<String>(newTags);
        if (callback != null) callback.gotResult(0, alias, tags);
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder b) { builder = b; }

    public static BasicPushNotificationBuilder getDefaultPushNotificationBuilder() { return builder; }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        silenceStartHour = startHour;
        silenceEndHour = endHour;
    }

    public static int[] getSilenceHours() { return new int[]{silenceStartHour, silenceEndHour}; }

    public static void setLatestNotificationNumber(Context context, int number) { latestNotificationNumber = number; }

    /** Hands the app an opened notification, as the SDK's receiver broadcasts it to the app's package. */
    public static void openNotification(Context context, String title, String alert, String extraJson) {
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ALERT, alert);
        intent.putExtra(EXTRA_EXTRA, extraJson);
        context.sendBroadcast(intent);
    }
}
