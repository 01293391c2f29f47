// Stand-in for the Umeng social SDK, which no registry serves.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent { }
