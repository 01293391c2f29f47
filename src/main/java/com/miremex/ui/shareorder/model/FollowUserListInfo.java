package com.miremex.ui.shareorder.model;

import com.miremex.ui.usercenter.bean.BaseShareOrderBean;

/**
 * A page of users that someone follows, or of their fans.
 */
public class FollowUserListInfo extends BaseShareOrderBean<UserBasicInfo> {
}
