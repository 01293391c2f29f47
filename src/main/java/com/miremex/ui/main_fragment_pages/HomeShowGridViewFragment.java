/*
 * The home grid screen is a BaseGridViewFragment of InfoListModel items, with three headers above
 * the multi-column list: a promotion banner, a main menu and a topic section. onCreateView builds
 * the GetInfoList loader for channel 0 and the app's mall URL, builds the headers and starts a
 * refresh. Each refresh reloads the headers and fetches the first two topics, falling back to a
 * cached JSON copy when the result is empty or times out. After the main list loads, it prepends
 * the items fetched with isTop 2 unless the first item already carries that flag. homeloadPage
 * counts load-more calls, is saved on pause and is reported as an analytics event at the next
 * refresh.
 */
package com.miremex.ui.main_fragment_pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.miremex.adapter.MultiColumnListAdapter;
import com.miremex.bean.Special.Special;
import com.miremex.bean.Special.listRecommendInfo;
import com.miremex.library.DensityUtil;
import com.miremex.library.Interface.InfoListDataListener;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.model.PromotionModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.model.MainMenuModel;
import com.miremex.ui.MainActivity;
import com.miremex.ui.topic.TopicViewHeaderAdapter;
import com.miremex.ui.usercenter.base.BaseGridViewFragment;
import com.miremex.ui.usercenter.bean.InfoListParams;
import com.miremex.util.EventUtil;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.cache.NftsCacheUtil;
import com.miremex.util.nfts.AppMetaData;
import com.miremex.util.nfts.net.GetInfoList;
import com.miremex.view.MainMenuView;
import com.miremex.view.TopicListView;
import com.miremex.view.promotionview.PromotionRecycleView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeShowGridViewFragment extends BaseGridViewFragment<InfoListModel, MainActivity> {
    private static final String TAG = "HomeShowGridViewFragment";
    private PromotionRecycleView promotionView;
    private MainMenuView mainMenuView;
    private GetInfoList getInfoList;
    private InfoListParams infoListParams;
    private NftsCacheUtil cacheUtil;
    /**
     * Counts load-more pages requested since the last refresh. It is saved under "homeloadpage" in
     * onPause and restored in onCreateView, which replaces this initial value.
     */
    private int homeloadPage = 1;

    private LinearLayout topicHeaderLayout, topicHeaderContentLayout;//专题头Layout
    private TopicListView listview_topic;

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        AppMetaData appMetaData = AppMetaData.getAppMetaData(baseActivity);
        getInfoList = new GetInfoList(baseActivity);
        // Routes GetInfoList results back into the base class's handlers, which for a refresh
        // includes this class's onRefreshSuccess override.
        getInfoList.setOnRefreshListDataListener(getOnRefreshListDataListener());
        getInfoList.setOnLoadMoreListDataListener(getOnLoadMoreListDataListener());
        infoListParams = InfoListParams.creatWithChanelIDAndMallUrl(0, appMetaData.mallUrl());
        cacheUtil = NftsCacheUtil.getNftsCacheUtil(baseActivity);
        // Restores the count saved by the previous onPause, or 0 if none was saved.
        homeloadPage = cacheUtil.getInt("homeloadpage", 0);
        // The header views must exist before setlistener attaches click handlers to them and
        // before onRefresh runs.
        initViewID();
        initTopicViewID();
        setlistener();
        onRefresh();
        showLoadingBar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner runs only while the fragment is resumed; onPause stops it again.
        if (promotionView != null) {
            promotionView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (promotionView != null) {
            promotionView.stop();
        }
        // cacheUtil is set only in onCreateView.
        cacheUtil.put("homeloadpage", homeloadPage);

    }


    private void setlistener() {
        promotionView.setOnItemClickListener(new PromotionRecycleView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, PromotionModel promotionModel) {
                UIHelper.gotoView(promotionModel.getProWebsite(), promotionModel.getProName(), getActivity());
                EventUtil.onEvent(baseActivity, EventUtil.EventID.Advertisement);
            }
        });
        mainMenuView.setOnItemClickListener(new MainMenuView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MainMenuModel mainMenuModel) {
                UIHelper.showFunctionView(getActivity(), mainMenuModel);
                // The "" prefix turns each value into a string, so a null name is sent as "null".
                Map<String, String> map = new HashMap<>();
                map.put("id", "" + mainMenuModel.getIcoID());
                map.put("name", "" + mainMenuModel.getIcoName());
                EventUtil.onEvent(baseActivity, EventUtil.EventID.HomeFunctionClick, map);
            }
        });
    }

    @Override
    protected void onItemClick(InfoListModel infoListModel, int position) {
        super.onItemClick(infoListModel, position);
        // A null model opens no detail page and only reloads the main menu data.
        if (infoListModel != null) {
            UIHelper.showInfoDetailBaseActivity(baseActivity, infoListModel.getInfoID());
            EventUtil.onEvent(baseActivity, EventUtil.EventID.HomeCommodityClick);
        } else {
            if (mainMenuView != null)
                mainMenuView.initData();
        }
    }

    private void initViewID() {
        promotionView = new PromotionRecycleView(getActivity());
        promotionView.setSwipeLayout(swipeRefreshLayout);
        promotionView.initViews();
        mainMenuView = new MainMenuView(getActivity());
        mainMenuView.initViews();
    }

    @Override
    protected BaseCommonAdapter<InfoListModel> getListAdapter() {
        return new MultiColumnListAdapter(baseActivity, listData);
    }

    @Override
    public void beginRefresh() {
        // Adds the headers only the first time; later refreshes reuse the same header views and
        // just reload their data.
        addHeadView();
        promotionView.initPromotionData("", "0");
        mainMenuView.initData();
        initTopicData();
        getInfoList.refresh(infoListParams);
        // Reports the previous page count and then resets it. For example, if three load-mores
        // happened before the last pause, the event carries Page "3" and the counter restarts at
        // 0.
        if (homeloadPage > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("Page", "" + homeloadPage);
            EventUtil.onEvent(baseActivity, EventUtil.EventID.HomeLoadPage, map);
            homeloadPage = 0;
        }
    }

    @Override
    public void beginLoadMore() {
        getInfoList.loadMode();
        // Incremented when the request starts, whether or not it later succeeds.
        homeloadPage++;
    }

    public void addHeadView() {
        // The zero-header check prevents the headers from being added twice. They are added in the
        // order banner, menu, topic section, and that is the order they appear on screen.
        if (promotionView != null && gridView.getHeaderViewCount() == 0) {
            promotionView.start();
            gridView.addHeaderView(promotionView);
            gridView.addIgnoredView(promotionView);
            gridView.addHeaderView(mainMenuView);
            gridView.addHeaderView(topicHeaderLayout);
        }
    }

    @Override
    public void onLoadMoreSuccess(Object o) {
        super.onLoadMoreSuccess(o);

    }

    /**
     * 初始化专题控件
     */
    private void initTopicViewID() {
        // Inflated against gridView without attaching, so it gets layout params suited to that
        // parent; addHeadView attaches it later.
        topicHeaderLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_header_topicview, gridView, false);
        topicHeaderContentLayout = (LinearLayout) topicHeaderLayout.findViewById(R.id.header_topicview_layout);
        listview_topic = (TopicListView) topicHeaderLayout.findViewById(R.id.listview_topicview_header);
    }

    private void setTopicData(final List<Special> mTopicData) {
        int screenWidth = GlobalContext.getInstance().getScreenWidth();
        TopicViewHeaderAdapter headerAdapter = new TopicViewHeaderAdapter(mTopicData, baseActivity);
        LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.header_topicview_title, null);
        // The title header, the footer images and the footer click handler are set up only on the
        // first call. Later calls only swap the adapter and recompute the height. A new title
        // layout is still inflated on every call but is used only the first time.
        if (listview_topic.getHeaderViewsCount() == 0) {
            listview_topic.addHeaderView(headerLayout);
            LinearLayout footerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.footer_banner_topic, null);
            listview_topic.addFooterView(footerLayout);
            // Each footer image is full width and one fifth as tall. For example, a 1080 px screen
            // gives 1080×216. The second image copies these params and adds a 10 dp top margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth / 5);
            ImageView moreTopic_iv = (ImageView) footerLayout.findViewById(R.id.moretopic_iv);
            ImageView chengnuo_iv = (ImageView) footerLayout.findViewById(R.id.chengnuo_iv);
            moreTopic_iv.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(params);
            params.setMargins(0, DensityUtil.dip2px(getActivity(), 10), 0, 0);
            chengnuo_iv.setLayoutParams(params);
            moreTopic_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showTopicActivity(getActivity(), "专题", 0);
                }
            });
        }
        listview_topic.setAdapter(headerAdapter);
        // The container height is computed rather than wrapped. Each topic adds 0.6×width plus 180
        // dp, then the total adds two footer images of width/5 and 70 dp. For example, with width
        // 1080, a 3× density and two topics: (648+540)×2 + 216×2 + 210 = 3018 px.
        topicHeaderContentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ((int) (0.6 * screenWidth) + DensityUtil.dip2px(getActivity(), 180)) * mTopicData.size() + screenWidth / 5 * 2 + DensityUtil.dip2px(getActivity(), 70)));
        headerAdapter.setOnItemClickListener(new TopicViewHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Special special, listRecommendInfo listRecommendInfo) {
                // A nonzero info ID opens that item's detail page; otherwise the row opens the
                // topic's commodity list.
                if (listRecommendInfo.getiInfoID() != 0) {
                    EventUtil.onEvent(baseActivity, EventUtil.EventID.HomeSpecialCommodityClick);
                    UIHelper.showInfoDetailBaseActivity(getActivity(), listRecommendInfo.getiInfoID());
                } else {
                    UIHelper.showTopicCommodityActivity(getActivity(), special.getStrSpecialName(), special.getiSpecialID());
                }
            }

            @Override
            public void onTopicImageClick(Special special) {
                EventUtil.onEvent(baseActivity, EventUtil.EventID.HomeSpecialImageClick);
                // A level 1 topic opens its commodity list directly; any other level opens the
                // topic screen.
                if (special.getBtSpecialLevel() == 1) {
                    UIHelper.showTopicCommodityActivity(getActivity(), special.getStrSpecialName(), special.getiSpecialID());
                } else {
                    UIHelper.showTopicActivity(getActivity(), special.getStrSpecialName(), special.getiSpecialID());
                }
            }
        });
        // mAdapter can still be null if the base class has not created it yet, hence the check.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    //获取首页专题数据
    private void initTopicData() {
        RequestParams params = new RequestParams();
        // Asks for the first page of two top-level topics, with parent ID 0 and type 0.
        params.add("p_iParentSpecialID", "0");
        params.add("p_btSpecialType", "0");
        params.add("p_iPageIndex", "1");
        params.add("p_iPageSize", "2");
        appDataHelper.postListQuery(params, appDataHelper.getUrlWithApi("SpecialListQueryWithInfo"), Special.class, true, new InfoListDataListener() {
            @Override
            public void onRefreshNoMore() {

            }

            @Override
            public void onRefreshSuccess(Object o) {
                List<Special> mTopicData = (List<Special>) o;
                // A non-empty result is cached as JSON under "TopicData" and then shown. An empty
                // result, like a timeout, shows the last cached copy instead, and nothing is shown
                // if no copy exists.
                NftsCacheUtil cacheUtil = NftsCacheUtil.getNftsCacheUtil(getActivity());
                if (mTopicData != null && mTopicData.size() > 0) {
                    String json = JSON.toJSONString(mTopicData);
                    cacheUtil.put("TopicData", json);
                    setTopicData(mTopicData);
                } else {
                    String cacheJson = cacheUtil.getString("TopicData", "");
                    if (!TextUtils.isEmpty(cacheJson)) {
                        setTopicData(JSON.parseArray(cacheJson, Special.class));
                    }
                }
            }

            @Override
            public void onRefreshTimeout() {
                String cacheJson = NftsCacheUtil.getNftsCacheUtil(baseActivity).getString("TopicData", "");
                if (!TextUtils.isEmpty(cacheJson)) {
                    setTopicData(JSON.parseArray(cacheJson, Special.class));
                }
            }

            @Override
            public void onLoadMoreNoMore() {

            }

            @Override
            public void onLoadMoreSuccess(Object o) {

            }

            @Override
            public void onLoadMoreTimeout() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onRefreshSuccess(Object o) {
        super.onRefreshSuccess(o);
        // Top items are fetched only after the base class has handled the refreshed main list.
        getTopList();
    }

    //如果首页推荐商品已经置顶，则不再获取
    private void getTopList() {
        // Only the first item is checked: an isTop of 2 there is taken to mean the topped items
        // are already at the head of the list.
        if (listData.get(0).getIsTop() != 2) {
            RequestParams param = new RequestParams();
            param.add("pageIndex", "1");
            param.add("pageSize", "20");
            param.add("infoType", "0");
            param.add("homeShow", "0");
            param.add("isTop", "2"); //是否获取置顶
            param.add("catUrl", ""); // 频道url
            param.add("tagUrl", ""); // 标签url
            param.add("brightUrl", ""); // 亮点url
            param.add("keyWord", ""); // 搜索关键字
            param.add("mallUrl", ""); // 商城url
            param.add("exceptMallUrl", ""); // 排除商城url
            param.add("infoNation", "0"); // 国别
            appDataHelper.postListQuery(param,
                    appDataHelper.getUrlWithApi("GetInfoListWithHomeshowAndIstop_exceptMallUrlJson"),
                    InfoListModel.class, true, new InfoListDataListener() {

                        @Override
                        public void onRefreshTimeout() {

                        }


                        @Override
                        public void onRefreshNoMore() {

                        }

                        @Override
                        public void onRefreshSuccess(Object obj) {
                            ArrayList<InfoListModel> tempinfolist = (ArrayList<InfoListModel>) obj;
                            // Each new item is inserted at index 0, so the response order ends up
                            // reversed at the top of the grid. The set skips repeat IDs within
                            // this response only, not IDs already in listData. For example, a
                            // response of A, B, A gives B, A at the top.
                            Set<Integer> infoidSet = new HashSet<>();
                            for (InfoListModel infoListModel : tempinfolist) {
                                if (!infoidSet.contains(infoListModel.getInfoID())) {
                                    listData.add(0, infoListModel);
                                }
                                infoidSet.add(infoListModel.getInfoID());
                            }
                            // The adapter is notified once, after all the inserts.
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onLoadMoreTimeout() {

                        }


                        @Override
                        public void onLoadMoreNoMore() {

                        }

                        @Override
                        public void onLoadMoreSuccess(Object obj) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
