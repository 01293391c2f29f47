// Stand-in for the Umeng social SDK, which no registry serves.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT }
