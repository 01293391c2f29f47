/*
 * Hosts the review screen for one info item. It reads an InfoDetailModel from the launching
 * intent, builds one or two review fragments with matching tab titles, and shows them in a
 * ViewPager tied to a tab strip. It also holds state that its fragments read and write: the info
 * model, the running review count and the review chosen for a reply. Through addReviewFloor it
 * numbers the review floors for each page the fragments receive.
 */
package com.miremex.ui.info_detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miremex.adapter.NftsPagerAdapter;
import com.miremex.base.BackBnBaseFragmentActivity;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.meiyahaitao.android.R;

import java.util.ArrayList;
import java.util.List;

public class InfoReviewActivity extends BackBnBaseFragmentActivity {
	@InjectView(R.id.tabstrip_inforeviewactivity)
	PagerSlidingTabStrip tabStrip;
	@InjectView(R.id.viewpager_inforeviewactivity)
	ViewPager viewPager;
	private ReviewModel reviewModel=null;
	private List<Fragment> fragments;
	/**
	 * Tab titles, indexed like fragments; initDatas cuts this to one entry when only one fragment
	 * is built, so the tab and page counts stay equal.
	 */
	private String[] TITLES = { "比友跟帖","到手评价"};
	public int getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	private InfoDetailModel infoDetailModel;

	public int reviewCount;
	@OnClick(R.id.back_bn_inforeviewactivity)
	void back(){
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_inforeview);
		getTopbar_layout().setVisibility(View.GONE);
		ButterKnife.inject(this);

		// initDatas must run first, because initViews hands fragments and TITLES to the pager
		// adapter.
		initDatas();
		initViews();


	}

	private void initDatas() {
		infoDetailModel = (InfoDetailModel) getIntent().getSerializableExtra(
				"infoDetailModel");
		// Seeds the count that addReviewFloor numbers floors from; the fragment adds one after
		// each successful post.
		setReviewCount(infoDetailModel.getInfoReview());
		fragments = new ArrayList<>();
		fragments.add(new InfoReviewFragment());
		// When getIsPurchasing() returns 2, only the follow-up fragment is built and the titles
		// shrink to match it.
		if (infoDetailModel.getIsPurchasing() == 2) {
			TITLES = new String[]{"比友跟帖"};
		} else {
			fragments.add(new OrderCommodityReviewFragment());
		}
	}

	private void initViews() {
		NftsPagerAdapter pagerAdapter = new NftsPagerAdapter(getSupportFragmentManager(), fragments, viewPager, TITLES);
		// 设置适配器
		viewPager.setAdapter(pagerAdapter);

		// 绑定tabstrip
		tabStrip.setTextSize(16);
		tabStrip.setTextColorResource(com.miremex.library.R.color.white);
		tabStrip.setShouldWrapIndicatorWidth(true);
		tabStrip.setViewPager(viewPager);

		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	public InfoDetailModel getInfoDetailModel() {
		return infoDetailModel;
	}



	/**
	 * Labels each review on a page with a falling floor number, starting at topfloor. With
	 * reviewCount 45 and pagesize 20, page 2 starts at 45-20=25 and runs down to 6, and page 3
	 * labels five reviews 5 down to 1. Once topfloor reaches 0, any later reviews get an empty
	 * label. When the count is at most one page, the start is the larger of the count and the list
	 * size, so 10 counted but 12 returned starts at 12.
	 */
	public ArrayList<ReviewModel> addReviewFloor(ArrayList<ReviewModel> tempReviewList, int index, int pagesize, int	reviewCount){
		int topfloor;
		ArrayList<ReviewModel> list=new ArrayList<ReviewModel>();
		if(reviewCount>pagesize){//如果0楼数大于分页条目数
			topfloor=reviewCount-(index-1)*pagesize;//最顶层楼层=0楼数-分页条目数*页索引
		} else if(reviewCount<tempReviewList.size()){
			topfloor=tempReviewList.size();
		} else{
			topfloor=reviewCount;
		}
		for(ReviewModel rm:tempReviewList) {
			if(topfloor>0){
				rm.setReviewFloor(topfloor+"楼");//设置楼数

				topfloor--;//0楼自减
			} else{
				rm.setReviewFloor("");
			}
			list.add(rm);

		}
		return list;
	}


	public ReviewModel getReviewModel() {
		return reviewModel;
	}

	public void setReviewModel(ReviewModel reviewModel) {
		this.reviewModel = reviewModel;
	}


}
