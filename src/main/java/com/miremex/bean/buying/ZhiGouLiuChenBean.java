package com.miremex.bean.buying;

import com.miremex.ui.usercenter.bean.BaseBean;

/**
 * The "how direct purchase works" box: a title, an image and a text.
 */
public class ZhiGouLiuChenBean extends BaseBean {

    private String Title;
    private String ImageUrl;
    private String Content;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
