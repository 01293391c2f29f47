package com.miremex.ui.usercenter;

import android.app.Activity;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.common.SharePop;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * The share sheet of the user centre ("推荐给朋友"). It is the common SharePop, which builds its own
 * share service for the same descriptor and shares the app icon (the image the user centre
 * passes in).
 */
public class SharePop_forUserCenter extends SharePop {

    public SharePop_forUserCenter(Activity activity, UMSocialService controller, String shareUrl,
                                  String shareContent, String shareTitle, UMImage umImage) {
        super(activity, shareUrl, shareContent, shareTitle, R.drawable.icon136);
    }
}
