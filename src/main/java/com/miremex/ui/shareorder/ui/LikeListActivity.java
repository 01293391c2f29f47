/*
 * Turns a network reply into a list of users. onCreate wires the ListView to UserAdapter, which
 * reads the users field, then shows the loading bar and calls loadData. Subclasses replace only
 * loadData, and each of their callbacks ends in showUsers (filter and refresh) or onLoadFailure
 * (error view). clickNetErrorBn retries by calling loadData again, and a tap on a row opens the
 * share orders of the user at that position.
 */
package com.miremex.ui.shareorder.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.shareorder.model.ShareOrderLikeListInfo;
import com.miremex.ui.shareorder.model.UserBasicInfo;
import com.miremex.ui.shareorder.net.GetShareOrderLikeListBySSID;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Everyone who liked one share order (extra SSID): avatar and nickname; a row opens that user's
 * share orders. The other share-order user lists (likes received, fans, follows) are this screen
 * with another loadData.
 */
public class LikeListActivity extends BackBnBaseActivity {

	/**
	 * Size passed to the single request in loadData; no later page is ever requested, so at most
	 * this many entries are asked for.
	 */
	static final int PAGE_SIZE = 200;

	/**
	 * The only list the adapter and the click listener read; showUsers refills it in place, so the
	 * adapter keeps the same reference.
	 */
	private List<UserBasicInfo> users = new ArrayList<UserBasicInfo>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_like_list);
		setTitle("赞过的人");
		ListView listView = (ListView) findViewById(R.id.lv_like_list);
		adapter = new UserAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is used directly as an index into users.
				UIHelper.showUserShareOrderListActivity(LikeListActivity.this, users.get(position).getUserID());
			}
		});
		// The bar goes up before the request because both the success path (showUsers) and the
		// failure path (onLoadFailure) hide it.
		showLoadingBar();
		loadData();
	}

	protected void loadData() {
		// A missing SSID extra is sent as 0.
		GetShareOrderLikeListBySSID.getInstance().getItem(getIntent().getIntExtra("SSID", 0), 0, PAGE_SIZE, 3, 1,
				new GetShareOrderLikeListBySSID.GetShareOrderLikeListCallback() {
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

	/**
	 * The reply is a JSON array of likers; "[{}]" or "[]" means nobody.
	 */
	protected void showLikes(String result) {
		// Stays null if the parse throws; showUsers treats null like an empty list and shows the
		// empty view.
		List<ShareOrderLikeListInfo.ShareOrderLikeInfo> likes = null;
		try {
			likes = JSON.parseArray(result, ShareOrderLikeListInfo.ShareOrderLikeInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showUsers(likes, "还没有人点赞");
	}

	/**
	 * Shows the users that have an id, or the empty view with emptyTitle when there are none.
	 */
	protected void showUsers(List<? extends UserBasicInfo> list, String emptyTitle) {
		hideLoadingBar();
		users.clear();
		if (list != null) {
			for (UserBasicInfo user : list) {
				// Entries without a positive id are skipped: the reply "[{}]" parses to one object
				// whose UserID is the default 0, so nothing is added and the empty view appears.
				if (user.getUserID() > 0) {
					users.add(user);
				}
			}
		}
		if (users.isEmpty()) {
			showEmptyView(emptyTitle, "", R.drawable.zanwupinglun);
		} else {
			// The adapter is refreshed only when at least one user remains.
			adapter.notifyDataSetChanged();
		}
	}

	protected void onLoadFailure() {
		hideLoadingBar();
		showNetErrorView();
	}

	@Override
	public void clickNetErrorBn() {
		super.clickNetErrorBn();
		// After the base class handles the button, the same request is sent again.
		loadData();
	}

	class UserAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public UserBasicInfo getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row and inflates only when there is none; passing the parent
			// with false applies its layout params without attaching the view.
			if (convertView == null) {
				convertView = LayoutInflater.from(LikeListActivity.this).inflate(R.layout.item_like_list, parent, false);
			}
			UserBasicInfo user = getItem(position);
			// The avatar is loaded again on every bind because a recycled view may still show the
			// previous user's image.
			ImageLoader.getImageLoader(LikeListActivity.this).loadImage(user.getHeadImage(),
					(ImageView) convertView.findViewById(R.id.head_iv_like_list));
			((TextView) convertView.findViewById(R.id.name_tv_like_list)).setText(user.getNickname());
			return convertView;
		}
	}
}
