package com.miremex.ui.shareorder.ui;

import android.os.Bundle;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.shareorder.fragment.ShareOrderListFragment;

/**
 * "圈子": the share orders of the users the current user follows, shown by the share-order list
 * in its quanzi channel.
 */
public class QuanziActivity extends BackBnBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_quanzi);
		setTitle("圈子");
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container_quanzi, ShareOrderListFragment.create(ShareOrderListFragment.CHANEL_QUANZI))
				.commit();
	}
}
