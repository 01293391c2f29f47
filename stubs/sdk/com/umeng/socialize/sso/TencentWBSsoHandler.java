// Stand-in for the Umeng social SDK, which no registry serves.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
    public int getRequestCode() { return 5659; }
}
