/*
 * Reuses the LikeListActivity screen and changes only the title and the request: loadData asks
 * ShareOrderPostUtil for the fans of the USERID extra, and the callback passes the list to
 * showUsers or falls back to the network error view.
 */
package com.miremex.ui.shareorder.ui;

import android.os.Bundle;

import com.miremex.ui.shareorder.model.FollowUserListInfo;
import com.miremex.ui.shareorder.net.ShareOrderPostUtil;
import com.miremex.util.UserDataUtil;

/**
 * The fans of a user (extra USERID), in the user list of LikeListActivity.
 */
public class FansListActivity extends LikeListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate already calls loadData, which dispatches to this class's override, so the
		// fans request is sent before the title below replaces "赞过的人".
		super.onCreate(savedInstanceState);
		setTitle("粉丝");
	}

	@Override
	protected void loadData() {
		// A missing USERID extra is sent as "0".
		ShareOrderPostUtil.getFansList("" + getIntent().getIntExtra("USERID", 0),
				UserDataUtil.getInstance(this).getAppPwd(), followListCallback("还没有粉丝"));
	}

	/**
	 * Protected so FollowListActivity can reuse the same handling with its own empty-list text.
	 */
	protected ShareOrderPostUtil.GetFollowListCallback followListCallback(final String emptyTitle) {
		return new ShareOrderPostUtil.GetFollowListCallback() {
			@Override
			public void onSuccess(FollowUserListInfo info) {
				showUsers(info.getInfolist(), emptyTitle);
			}

			@Override
			public void onFailure(String msg) {
				onLoadFailure();
			}
		};
	}
}
