// Stand-in for the Umeng social SDK, which no registry serves.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) { }

    public int getRequestCode() { return 5658; }
}
