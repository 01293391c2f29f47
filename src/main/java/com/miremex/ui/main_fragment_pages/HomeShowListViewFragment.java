/*
 * Home list page for channel 1, with a promotion carousel, a menu view and a topic block as list
 * headers above the product rows. onActivityCreated builds GetInfoList and routes its refresh and
 * load-more results into the base fragment's listeners, then builds the header views and starts
 * the first refresh. The base class calls beginRefresh and beginLoadMore to fetch pages.
 * addHeadView attaches the three headers once. initTopicData fetches two topics, caches them as
 * JSON under "TopicData" and falls back to that cache; setTopicData fills the nested topic list
 * and sizes its container.
 */
package com.miremex.ui.main_fragment_pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.miremex.adapter.HaitaoAdapter;
import com.miremex.bean.Special.Special;
import com.miremex.bean.Special.listRecommendInfo;
import com.miremex.library.DensityUtil;
import com.miremex.library.Interface.InfoListDataListener;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.model.PromotionModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.topic.TopicViewHeaderAdapter;
import com.miremex.ui.usercenter.base.BaseListFragment;
import com.miremex.ui.usercenter.bean.InfoListParams;
import com.miremex.util.EventUtil;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.cache.NftsCacheUtil;
import com.miremex.util.nfts.net.GetInfoList;
import com.miremex.view.MainMenuView;
import com.miremex.view.TopicListView;
import com.miremex.view.promotionview.PromotionRecycleView;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class HomeShowListViewFragment extends BaseListFragment<InfoListModel,MainActivity>{

	/**
	 * Holds paging state between refresh and loadMode calls; results arrive through the base
	 * fragment's listeners set in onActivityCreated.
	 */
	private GetInfoList getInfoList;
	private InfoListParams infoListParams;

	private MainMenuView mainMenuView;
	private PromotionRecycleView promotionView;

	//专题
	private TopicListView listview_topic;
	private LinearLayout topicHeaderLayout;
	private LinearLayout topicHeaderContentLayout;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners are set before onRefresh below so the first response reaches the base list
		// handlers; initViewID must run before setlistener, which uses promotionView.
		getInfoList = new GetInfoList(baseActivity);
		getInfoList.setOnRefreshListDataListener(getOnRefreshListDataListener());
		getInfoList.setOnLoadMoreListDataListener(getOnLoadMoreListDataListener());

		// Channel 1 selects this page's product list; the same params object is reused for every
		// refresh.
		infoListParams = InfoListParams.creatWithChanelID(1);
		initViewID();
		initTopicViewID();
		setlistener();
		onRefresh();

	}

	private void setlistener(){
		promotionView.setOnItemClickListener(new PromotionRecycleView.OnItemClickListener() {
			@Override
			public void onItemClick(int position, PromotionModel headerModel) {
				UIHelper.gotoView(headerModel.getProWebsite(), headerModel.getProName(), getActivity());
			}
		});
	}

	protected void onItemClick(InfoListModel infoModel, int position) {
		super.onItemClick(infoModel, position);
		UIHelper.showInfoDetailBaseActivity(baseActivity, infoModel.getInfoID());
		EventUtil.onEvent(baseActivity, EventUtil.EventID.HaitaoCommodityClick);
	}

	private void initViewID(){
		promotionView = new PromotionRecycleView(getActivity());
		promotionView.setSwipeLayout(swipeRefreshLayout);
		promotionView.initViews();
		mainMenuView = new MainMenuView(getActivity());
		mainMenuView.initViews();

		// Hands the base fragment's back-to-top button to the list so it can show or hide it while
		// scrolling.
		listView.setBacktopbn(getBackTopIv());
	}

	@Override
	protected BaseCommonAdapter<InfoListModel> getListAdapter() {
		 return new HaitaoAdapter(baseActivity , listData);
	}

	@Override
	public void beginRefresh() {
		getInfoList.refresh(infoListParams);
	}

	@Override
	public void beginLoadMore() {
		getInfoList.loadMode();
	}

	public void addHeadView(){
		// The header-count check keeps repeated calls from stacking duplicate headers; the null
		// check requires initViewID to have run. Headers are added in carousel, menu, topic order.
		if(promotionView != null && listView.getHeaderViewsCount() == 0){
			promotionView.start();
			listView.addHeaderView(promotionView);
			listView.addHeaderView(mainMenuView);
			listView.addHeaderView(topicHeaderLayout);
		}
	}

	private  void initTopicViewID(){
		// Inflating against listView with attachToRoot false resolves the layout params for the
		// list without attaching the view yet.
		topicHeaderLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_header_topicview, listView, false);
		topicHeaderContentLayout = (LinearLayout) topicHeaderLayout.findViewById(R.id.header_topicview_layout);
		listview_topic = (TopicListView) topicHeaderLayout.findViewById(R.id.listview_topicview_header);
	}

	private void setTopicData(final List<Special> mTopicData){
		// Screen width in pixels drives every size below.
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		TopicViewHeaderAdapter topicViewHeaderAdapter = new TopicViewHeaderAdapter(mTopicData,baseActivity);
		LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.header_topicview_title,null);
		// The title header and footer are added only on the first call, so reloading topic data
		// just swaps the adapter.
		if(listview_topic.getHeaderViewsCount() == 0){
			listview_topic.addHeaderView(headerLayout);

			LinearLayout footerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.footer_banner_topic, null);
			listview_topic.addFooterView(footerLayout);
			// Footer images are full width and one fifth as tall, for example 1080 by 216 px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth,screenWidth/5);
			ImageView moreTopic_iv = (ImageView)footerLayout.findViewById(R.id.moretopic_iv);
			ImageView chengnuo_iv = (ImageView)footerLayout.findViewById(R.id.chengnuo_iv);
			moreTopic_iv.setLayoutParams(params);
			// Copies the params so the second image gets the same size plus a 10dp top margin
			// without changing the first image's params object.
			params = new LinearLayout.LayoutParams(params);
			params.setMargins(0, DensityUtil.dip2px(getActivity(), 10), 0, 0);
			chengnuo_iv.setLayoutParams(params);

			moreTopic_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showTopicActivity(getActivity(),"专题",0);
				}
			});
		}
		listview_topic.setAdapter(topicViewHeaderAdapter);
		// Explicit height: each topic takes 0.6 of the width plus 180dp, then two fifth-width
		// images plus 70dp. With width 1080, 2 topics, and 180dp and 70dp as 540 and 210 px:
		// (648+540)*2 + 216*2 + 210 = 3018 px.
		topicHeaderContentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				((int)(0.6*screenWidth)+DensityUtil.dip2px(getActivity(),180))*mTopicData.size()+screenWidth/5*2+DensityUtil.dip2px(getActivity(),70)));

		topicViewHeaderAdapter.setOnItemClickListener(new TopicViewHeaderAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(Special mTopicitem, listRecommendInfo listinsideItem) {
				// A nonzero info ID opens that item's detail page; zero opens the whole topic's
				// product list.
				if(listinsideItem.getiInfoID() != 0){//内页
					UIHelper.showInfoDetailBaseActivity(getActivity(),"","",listinsideItem.getiInfoID());
				}else{
					UIHelper.showTopicCommodityActivity(getActivity(),mTopicitem.getStrSpecialName(),mTopicitem.getiSpecialID());
				}
			}

			@Override
			public void onTopicImageClick(Special mTopicitem) {
				// Level 1 topics open their product list directly; any other level opens the topic
				// page for that special ID.
				if(mTopicitem.getBtSpecialLevel() == 1){
					UIHelper.showTopicCommodityActivity(getActivity(),mTopicitem.getStrSpecialName(),mTopicitem.getiSpecialID());
				}else{
					UIHelper.showTopicActivity(getActivity(),mTopicitem.getStrSpecialName(), mTopicitem.getiSpecialID());
				}
			}
		});
	}

	private void initTopicData() {
		RequestParams params = new RequestParams();
		// Asks for page 1 with page size 2 under parent special 0, so at most two topics are
		// shown.
		params.add("p_iParentSpecialID","0");
		params.add("p_btSpecialType","0");
		params.add("p_iPageIndex","1");
		params.add("p_iPageSize", "2");
		appDataHelper.postListQuery(params, appDataHelper.getUrlWithApi("SpecialListQueryWithInfo"),
				Special.class, true, new InfoListDataListener() {
					@Override
					public void onRefreshSuccess(Object data) {
						List<Special> mTopicData = (List<Special>)data;
						NftsCacheUtil cacheUtil = NftsCacheUtil.getNftsCacheUtil(getActivity());
						// A non-empty result overwrites the cache and is shown; a null or empty
						// result falls back to the cached JSON, and nothing is drawn if there is
						// no cache.
						if(mTopicData != null && mTopicData.size()>0) {
							String str = JSON.toJSONString(mTopicData);
							cacheUtil.put("TopicData",str);
							setTopicData(mTopicData);
						}else{
							String cacheData = cacheUtil.getString("TopicData","");
							if(!TextUtils.isEmpty(cacheData)){
								setTopicData(JSON.parseArray(cacheData,Special.class));
							}
						}
					}

					@Override
					public void onRefreshNoMore() {}

					@Override
					public void onRefreshTimeout() {
						// A timeout also shows the last cached topics if any exist.
						NftsCacheUtil cacheUtil = NftsCacheUtil.getNftsCacheUtil(getActivity());
						String cacheData = cacheUtil.getString("TopicData","");
						if(!TextUtils.isEmpty(cacheData)){
							setTopicData(JSON.parseArray(cacheData,Special.class));
						}

					}

					@Override
					public void onLoadMoreSuccess(Object data) {}

					@Override
					public void onLoadMoreNoMore() {}

					@Override
					public void onLoadMoreTimeout() {}

					@Override
					public void onComplete() {}
				});
	}
}
