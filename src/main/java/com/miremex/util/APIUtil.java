package com.miremex.util;

import android.content.Context;

import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;

/**
 * Holds the three host lists (api, go-api, so-api). Each list is a comma-separated string of
 * "host" or "host:port" entries stored through ConfigUtil; its first entry becomes the main
 * domain. After a failed request changeApi() moves the api domain on to the next stored host,
 * wrapping round at the end of the list.
 */
public class APIUtil {
    private static final String TAG = "APIUtil";
    private static APIUtil apiUtil;

    private final ConfigUtil configUtil;
    private int apiIndex = 0;

    private APIUtil(Context context) {
        configUtil = ConfigUtil.getInstance(context.getApplicationContext());
    }

    public static synchronized APIUtil getApiUtil(Context context) {
        if (apiUtil == null) {
            apiUtil = new APIUtil(context);
        }
        return apiUtil;
    }

    public void initApi(String apis) {
        configUtil.setApi(apis);
        apiIndex = 0;
        StaticDataUtil.setMainDomain(firstHost(apis));
    }

    public void initGoApi(String goApis) {
        configUtil.setGoApi(goApis);
        StaticDataUtil.setMainGoDomain(firstHost(goApis));
    }

    public void initSoApi(String soApis) {
        configUtil.setSoApi(soApis);
        StaticDataUtil.setMainSoDomain(firstHost(soApis));
    }

    public synchronized void changeApi() {
        String[] apis = configUtil.getApi();
        if (apis == null || apis.length == 0) {
            return;
        }
        apiIndex = (apiIndex + 1) % apis.length;
        StaticDataUtil.setMainDomain(apis[apiIndex].trim());
        DebugUtil.i(TAG, "api host changed to " + apis[apiIndex]);
    }

    private static String firstHost(String hosts) {
        return hosts.split(",")[0].trim();
    }
}
