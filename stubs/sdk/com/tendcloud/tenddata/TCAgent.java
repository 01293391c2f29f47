// Stand-in for the TalkingData analytics SDK, which no registry serves: it records the events the
// app reports instead of sending them.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TCAgent {
    private static final List<String> events = new ArrayList<String>();

    public static List<String> getEvents() { return events; }

    public static void init(Context context) { }

    public static void onResume(Context context) { }

    public static void onPause(Context context) { }

    public static void onEvent(Context context, String eventId) { events.add(eventId); }

    public static void onEvent(Context context, String eventId, String label) { events.add(eventId + ":" + label); }
}
