/*
 * Shows a search bar above a RecyclerView of hot-search and category groups fetched through
 * GetHotTagGroupNetData. onCreateView injects the views and makes a tap on the bar open the search
 * history screen. onActivityCreated creates the loader and the cache helper. initData then loads
 * the list while showing a loading bar, and binds it to a SearchAndCategoryAdapter. Tapping an
 * item opens either a category, brand or mall screen or a search result. A timeout shows the
 * network error view, whose button calls initData again.
 */
package com.miremex.ui.main_ui_fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.bean.search.HotTagGroupListBean;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.main_ui_fragment.adapter.SearchAndCategoryAdapter;
import com.miremex.ui.usercenter.base.BaseFragment;
import com.miremex.util.EventUtil;
import com.miremex.util.UIHelper;
import com.miremex.util.cache.NftsCacheUtil;
import com.miremex.util.nfts.net.GetHotTagGroupNetData;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAndCategoryFragment extends BaseFragment<MainActivity> {
    // 搜索栏
    @InjectView(R.id.search_bar_layout_merge)
    LinearLayout search_bar_layout;
    // 搜索框
    @InjectView(R.id.keyword_tv_searchbar)
    TextView keyword_tv;

    @InjectView(R.id.recyclerview_searchandcategory)
    RecyclerView recyclerView;

    private GetHotTagGroupNetData mGetHotTagGroupNetData;// 获取热搜索、分类等数据

    /**
     * This is the same list instance the adapter was built with, so later loads clear and refill
     * it rather than replace it.
     */
    private List<HotTagGroupListBean> mHotTagGroupListBeanList;// 搜索列表数据

    private SearchAndCategoryAdapter mSearchAndCategoryAdapter;

    private NftsCacheUtil mNftsCacheUtil;

    /**
     * JSON of the most recently loaded list, passed to the search history screen. It stays null
     * until a load succeeds.
     */
    private String mCatTagJsonStr;

    @Override
    public void onPause() {
        super.onPause();
        EventUtil.onPageEnd(getActivity(), this);
    }

    public void onResume() {
        super.onResume();
        EventUtil.onPageStart(getActivity(), this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_searchandcategory;
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        // Injection must come before initEvent, which reads search_bar_layout.
        ButterKnife.inject(this, view);
        initEvent();
    }

    private void initEvent(){
        search_bar_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showSearchHistoryActivityV2(baseActivity,mCatTagJsonStr);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The text view only displays a hint, so taps are handled by the click listener on
        // search_bar_layout.
        keyword_tv.setEnabled(false);
        // Both helpers are created here, so initData can only be called after onActivityCreated.
        mGetHotTagGroupNetData = new GetHotTagGroupNetData(getActivity());
        mNftsCacheUtil = NftsCacheUtil.getNftsCacheUtil(getActivity());
    }

    public void initData() {
        // Loads only while there is no data. Once a load has filled the list, later calls,
        // including those from the retry button, do nothing.
        if(mHotTagGroupListBeanList == null || mHotTagGroupListBeanList.size() == 0) {
            showLoadingBar();
            mGetHotTagGroupNetData.refreshData();
            mGetHotTagGroupNetData.setOnRefreshListDataListener(new OnRefreshListDataListener() {
                @Override
                public void onRefreshListDataSuccess(Object o) {
                    complete();
                    // The listener delivers an Object, which is cast unchecked to the expected
                    // list type.
                    List<HotTagGroupListBean> tempList = (List<HotTagGroupListBean>) o;
                    // 没有数据即重新初始化，有数据即更新
                    if (mHotTagGroupListBeanList == null) {
                        mHotTagGroupListBeanList = Collections.synchronizedList(new ArrayList<>());
                    } else {
                        mHotTagGroupListBeanList.clear();
                    }
                    mHotTagGroupListBeanList.addAll(tempList);
                    // The first successful load creates the adapter and the layout manager. Later
                    // loads only notify the existing adapter, because it already holds this list.
                    if (mSearchAndCategoryAdapter == null) {
                        mSearchAndCategoryAdapter = new SearchAndCategoryAdapter(mHotTagGroupListBeanList, getActivity());
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(mSearchAndCategoryAdapter);
                    } else {
                        mSearchAndCategoryAdapter.notifyDataSetChanged();
                    }
                    // Set again on every successful load, replacing the previous listener with an
                    // equivalent one.
                    mSearchAndCategoryAdapter.setOnItemClickListener(new SearchAndCategoryAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, HotTagGroupBean hotTagGroupBean) {
                            // An empty tag url marks a whole-group entry. In that case the group
                            // url must spell a TagType constant name exactly, because Enum.valueOf
                            // throws IllegalArgumentException for any other string.
                            if (TextUtils.isEmpty(hotTagGroupBean.getStrTagUrl())) {
                                switch (HotTagGroupBean.TagType.valueOf(hotTagGroupBean.getStrGroupUrl())) {
                                    case CatUrl:
                                        UIHelper.showSearchCategoryActivity(baseActivity);
                                        break;
                                    case BrandUrl:
                                        UIHelper.showSearchBrandActivity(baseActivity);
                                        break;
                                    case MallUrl:
                                        UIHelper.showSearchMallActivity(baseActivity);
                                        break;
                                    default:
                                        break;
                                }

                            } else {
                                // A concrete tag opens the search result page and records a
                                // SearchCategoryCellClick event carrying both urls.
                                UIHelper.showSearchResultV2(baseActivity, hotTagGroupBean);
                                // 在渠道分类被点时，上传事件使用
                                Map<String, String> map = new HashMap<>();
                                map.put("GroupUrl", hotTagGroupBean.getStrGroupUrl());
                                map.put("TagUrl", hotTagGroupBean.getStrTagUrl());
                                EventUtil.onEvent(baseActivity, EventUtil.EventID.SearchCategoryCellClick, map);
                            }

                        }
                    });

                    // Serialized after the list is filled, so the search bar passes the current
                    // groups to the history screen.
                    mCatTagJsonStr = JSON.toJSONString(mHotTagGroupListBeanList);
                }

                @Override
                public void onRefreshListDataEmpty() {
                    // An empty result only hides the loading bar and leaves any existing list
                    // unchanged.
                    complete();
                }

                @Override
                public void onRefreshListDataTimeOut() {
                    complete();
                    // Shows the error view, whose button leads to clickNetErrorBn and another
                    // initData attempt.
                    showNetErrorView();
                }
            });
        }
    }

    @Override
    public void clickNetErrorBn(){
        super.clickNetErrorBn();
        // Retries the load, which goes ahead because the list is still null or empty.
        initData();
    }

    private void complete(){
        hideLoadingBar();
    }
}
