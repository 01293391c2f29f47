// Stand-in for the Umeng analytics SDK (the served one lacks updateOnlineConfig): it records the
// events the app reports instead of sending them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> events = new ArrayList<String>();

    /** What was reported, oldest first, as "name" or "name:detail". */
    public static List<String> getEvents() { return events; }

    public static void onResume(Context context) { }

    public static void onPause(Context context) { }

    public static void updateOnlineConfig(Context context) { }

    public static void onPageStart(String page) { events.add("pageStart:" + page); }

    public static void onPageEnd(String page) { events.add("pageEnd:" + page); }

    public static void onEvent(Context context, String eventId) { events.add(eventId); }

    public static void onEvent(Context context, String eventId, String label) { events.add(eventId + ":" + label); }

    public static void onEvent(Context context, String eventId, Map<String, String> map) { events.add(eventId + ":" + map); }

    public static void onProfileSignIn(String provider, String userId) { events.add("signIn:" + provider); }
}
