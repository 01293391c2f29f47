// Stand-in for the Umeng social SDK, which no registry serves.
package com.umeng.socialize.media;

public class BaseShareContent {
    public String content, title, targetUrl;
    public UMImage image;

    public void setShareContent(String content) { this.content = content; }

    public void setTitle(String title) { this.title = title; }

    public void setTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }

    public void setShareImage(UMImage image) { this.image = image; }
}
