/*
 * Shows the share-order screen: a tab strip over a pager of three ShareOrderListFragment lists,
 * with a publish button and a top bar. Publishing goes from the button through a login check to
 * the image picker. The pick result, passed in through handleActivityResult, opens
 * ModImageActivity, and onPublishSuccess later uses the static instance to move to the mine list
 * and refresh it. A first-time tip over the publish button appears after a delay, and a stored
 * flag keeps it from showing again once it is dismissed.
 */
package com.miremex.ui.shareorder.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.adapter.MyPagerAdapter;
import com.miremex.e_base.LazyFragment;
import com.miremex.library.DebugUtil;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.shareorder.imagepick.util.ImagePickHelper;
import com.miremex.ui.shareorder.jmodimage.ui.ModImageActivity;
import com.miremex.ui.shareorder.jmodimage.util.ModImageHelper;
import com.miremex.ui.shareorder.util.DisplayUnitUtil;
import com.miremex.ui.shareorder.view.BybAnimateLabelView;
import com.miremex.util.EventUtil;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.view.MyViewPager;
import com.miremex.view.tipsview.BitmapBottomTipsView;
import com.miremex.view.tipsview.TipsModel;
import com.miremex.view.tipsview.TipsView;
import com.miremex.view.topbar.BybTopbarCompat;

import java.util.ArrayList;
import java.util.List;

public class ShareOrderMainFragment extends LazyFragment {

	private static final String TAG = "ShareOrderMainFragment";

	/**
	 * Set in onActivityCreated so that the static onPublishSuccess can reach the fragment; it
	 * holds the most recently created one.
	 */
	public static ShareOrderMainFragment instance;
	
	@InjectView(R.id.anchorview) View anchorView;
	
	@InjectView(R.id.miremex_topbar) BybTopbarCompat topbar;

	@InjectView(R.id.ib_publish_shareOrder) ImageButton btnPublish;

	/**
	 * Tab titles, in the same order as the fragments added in initDatas.
	 */
	private final String[] TITLES = { "精选", "最新", "我的" };
	private PagerSlidingTabStrip tabStrip;
	private MyViewPager viewPager;
	private List<Fragment> fragments;

	private ShareOrderListFragment mineListFragment;

	private FirstTimeUtil firstTimeUtil;

	private Handler handler = new Handler();
	ModImageHelper mih;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.mih = new ModImageHelper();
		instance = this;
		// The label text size is 12sp converted to pixels for this screen. It is set through a
		// static call on BybAnimateLabelView, not on one label.
		BybAnimateLabelView.setTextSize(DisplayUnitUtil.sp2px(getActivity(), 12.0f));
	}

	/**
	 * A successful pick (101) opens ModImageActivity in mode 0 with the picked image. Every
	 * result, 101 included, is then also passed to the mine list.
	 */
	public void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 101: result of the image pick
		if (requestCode == ImagePickHelper.PICK_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			Uri pickedUri = data.getData();
			final Intent modImageIntent = new Intent(getActivity(),
					ModImageActivity.class);
			modImageIntent.putExtra("MOD_MODE", ModImageActivity.MODE_NEW);
			modImageIntent.setData(pickedUri);
			startActivity(modImageIntent);
		}

		mineListFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventUtil.onPageStart(getActivity(), this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventUtil.onPageEnd(getActivity(), this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// a tip still waiting to be shown goes with the screen
		handler.removeCallbacksAndMessages(null);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent. Injection must run before the top bar listener below, since
		// topbar is only assigned by the injector.
		View view = inflater
				.inflate(R.layout.fragment_share_order_main_v2, null);
		ButterKnife.inject(this, view);

		topbar.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {

			@Override
			public void onTitleLongClick() {

			}

			@Override
			public void onTitleClick() {
			}

			@Override
			public void onRightClick() {
				// Only the right button of the top bar has an action; it opens the trader consult
				// screen.
				UIHelper.showTraderConsultActivity(getActivity());
			}

			@Override
			public void onLeftClick() {
				
			}
		});

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The fragments must exist before initViews builds the pager adapter from them.
		initDatas();
		initViews(view);

		// firstTimeUtil is only created here, so initTipsView depends on onViewCreated having run.
		firstTimeUtil = new FirstTimeUtil(getContext());
	}

	private void initDatas() {
		fragments = new ArrayList<Fragment>();
		mineListFragment = ShareOrderListFragment
				.create(ShareOrderListFragment.CHANEL_MINE);
		ShareOrderListFragment jingxuanFragment = ShareOrderListFragment
				.create(ShareOrderListFragment.CHANEL_JINGXUAN);
		ShareOrderListFragment allFragment = ShareOrderListFragment
				.create(ShareOrderListFragment.CHANEL_DISCOVER);
		fragments.add(jingxuanFragment);
		fragments.add(allFragment);
		fragments.add(mineListFragment);
	}

	private void initViews(View view) {
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tab_main);
		viewPager = (MyViewPager) view.findViewById(R.id.viewpager_main);
		// A limit of 3 covers all three pages, so no list is torn down while the user swipes
		// between tabs.
		viewPager.setOffscreenPageLimit(3);

		MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(),
				fragments, viewPager, TITLES);
		viewPager.setAdapter(pagerAdapter);

		tabStrip.setTextSize(16);
		tabStrip.setTextColorResource(com.miremex.library.R.color.white);
		tabStrip.setShouldWrapIndicatorWidth(true);

		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		btnPublish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Publishing needs a signed-in user; otherwise the login screen opens with a short
				// notice and the picker is not shown.
				if (!UserDataUtil.getInstance(getActivity()).isLogin()) {
					UIHelper.showLoginActivity(getActivity());
					Toast.makeText(getActivity(), "发布晒单功能需要先登录!", Toast.LENGTH_SHORT)
							.show();
				} else {
					ImagePickHelper.getInstance().pick(getActivity());
				}
			}
		});
	}

	/**
	 * Static, so it can be called without a fragment reference. The try block catches and logs any
	 * failure, such as instance still being null, so the error does not reach the caller.
	 */
	public static void onPublishSuccess() {
		try {
			instance.switchToMineList();
			instance.refreshMineList();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, String.valueOf(e.getMessage()));
		}
	}

	private void switchToMineList() {
		viewPager.setCurrentItem(3);
	}

	private void refreshMineList() {
		mineListFragment.refresh();
	}

	public MyViewPager getViewPager() {

		return viewPager;
	}


	/**
	 * Forwards only to the mine list; the other two tabs are not notified.
	 */
	public void onDisplay() {
		this.mineListFragment.onDisplay();
	}

	public void initTipsView(final Context context) {
		// The tip is built only while the stored first-time flag is set, and dismissing the tip
		// clears that flag.
		if (firstTimeUtil.isFirstTimeShowShaiDanBnTips()) {
			final List<TipsModel> tipsModelList = new ArrayList<>();

			tipsModelList.add(new TipsModel(btnPublish, "sda", 4, 1));

			// Shown after one second. Context is cast to Activity when the tip is shown, so
			// callers must pass an Activity.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					BitmapBottomTipsView tipsView = new BitmapBottomTipsView(
							context, tipsModelList);
					tipsView.setBitMapResID(R.drawable.tips_shaidan_bn);
					tipsView.setMarginRight(100);
					tipsView.show((Activity) context);
					tipsView.setOnTipsViewClickListener(new TipsView.OnTipsViewClickListener() {

						@Override
						public void dismiss() {
							DebugUtil.i("TipsView", "dismiss");
							firstTimeUtil.setIsFirstTimeShowShaiDanBnTips(false);
						}
					});
				}
			}, 1000);
		}
	}

}
