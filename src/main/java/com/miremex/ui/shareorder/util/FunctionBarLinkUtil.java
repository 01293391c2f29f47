package com.miremex.ui.shareorder.util;

import android.view.View;
import android.widget.BaseAdapter;

import com.miremex.ui.shareorder.model.ShareOrderListInfo;
import com.miremex.util.GlobalContext;

/**
 * Remembers the list row whose detail screen was opened last, so like and star changes made on
 * the detail screen show in that row when the user comes back.
 */
public class FunctionBarLinkUtil {

	private static FunctionBarLinkUtil instance;

	private ShareOrderListInfo.ShareOrderListItemInfo item;
	private BaseAdapter adapter;

	public static FunctionBarLinkUtil getInstance() {
		if (instance == null) {
			instance = new FunctionBarLinkUtil();
		}
		return instance;
	}

	/**
	 * listView is the list the row sits in (a ListView or one of the app's list widgets).
	 */
	public void onClick(ShareOrderListInfo.ShareOrderListItemInfo item, BaseAdapter adapter, View listView) {
		this.item = item;
		this.adapter = adapter;
	}

	/**
	 * Same bookkeeping as ShareOrderAdapter: a like sets PUserID to the viewer and PraiseVal "1";
	 * an unlike clears PUserID. The count moves by one either way.
	 */
	public void onLikeResult(boolean isLike) {
		if (item == null) {
			return;
		}
		if (isLike) {
			item.setPUserID("" + getUserId());
			item.setPraiseVal("1");
			item.setPraiseGoodCount(item.getPraiseGoodCount() + 1);
		} else {
			item.setPUserID(null);
			item.setPraiseGoodCount(item.getPraiseGoodCount() - 1);
		}
		adapter.notifyDataSetChanged();
	}

	public void onStarResult(boolean isStar) {
		if (item == null) {
			return;
		}
		item.setCUserID(isStar ? "" + getUserId() : null);
		adapter.notifyDataSetChanged();
	}

	private int getUserId() {
		return GlobalContext.getInstance().getUserinfo().getiUserID();
	}
}
