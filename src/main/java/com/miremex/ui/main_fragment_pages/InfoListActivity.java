/*
 * Hosts one product list fragment. Intent extras give the title, channel and a serialized
 * InfoListParams, and IsMultiListView picks either the grid MultiColumnListFragment or the
 * single-column InfoListFragment. The params reach the chosen fragment through its arguments
 * bundle. The right bar button opens a share popup whose link is built from the params' cat or
 * mall URL.
 */
package com.miremex.ui.main_fragment_pages;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;

import com.miremex.base.BackBnBaseFragmentActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.common.SharePop;
import com.miremex.ui.usercenter.bean.InfoListParams;

public class InfoListActivity extends BackBnBaseFragmentActivity {

	public static String IsMultiListViewKey = "IsMultiListView";
	public static String CatUrlKey = "CatUrl";
	public static String BarTitleKey = "BarTitle";
	public static String ChanelIDKey = "ChanelID";

	private Boolean IsMultiListView = false;
	private String catUrl = "";
	private String barTitle = "";
	/**
	 * Set from the ChanelID extra, falling back to 2 when the extra is absent.
	 */
	public int chanelID = 2;
	InfoListParams infoListParams;
	private SharePop sharePop;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_infolist);
		setRightbnImage(R.drawable.fenxiang_2x);

		IsMultiListView = getIntent().getBooleanExtra(IsMultiListViewKey, false);
		catUrl = getIntent().getStringExtra(CatUrlKey);
		barTitle = getIntent().getStringExtra(BarTitleKey);
		chanelID = getIntent().getIntExtra(ChanelIDKey, 2);

		// The "InfoListParams" extra must be present: clickRightbn reads it without a null check.
		infoListParams = (InfoListParams) getIntent().getSerializableExtra("InfoListParams");


		setTitle(barTitle);

		// A recreated screen gets its list fragment back with the saved state.
		if (savedInstanceState != null) {
			return;
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if(IsMultiListView){
			MultiColumnListFragment infoListFragment = new MultiColumnListFragment();
			infoListFragment.setArgumensWithInfoListParams(infoListParams);
			transaction.add(R.id.content_infolist, infoListFragment);
		} else {
			InfoListFragment infoListFragment  = new InfoListFragment();
			infoListFragment.setArgumensWithInfoListParams(infoListParams);
			transaction.add(R.id.content_infolist, infoListFragment);
		}


		// Does not throw if the activity state was already saved, but the fragment add can then be
		// lost.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void clickRightbn() {
		super.clickRightbn();
		
		String shareUrl = "http://m.shop.example";
		String shareTitle = "好物汇-海外真货等你来淘！";
		String shareContent = "好物汇-海外真货等你来淘！"+barTitle + "好货精选~";

		// These locals shadow the fields, so the share link uses the params' values rather than
		// the CatUrl extra.
		String catUrl = infoListParams.getCatUrl();
		String mallUrl = infoListParams.getMallUrl();

		if(!TextUtils.isEmpty(catUrl)){
			shareUrl = "http://m.shop.example/cat/"+catUrl;
		}

		// Checked after the cat URL, so when both are set the mall link wins. The mall URL is
		// percent-encoded because it is placed in a query value.
		if(!TextUtils.isEmpty(mallUrl)){
			shareUrl = "http://m.shop.example/?mallurl=" + Uri.encode(mallUrl);
		}

		sharePop = new SharePop(InfoListActivity.this, shareUrl, shareContent, shareTitle, R.drawable.icon136);
		sharePop.setCircleContent(shareContent);
		sharePop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}

}
