package com.miremex.ui.shareorder.util;

import com.miremex.ui.shareorder.model.FollowUserListInfo;
import com.miremex.ui.shareorder.model.UserBasicInfo;
import com.miremex.ui.shareorder.net.ShareOrderPostUtil;
import com.miremex.ui.shareorder.view.FollowButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The ids of the users the current user follows, shared by every share-order screen. Follow
 * buttons register here; each change of the set tells all of them to reread their state.
 */
public class FollowWatcher {

	private static FollowWatcher instance;

	private Set<String> followIds = new HashSet<String>();
	private List<WeakReference<FollowButton>> watchers = new ArrayList<WeakReference<FollowButton>>();

	public static FollowWatcher getInstance() {
		if (instance == null) {
			instance = new FollowWatcher();
		}
		return instance;
	}

	/**
	 * Loads the follow list of userId; the set is replaced when it arrives.
	 */
	public void getFollowList(String userId, String pwd) {
		ShareOrderPostUtil.getFollowList(userId, pwd, new ShareOrderPostUtil.GetFollowListCallback() {
			@Override
			public void onSuccess(FollowUserListInfo info) {
				followIds.clear();
				for (UserBasicInfo user : info.getInfolist()) {
					followIds.add("" + user.getUserID());
				}
				notifyWatchers();
			}

			@Override
			public void onFailure(String msg) {
			}
		});
	}

	public boolean checkFollow(String beFollowUserId) {
		return followIds.contains(beFollowUserId);
	}

	public void addWatcherView(FollowButton button) {
		watchers.add(new WeakReference<FollowButton>(button));
	}

	public void addFollow(String userId) {
		followIds.add(userId);
		notifyWatchers();
	}

	public void delFollow(String userId) {
		followIds.remove(userId);
		notifyWatchers();
	}

	private void notifyWatchers() {
		Iterator<WeakReference<FollowButton>> it = watchers.iterator();
		while (it.hasNext()) {
			FollowButton button = it.next().get();
			if (button == null) {
				it.remove();
			} else {
				button.notifyFollowChange();
			}
		}
	}
}
