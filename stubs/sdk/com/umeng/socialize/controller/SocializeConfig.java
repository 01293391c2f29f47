// Stand-in for the Umeng social SDK, which no registry serves.
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {
    static final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();
    /**
     * These flags are only stored: this stub never shows a share toast and never sends a location.
     */
    boolean showToast = true, shareLocation = true;

    public void closeToast() { showToast = false; }

    public void setDefaultShareLocation(boolean share) { shareLocation = share; }

    public void setSsoHandler(UMSsoHandler handler) { handler.addToSocialSDK(); }

    public UMSsoHandler getSsoHandler(int requestCode) { return handlers.get(requestCode); }

    public static void register(UMSsoHandler handler) { handlers.put(handler.getRequestCode(), handler); }
}
