package com.miremex.ui.shareorder.ui;

import android.os.Bundle;

import com.miremex.ui.shareorder.net.ShareOrderPostUtil;
import com.miremex.util.UserDataUtil;

/**
 * Everyone who liked the share orders of one user (extra USERID): the same avatar grid as
 * LikeListActivity, loaded from the likes on all of that user's posts.
 */
public class UserLikeListActivity extends LikeListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("收到的赞");
	}

	@Override
	protected void loadData() {
		int userId = getIntent().getIntExtra("USERID", 0);
		String pwd = UserDataUtil.getInstance(this).getAppPwd();
		ShareOrderPostUtil.getUserLikeList(userId, pwd, new ShareOrderPostUtil.DefaultCallback() {
			@Override
			public void onSuccess(String result) {
				showLikes(result);
			}

			@Override
			public void onFailure(String msg) {
				onLoadFailure();
			}
		});
	}
}
