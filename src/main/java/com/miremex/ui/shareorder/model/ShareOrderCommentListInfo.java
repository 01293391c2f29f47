package com.miremex.ui.shareorder.model;

import com.miremex.ui.usercenter.bean.BaseShareOrderBean;

/**
 * A page of comments on a share order.
 */
public class ShareOrderCommentListInfo extends BaseShareOrderBean<ShareOrderCommentInfo> {
}
