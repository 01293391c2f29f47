/*
 * A grid fragment that loads a list of info items for the query held in an InfoListParams and
 * shows them in a multi-column adapter. Tapping an item opens its detail screen. The params go
 * into the argument bundle through setArgumensWithInfoListParams and are read back in
 * onCreateView, where the network loader is hooked to the refresh and load-more listeners
 * inherited from the base grid fragment. When a channel 4 query returns nothing, the fragment
 * changes the info type to 110 and refreshes again. A later success with type 110 fades in a tip
 * bar for six seconds. shouldRefresh lets the host ask for a reload on the next onResume, and a
 * successful refresh clears it.
 */
package com.miremex.ui.search.category_fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.miremex.adapter.MultiColumnListAdapter;
import com.miremex.library.model.InfoListModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.search.SearchResultActivityV2;
import com.miremex.ui.usercenter.base.BaseGridViewFragment;
import com.miremex.ui.usercenter.bean.InfoListParams;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.nfts.net.GetInfoListWithBrandNetData;

public class SearchAndCategoryInfoListFragment extends BaseGridViewFragment<InfoListModel,SearchResultActivityV2> {

	/**
	 * Network loader created in onCreateView; beginRefresh and beginLoadMore both delegate to it.
	 */
	private GetInfoListWithBrandNetData mGetInfoList;
	/**
	 * The query for every refresh. onRefreshNoMore changes its info type in place, so that change
	 * stays for all later refreshes of this fragment.
	 */
	private InfoListParams infoListParams;
	/**
	 * Set from outside through setShouldRefresh. onResume reloads while it is true, and
	 * onRefreshSuccess clears it.
	 */
	private boolean shouldRefresh;
	/**
	 * Tip bar, inflated once and added to the base grid's content layout, kept GONE until a
	 * type-110 refresh succeeds.
	 */
	private View tipsView ;
	TextView tips_tv ;
	/**
	 * new Handler() binds to the looper of the thread that constructs the fragment, and the
	 * delayed hide in showTipsView runs there.
	 */
	private Handler handler = new Handler();
	/**
	 * Stores the params in the field and also in the arguments under "InfoListParams".
	 * onCreateView reads them back from the bundle, so this must be called before the view is
	 * created. Returns this so calls can be chained.
	 */
	public SearchAndCategoryInfoListFragment setArgumensWithInfoListParams(InfoListParams infoListParams) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("InfoListParams", infoListParams);
		this.infoListParams = infoListParams;
		setArguments(bundle);
		return this;
	}
	
	/**
	 * Replaces only the field, and the next refresh uses it. The argument bundle keeps the old
	 * params, so a later onCreateView restores those.
	 */
	public void changeInfoListParams(InfoListParams infoListParams){
		this.infoListParams = infoListParams;
	}

	@Override
	public void onCreateView(View view) {
		super.onCreateView(view);
		mGetInfoList = new GetInfoListWithBrandNetData(baseActivity);
		// getArguments() is null when no bundle was set, so setArgumensWithInfoListParams is a
		// precondition for reaching this line safely.
		infoListParams = (InfoListParams) getArguments().getSerializable("InfoListParams");
		mGetInfoList.setOnRefreshListDataListener(getOnRefreshListDataListener());
		mGetInfoList.setOnLoadMoreListDataListener(getOnLoadMoreListDataListener());
		initTipsView();
	}
	
	private void initTipsView(){
		// Inflated with no parent, so addView below gives it default layout params, and
		// showTipsView then sets width and height explicitly.
		tipsView = LayoutInflater.from(baseActivity).inflate(R.layout.view_tips_searchandcategory, null, false);
		tips_tv = (TextView) tipsView.findViewById(R.id.tips_tv) ;
		tips_tv.setText("您想要的宝贝正在上架中..先看看相关推荐吧");
		content_layout_basegridview.addView(tipsView);
		// GONE rather than INVISIBLE, so the bar takes no space in the content layout until it is
		// shown.
		tipsView.setVisibility(View.GONE);
	}
	
	private void showTipsView(){
		tipsView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		tipsView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		Animation animation = AnimationUtils.loadAnimation(baseActivity, android.R.anim.fade_in);
		tipsView.startAnimation(animation);
		// The bar becomes VISIBLE only when the fade-in starts, so it never appears without the
		// animation.
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				tipsView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
		
		// hide the tips again after six seconds
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				hideTipsView();
			}
		}, 6000);
	}
	
	private void hideTipsView(){
		// A view animation without fillAfter restores the view once it ends, so the GONE set in
		// onAnimationEnd is what keeps the bar hidden.
		Animation animation = AnimationUtils.loadAnimation(baseActivity, android.R.anim.fade_out);
		tipsView.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				tipsView.setVisibility(View.GONE);
			}
		});
	}
	

	/**
	 * Fetches only when there is no data yet, so repeated calls do not reload a list that is
	 * already filled.
	 */
	public void initData() {
		if (listData == null || listData.size() == 0) {
			onRefresh();
		}
	}

	@Override
	protected BaseCommonAdapter<InfoListModel> getListAdapter() {
		// The adapter is given listData itself, so changes to that list show up after
		// notifyDataSetChanged.
		return new MultiColumnListAdapter(baseActivity, listData);
	}

	@Override
	protected void onItemClick(InfoListModel t, int position) {
		super.onItemClick(t, position);
		// Base click handling runs first, then the detail screen opens for the item's info ID.
		UIHelper.showInfoDetailBaseActivity(baseActivity, t.getInfoID());
	}

	@Override
	public void beginRefresh() {
		// Always starts from the current infoListParams, including any info type switched in
		// onRefreshNoMore.
		mGetInfoList.refresh(infoListParams);
	}

	@Override
	public void beginLoadMore() {
		// No params are passed; the loader continues the query of the last refresh.
		mGetInfoList.loadMode();
	}


	@Override
	public void onResume() {
		super.onResume();
		if (shouldRefresh) {
			onRefresh();
		}
	}

	@Override
	public void onRefreshSuccess(Object object) {
		super.onRefreshSuccess(object);
		shouldRefresh = false;
		// Example: channel 4 with type 5 returns nothing, type becomes 110, the retry succeeds,
		// and the tip shows for 6000 ms.
		if (infoListParams.getInfoType() == 110) {
			showTipsView();
		}
	}

	@Override
	public void onRefreshNoMore() {
		// with no results in channel 4, retry once with info type 110 before showing the empty view
		if (infoListParams.getChanelID() == 4
				&& infoListParams.getInfoType() != 110) {
			// With the type now 110, a second empty result takes the else branch, so at most one
			// retry happens per query.
			infoListParams.setInfoType(110);
			mGetInfoList.refresh(infoListParams);
		}else{
			// Clears results left from an earlier query so the empty view is not shown next to
			// stale items.
			if (listData != null) {
				listData.clear();
				mAdapter.notifyDataSetChanged();
			}
			showEmptyView("", "没有搜索到相关商品",R.drawable.icon_zhaobudaoshangpin);
		}
	}

	public boolean isShouldRefresh() {
		return shouldRefresh;
	}

	public void setShouldRefresh(boolean shouldRefresh) {
		this.shouldRefresh = shouldRefresh;
	}

}
