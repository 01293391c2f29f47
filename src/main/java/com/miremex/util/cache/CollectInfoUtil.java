package com.miremex.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.miremex.library.DebugUtil;
import com.miremex.library.Interface.StringDataListener;
import com.miremex.util.AppDataHelper;

/**
 * Keeps the IDs of the infos a user has collected, per user, in SharedPreferences (a
 * comma-separated list under "collect_&lt;userID&gt;"). syncUserCollectionInfoID() fetches them
 * again from the server.
 */
public class CollectInfoUtil {
    private static final String TAG = "CollectInfoUtil";
    private static final String PREFS = "collectinfo";
    private static final String API = "GetCollectInfoByUserID";
    /** Collected commodities (share orders are type 3). */
    private static final String INFO_TYPE = "0";
    private static final String PAGE_SIZE = "500";

    private final Context context;
    private final String userID;
    private final SharedPreferences sp;

    private CollectInfoUtil(Context context, String userID) {
        this.context = context.getApplicationContext();
        this.userID = userID;
        sp = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static CollectInfoUtil getCollectInfoUtil(Context context, String userID) {
        return new CollectInfoUtil(context, userID);
    }

    /**
     * Asks for the user's collection (one page of up to PAGE_SIZE items) and stores its InfoIDs.
     * The reply is [{"infocount":n,"infolist":[{"InfoID":…},…]}]. A failed or empty reply leaves
     * the stored IDs as they were.
     */
    public void syncUserCollectionInfoID() {
        AppDataHelper appDataHelper = AppDataHelper.getAppDataHelper(context);
        RequestParams params = new RequestParams();
        params.put("UserID", userID);
        params.put("InfoType", INFO_TYPE);
        params.put("Page", "1");
        params.put("PageSize", PAGE_SIZE);
        appDataHelper.postStringQuery(params, appDataHelper.getUrlWithApi(API), new StringDataListener() {
            @Override
            public void onQuerySuccess(String result) {
                try {
                    JSONArray infolist = JSON.parseArray(result).getJSONObject(0).getJSONArray("infolist");
                    StringBuilder ids = new StringBuilder();
                    if (infolist != null) {
                        for (int i = 0; i < infolist.size(); i++) {
                            JSONObject info = infolist.getJSONObject(i);
                            if (ids.length() > 0) {
                                ids.append(',');
                            }
                            ids.append(info.getIntValue("InfoID"));
                        }
                    }
                    sp.edit().putString("collect_" + userID, ids.toString()).apply();
                } catch (Exception e) {
                    DebugUtil.e(TAG, "unreadable collection reply: " + e);
                }
            }

            @Override
            public void onQueryTimeout() {
            }

            @Override
            public void onQueryEmpty() {
            }

            @Override
            public void onQueryComplete() {
            }
        });
    }
}
