/*
 * Sends each session resume, session pause and event to both MobclickAgent and TCAgent, using the
 * enum constant's name as the event id. Page starts and ends go only to MobclickAgent, and their
 * context argument is not used.
 */
package com.miremex.util;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Reports sessions, pages and events to both analytics services.
 */
public class EventUtil {

    /** Event ids; the constant name is the id reported. */
    public enum EventID {
        AddOrderClick,
        AddCartClick,
        Advertisement,
        HomeFunctionClick,
        HomeCommodityClick,
        HomeLoadPage,
        HomeSpecialCommodityClick,
        HomeSpecialImageClick,
        HaitaoCommodityClick,
        SearchCategoryCellClick,
        ShareOrderCommodityLinkClick,
        ListSpecialCommodityClick
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
        TCAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
        TCAgent.onPause(context);
    }

    /** Pages are named after the fragment class. */
    public static void onPageStart(Context context, Fragment fragment) {
        MobclickAgent.onPageStart(fragment.getClass().getSimpleName());
    }

    public static void onPageEnd(Context context, Fragment fragment) {
        MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
    }

    /**
     * The id is eventID.name(), so renaming a constant changes the id both services receive; for
     * example, AddCartClick is sent as "AddCartClick".
     */
    public static void onEvent(Context context, EventID eventID) {
        MobclickAgent.onEvent(context, eventID.name());
        TCAgent.onEvent(context, eventID.name());
    }

    public static void onEvent(Context context, EventID eventID, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventID.name(), map);
        // TCAgent gets the map as its toString text, while MobclickAgent gets the map itself; a
        // null map throws at map.toString().
        TCAgent.onEvent(context, eventID.name(), map.toString());
    }
}
