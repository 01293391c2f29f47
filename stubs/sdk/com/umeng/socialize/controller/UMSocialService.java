// Stand-in for the Umeng social SDK, which no registry serves.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

/**
 * Declares only seven of the methods of Umeng's UMSocialService interface, which has many more,
 * such as openShare; being an interface here, it carries no behaviour of its own.
 */
public interface UMSocialService {
    SocializeConfig getConfig();

    void setShareContent(String content);

    void setShareImage(UMImage image);

    void setShareMedia(BaseShareContent content);

    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

    void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener);
}
