package com.miremex.ui.shareorder.ui;

import android.os.Bundle;

import com.miremex.ui.shareorder.net.ShareOrderPostUtil;
import com.miremex.util.UserDataUtil;

/**
 * The users a user follows (extra USERID), in the user list of LikeListActivity.
 */
public class FollowListActivity extends FansListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("关注");
	}

	@Override
	protected void loadData() {
		ShareOrderPostUtil.getFollowList("" + getIntent().getIntExtra("USERID", 0),
				UserDataUtil.getInstance(this).getAppPwd(), followListCallback("还没有关注任何人"));
	}
}
