/*
 * Reads third-party keys, switches and URLs from the meta-data entries of the app's manifest. The
 * constructor looks up ApplicationInfo with GET_META_DATA and stores it in a static field that
 * every accessor reads. getAppMetaData reuses the shared instance and builds a new one only when
 * none exists or the earlier lookup left appInfo null.
 */
package com.miremex.util.nfts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 获取AndroidManifest中工程配置的各种数据
 */
public class AppMetaData {
    private Context mContext;
    private static AppMetaData appMetaData = null;
    private static ApplicationInfo appInfo;

    public static AppMetaData getAppMetaData(Context context) {
        if (appMetaData == null || appInfo == null) {
            appMetaData = new AppMetaData(context);
        }
        return appMetaData;
    }

    public AppMetaData(Context mContext) {
        this.mContext = mContext;
        try {
            // Any direct construction also replaces this static value for all instances.
            appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String weixin_AppID() {
        return appInfo.metaData.getString("WEIXIN_AppID");
    }

    public String weixin_AppSecret() {
        return appInfo.metaData.getString("WEIXIN_AppSecret");
    }

    public String qq_AppKey() {
        // Read as an int and turned into text. Bundle.getInt gives 0 for a missing key, so in that
        // case this returns "0".
        return appInfo.metaData.getInt("QQ_AppKey") + "";
    }

    public String qq_AppSecret() {
        return appInfo.metaData.getString("QQ_AppSecret");
    }

    public String amazon_AppKey() {
        return appInfo.metaData.getString("AMAZON_ASSOCIATE_APPLICATION_KEY");
    }
    public boolean canUseQuan() {
        return appInfo.metaData.getBoolean("CanUseQuan");
    }
    public boolean isChildApp() {
        return appInfo.metaData.getBoolean("IsChildApp");
    }
    public String miremexDownLoadUrl() {
        return appInfo.metaData.getString("MiremexDownLoadUrl");
    }
    public String mallUrl() {
        return appInfo.metaData.getString("MallUrl");
    }
}
