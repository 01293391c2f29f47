package com.miremex.ui.shareorder.model;

import com.miremex.ui.usercenter.bean.BaseShareOrderBean;

/**
 * A page of users who liked a share order.
 */
public class ShareOrderLikeListInfo extends BaseShareOrderBean<ShareOrderLikeListInfo.ShareOrderLikeInfo> {

    /**
     * One user who liked the share order.
     */
    public static class ShareOrderLikeInfo extends UserBasicInfo {
    }
}
