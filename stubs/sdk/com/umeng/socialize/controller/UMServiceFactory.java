// Stand-in for the Umeng social SDK, which no registry serves. No sharing or sign-in service can be
// reached here: a share answers as one the user cancelled (code 40000), a sign-in as a service that
// can't be reached (onError), each on the main thread as the SDK answers.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class UMServiceFactory {
    public static final int CODE_CANCELLED = 40000, CODE_UNREACHABLE = -104;

    public static UMSocialService getUMSocialService(String descriptor) {
        return getUMSocialService(descriptor, RequestType.SOCIAL);
    }

    public static UMSocialService getUMSocialService(final String descriptor, RequestType type) {
        final SocializeConfig config = new SocializeConfig();
        final Handler main = new Handler(Looper.getMainLooper());
        return new UMSocialService() {
            String content;
            UMImage image;
            BaseShareContent media;

            public SocializeConfig getConfig() { return config; }

            public void setShareContent(String c) { content = c; }

            public void setShareImage(UMImage i) { image = i; }

            public void setShareMedia(BaseShareContent m) { media = m; }

            public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
                listener.onStart();
                main.post(new Runnable() {
                    public void run() { listener.onComplete(platform, CODE_CANCELLED, new SocializeEntity(descriptor)); }
                });
            }

            public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
                listener.onStart(platform);
                main.post(new Runnable() {
                    public void run() { listener.onError(new SocializeException(platform + " can't be reached"), platform); }
                });
            }

            // Platform info always comes back here with status CODE_UNREACHABLE and a null map,
            // never the status 200 and user fields the Umeng SDK gives on success, so a listener
            // must check the status before it reads the map.
            public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
                listener.onStart();
                main.post(new Runnable() {
                    public void run() { listener.onComplete(CODE_UNREACHABLE, null); }
                });
            }
        };
    }
}
