package com.miremex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.buying.trader.TraderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers the purchasing traders the app has seen, so a later screen (an order's chat) can find
 * a trader by ID. Kept in SharedPreferences as a JSON array of TraderBean.
 */
public class ChatUtil {
    private static final String PREFS = "chatutil";
    private static final String KEY_TRADERS = "traderArrayJson";
    private static ChatUtil chatUtil;

    private final SharedPreferences sp;

    private ChatUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ChatUtil getInstance(Context context) {
        if (chatUtil == null) {
            chatUtil = new ChatUtil(context);
        }
        return chatUtil;
    }

    /**
     * Adds the traders in json (a JSON array of TraderBean) to the stored ones; a trader already
     * stored is replaced by the new copy.
     */
    public synchronized void saveTraderArrayJson(String json) {
        List<TraderBean> saved = getTraders();
        List<TraderBean> added = JSON.parseArray(json, TraderBean.class);
        List<TraderBean> merged = new ArrayList<TraderBean>(added);
        for (TraderBean old : saved) {
            boolean replaced = false;
            for (TraderBean bean : added) {
                if (bean.getTraderID() == old.getTraderID()) {
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                merged.add(old);
            }
        }
        sp.edit().putString(KEY_TRADERS, JSON.toJSONString(merged)).commit();
    }

    /** The stored trader with this ID, or null. */
    public TraderBean getTraderBeanByID(int traderID) {
        for (TraderBean bean : getTraders()) {
            if (bean.getTraderID() == traderID) {
                return bean;
            }
        }
        return null;
    }

    private List<TraderBean> getTraders() {
        String json = sp.getString(KEY_TRADERS, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<TraderBean>();
        }
        return JSON.parseArray(json, TraderBean.class);
    }
}
