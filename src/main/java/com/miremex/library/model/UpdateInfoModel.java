/*
 * Bean for the update-check reply. The version fields decide whether and how to update, and the
 * three host lists and the splash image address come in the same reply. Each field is stored as
 * given. Splitting the host lists and matching AppStore against a channel are left to callers.
 */
package com.miremex.library.model;

/**
 * The latest app version and the server lists. ForcedUpdate 2 forces the update; AppStore holds
 * "All" or the channels the version is for; ApiIP, GoApiIP and SoApi are comma-separated hosts.
 */
public class UpdateInfoModel {

    private int VersionCode;
    /**
     * Only 2 forces the update, going by the class comment; an unset instance reads 0.
     */
    private int ForcedUpdate;
    private String UpdateInfo;
    private String DownloadUrl;
    /**
     * Checksum text stored as given; nothing here checks its length or hex format.
     */
    private String SetupMD5;
    private String AppStore;
    /**
     * Raw text such as "a,b"; split it on commas to get each host.
     */
    private String ApiIP;
    private String GoApiIP;
    private String SoApi;
    /**
     * Stays null when the reply carries no splash image.
     */
    private String SplashImageUrl;

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public int getForcedUpdate() {
        return ForcedUpdate;
    }

    public void setForcedUpdate(int forcedUpdate) {
        ForcedUpdate = forcedUpdate;
    }

    public String getUpdateInfo() {
        return UpdateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        UpdateInfo = updateInfo;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getSetupMD5() {
        return SetupMD5;
    }

    public void setSetupMD5(String setupMD5) {
        SetupMD5 = setupMD5;
    }

    public String getAppStore() {
        return AppStore;
    }

    public void setAppStore(String appStore) {
        AppStore = appStore;
    }

    public String getApiIP() {
        return ApiIP;
    }

    public void setApiIP(String apiIP) {
        ApiIP = apiIP;
    }

    public String getGoApiIP() {
        return GoApiIP;
    }

    public void setGoApiIP(String goApiIP) {
        GoApiIP = goApiIP;
    }

    public String getSoApi() {
        return SoApi;
    }

    public void setSoApi(String soApi) {
        SoApi = soApi;
    }

    public String getSplashImageUrl() {
        return SplashImageUrl;
    }

    public void setSplashImageUrl(String splashImageUrl) {
        SplashImageUrl = splashImageUrl;
    }
}
