/*
 * Runs a search screen whose viewSwitcher_search_result flips between a result view and an input
 * view. The result view shows the applied tags, and refreshResult turns those tags into
 * InfoListParams for the one pager page, haitaoFragment. Entering the input view copies the
 * applied tags into a draft list. Confirming copies the draft back and refreshes, while cancelling
 * drops it. Typed text asks GetAssociationTagNetData for suggestion tags, and a picked or typed
 * tag also goes into a history of at most ten entries. That history is read from NftsCacheUtil on
 * create and written back as JSON on pause.
 */
package com.miremex.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.bean.search.HotTagGroupListBean;
import com.miremex.library.DebugUtil;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.search.adapter.SearchAssoAdapter;
import com.miremex.ui.search.adapter.SearchKeyWordTagAdapter;
import com.miremex.ui.search.adapter.SearchResultTagAdapter;
import com.miremex.ui.search.category_fragments.SearchAndCategoryInfoListFragment;
import com.miremex.ui.usercenter.bean.InfoListParams;
import com.miremex.util.cache.NftsCacheUtil;
import com.miremex.util.nfts.net.inter.GetAssociationTagNetData;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;
import com.miremex.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SearchResultActivityV2 extends BackBnBaseActivity {
    /**
     * The four keys below name the Intent extras read in initData. The GroupUrl value must be the
     * name of a HotTagGroupBean.TagType constant, because it is passed to TagType.valueOf.
     */
    public final static String GROUPURL = "GroupUrl";
    public final static String TAGURL = "TagUrl";
    public final static String TAGNAME = "TagName";
    public final static String TAGFULLNAME = "TagFullName";
    @InjectView(R.id.back_iv_search_result_v2)
    ImageView back_iv;
    @InjectView(R.id.tabs_search_result_v2)
    PagerSlidingTabStrip tabStrip;
    @InjectView(R.id.search_tag_recyclerview_search_result_v2)
    RecyclerView search_tag_recyclerView;
    @InjectView(R.id.pager_search_result_v2)
    ViewPager viewPager;
    @InjectView(R.id.search_tag_layout_search_result_v2)
    RelativeLayout search_tag_layout;
    @InjectView(R.id.cancel_bn_search_result_input)
    TextView cancel_tvbn;
    @InjectView(R.id.viewswitcher_search_result_v2)
    ViewSwitcher viewSwitcher_search_result;
    @InjectView(R.id.viewswitcher_search_result_input_view)
    ViewSwitcher viewSwitcher_search_input;
    @InjectView(R.id.asso_recyclerview_search_result_input)
    RecyclerView asso_recyclerView;
    @InjectView(R.id.tag_flowlayout_search_result_input)
    TagFlowLayout tag_flowlayout;
    @InjectView(R.id.search_et_search_result_input)
    EditText search_et;
    @InjectView(R.id.search_hint_tv_search_result_v2)
    TextView search_hint_tv;
    private List<Fragment> mFragments;
    /**
     * Created with the activity and replaced by the restored page when the screen is recreated (see
     * instantiateItem), so every refreshResult reaches the page shown.
     */
    SearchAndCategoryInfoListFragment haitaoFragment = new SearchAndCategoryInfoListFragment();
    private GetAssociationTagNetData mGetAssociationTagNetData;
    private List<HotTagGroupBean> mKeyWordTagList;
    /**
     * Full tag names of the applied tags in mKeyWordTagList. Every add and remove keeps the two in
     * step, so a name can appear only once.
     */
    private Set<String> mKeyWordSet;
    private List<HotTagGroupBean> mHistoryList;
    private List<HotTagGroupBean> mSearchInputKeyWordTagList;//搜索输入内的 tag
    /**
     * Full tag names of the draft tags, kept in step with mSearchInputKeyWordTagList to block
     * duplicates in the input view.
     */
    private Set<String> mSearchInputKeyWordSet;
    private Set<Integer> mDelKeyWordIndexSet;
    private SearchKeyWordTagAdapter mSearchKeyWordTagAdapter;
    /**
     * Full tag names of mHistoryList, used by addHistoryTag to skip a tag already in history.
     */
    private TreeSet<String> mHistorySet;
    private SearchAssoAdapter mSearchAssoAdapter;
    private SearchResultTagAdapter mSearchResultTagAdapter;
    private NftsCacheUtil nftsCacheUtil;
    /**
     * Cache key under which onPause stores, and initHistory reads, the history as a JSON array of
     * HotTagGroupBean.
     */
    private String KEY = "SearchHistoryCache";

    private List<String> mTabTitles;
    private String mGroupUrl;
    private String mTagUrl;
    private String mTagName;
    private String mTagFullName;
    /**
     * Filters of the current search. initResultFragment sets them first, and every refreshResult
     * replaces them before they are handed to haitaoFragment.
     */
    InfoListParams haitaoInfoParams;

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Only a non-empty history is written, so the cache keeps its previous value when
            // nothing has been added. Any failure during serialising or caching is printed rather
            // than thrown.
            if (mHistoryList.size() > 0) {
                nftsCacheUtil.put(KEY, JSON.toJSONString(mHistoryList));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_search_result_v2);
        getTopBar_layout().setVisibility(View.GONE);

        // Must run after setContentLayout and before any view field is touched. tabStrip here and
        // search_hint_tv inside initData would otherwise still be null.
        ButterKnife.inject(this);
        tabStrip.setTextSize(15);
        changeBarTheme(WHITE);

        initData();
        initEvent();

    }

    private void initEvent() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_hint_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToInputView();
            }
        });
        cancel_tvbn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToResultView(false);
            }
        });

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = search_et.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        // An empty search confirms the draft unchanged. That still applies tag
                        // removals made in the input view and refreshes the results.
                        if (viewSwitcher_search_input.getDisplayedChild() == 1) {
                            viewSwitcher_search_input.setDisplayedChild(0);
                        }
                        switchToResultView(true);
                        refreshResult();
                    } else {
                        // A typed keyword becomes a KeyWord tag whose URL, name and full name are
                        // all the keyword. For example, typing "bag" gives a tag that
                        // refreshResult adds to the keyword filter as "bag".
                        HotTagGroupBean hotTagGroupBean = new HotTagGroupBean(
                                HotTagGroupBean.TagType.KeyWord.name(),
                                keyword,
                                keyword, keyword);
                        addHistoryTag(hotTagGroupBean);
                        addSearchInputKeyWordTag(hotTagGroupBean);
                        switchToResultView(true);
                        if (viewSwitcher_search_input.getDisplayedChild() == 1) {
                            viewSwitcher_search_input.setDisplayedChild(0);
                        }
                        refreshResult();
                    }

                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text brings the input switcher back to its first child. Any other
                // text starts a suggestion request, whose success handler in initAssociation shows
                // the second child.
                if (TextUtils.isEmpty(s)) {
                    if (viewSwitcher_search_input.getDisplayedChild() == 1) {
                        viewSwitcher_search_input.setDisplayedChild(0);
                    }
                } else {
                    mGetAssociationTagNetData.refreshData(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        mGetAssociationTagNetData = new GetAssociationTagNetData(this);
        nftsCacheUtil = NftsCacheUtil.getNftsCacheUtil(this);
        mGroupUrl = getIntent().getStringExtra(GROUPURL);
        mTagUrl = getIntent().getStringExtra(TAGURL);
        mTagName = getIntent().getStringExtra(TAGNAME);
        mTagFullName = getIntent().getStringExtra(TAGFULLNAME);
        // With no group in the Intent, all four values become "" rather than null. Later
        // TextUtils.isEmpty checks then treat the screen as starting with no tag.
        if (TextUtils.isEmpty(mGroupUrl)) {
            mGroupUrl = "";
            mTagUrl = "";
            mTagName = "";
            mTagFullName = "";
        }
        // The order matters. The net-data and cache helpers are created above and used by
        // initAssociation and initHistory. initKeyWordTag fills mKeyWordTagList before any
        // refreshResult can read it.
        initKeyWordTag();

        initResultFragment();
        initAssociation();
        initHistory();
    }

    public void initHistory() {
        String historyJson = nftsCacheUtil.getString(KEY, "");
        mHistorySet = new TreeSet<>();
        mHistoryList = new ArrayList<>();
        if (!TextUtils.isEmpty(historyJson)) {
            // The cached list replaces the empty one, and its names fill mHistorySet, so
            // duplicates are checked against the stored history too.
            mHistoryList = JSON.parseArray(historyJson, HotTagGroupBean.class);
            for (HotTagGroupBean hotTagGroupBean : mHistoryList) {
                mHistorySet.add(hotTagGroupBean.getStrFullTagName());
            }
        }
    }

    /**
     * This toggles rather than shows, so it relies on the keyboard being closed when the input view
     * opens; leaving the input view hides it.
     */
    private void toggleKeyBorad() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void switchToInputView() {
        // Opening the input view resets the draft to a copy of the applied tags, so edits from an
        // earlier cancelled session are not kept.
        if (viewSwitcher_search_result.getDisplayedChild() == 0) {
            viewSwitcher_search_result.setDisplayedChild(1);
        }
        mSearchInputKeyWordTagList.clear();
        mSearchInputKeyWordTagList.addAll(mKeyWordTagList);
        mSearchInputKeyWordSet.clear();
        mSearchInputKeyWordSet.addAll(mKeyWordSet);
        mSearchResultTagAdapter.notifyDataChanged();

        // Relies on the keyboard being hidden at this point, which switchToResultView ensures.
        toggleKeyBorad();
    }

    private void switchToResultView(final boolean isConfirm) {
        if (viewSwitcher_search_result.getDisplayedChild() == 1) {
            viewSwitcher_search_result.setDisplayedChild(0);
        }

        // Only a confirm copies the draft into the applied tags and redraws the tag row. A cancel
        // leaves the applied tags as they were.
        if (isConfirm) {
            mKeyWordTagList.clear();
            mKeyWordTagList.addAll(mSearchInputKeyWordTagList);
            mKeyWordSet.clear();
            mKeyWordSet.addAll(mSearchInputKeyWordSet);
            mSearchKeyWordTagAdapter.notifyDataSetChanged();
        }

        // Clearing the text fires onTextChanged with an empty value, which also switches the input
        // view back to its first child.
        search_et.setText("");
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(search_et.getWindowToken(), 0);
    }

    private HotTagGroupBean addHistoryTag(HotTagGroupBean hotTagGroupBean) {
        // A tag whose full name is already in history is not moved or added again. A new tag goes
        // to the front, and the size test keeps at most ten entries. For example, with ten entries
        // stored, a new one makes eleven, so the entry at index 10, the oldest, is removed along
        // with its name.
        if (mHistorySet != null && !mHistorySet.contains(hotTagGroupBean.getStrFullTagName())) {
            mHistoryList.add(0, hotTagGroupBean);
            mHistorySet.add(hotTagGroupBean.getStrFullTagName());
            if (mHistoryList.size() == 11) {
                HotTagGroupBean removedBean = mHistoryList.remove(10);
                mHistorySet.remove(removedBean.getStrFullTagName());
            }
        }

        return hotTagGroupBean;
    }

    void initResultFragment() {
        mTabTitles = new ArrayList<String>();
        mTabTitles.add("海淘");
        // Channel ID 4 is the same value refreshResult passes. With no starting group, these
        // params carry only that ID.
        haitaoInfoParams = InfoListParams
                .creatWithChanelID(4);
        if (!TextUtils.isEmpty(mGroupUrl)) {
            // The starting group picks which one filter receives mTagUrl. For example, "BrandUrl"
            // with tag URL "x" sets only the brand URL to "x".
            switch (HotTagGroupBean.TagType.valueOf(mGroupUrl)) {
                case CatUrl:
                    haitaoInfoParams.setCatUrl(mTagUrl);
                    break;
                case BrandUrl:
                    haitaoInfoParams.setBrandUrl(mTagUrl);
                    break;
                case MallUrl:
                    haitaoInfoParams.setMallUrl(mTagUrl);
                    break;
                case KeyWord:
                    haitaoInfoParams.setKeyWord(mTagUrl);
                    break;
            }
        }

        haitaoFragment.setArgumensWithInfoListParams(haitaoInfoParams);

        mFragments = new ArrayList<Fragment>();
        mFragments.add(haitaoFragment);

        SearchResultPagerAdapter searchResultPagerAdapter = new SearchResultPagerAdapter(getSupportFragmentManager(), mFragments);
        // Placed before setAdapter. tabStrip is linked only after the adapter is set, so it reads
        // the adapter's page titles.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(searchResultPagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    private void refreshResult() {
        StringBuffer catUrl_sb = new StringBuffer();
        StringBuffer brandUrl_sb = new StringBuffer();
        StringBuffer mallUrl_sb = new StringBuffer();
        StringBuffer keyword_sb = new StringBuffer();
        // Tags are grouped by their TagType and joined with commas, adding a comma only when that
        // group already has text. For example, CatUrl "a", KeyWord "shoes", CatUrl "b" give a
        // catUrl of "a,b", a keyword of "shoes", and empty brand and mall strings.
        if (mKeyWordTagList != null && mKeyWordTagList.size() > 0) {
            for (HotTagGroupBean hotTagGroupBean : mKeyWordTagList) {

            switch (HotTagGroupBean.TagType.valueOf(hotTagGroupBean.getStrGroupUrl())) {
                case CatUrl:
                    if (!TextUtils.isEmpty(catUrl_sb.toString())) {
                        catUrl_sb.append(",");
                    }
                    catUrl_sb.append(hotTagGroupBean.getStrTagUrl());
                    break;
                case BrandUrl:
                    if (!TextUtils.isEmpty(brandUrl_sb.toString())) {
                        brandUrl_sb.append(",");
                    }
                    brandUrl_sb.append(hotTagGroupBean.getStrTagUrl());
                    break;
                case MallUrl:
                    if (!TextUtils.isEmpty(mallUrl_sb.toString())) {
                        mallUrl_sb.append(",");
                    }
                    mallUrl_sb.append(hotTagGroupBean.getStrTagUrl());
                    break;
                case KeyWord:
                    if (!TextUtils.isEmpty(keyword_sb.toString())) {
                        keyword_sb.append(",");
                    }
                    keyword_sb.append(hotTagGroupBean.getStrTagUrl());
                    break;
            }
            }

            haitaoInfoParams = InfoListParams
                    .creatWithChanelIDAndCatUrlAndBrandUrlAndMallUrlAndKeyword(
                            4, catUrl_sb.toString(), brandUrl_sb.toString(),
                            mallUrl_sb.toString(), keyword_sb.toString());
            search_hint_tv.setVisibility(View.GONE);
        }else {
            haitaoInfoParams = InfoListParams
                    .creatWithChanelID(4);
            search_hint_tv.setVisibility(View.VISIBLE);
        }

        // The new params are handed to the page in haitaoFragment and a reload is started. That is
        // how each tag change or confirm reaches the list.
        haitaoFragment.changeInfoListParams(haitaoInfoParams);
        haitaoFragment.onRefresh();
    }

    void initKeyWordTag() {
        mKeyWordSet = new HashSet<>();
        mSearchInputKeyWordSet = new HashSet<>();
        mKeyWordTagList = new ArrayList<>();
        if (!TextUtils.isEmpty(mGroupUrl)) {
            // The starting tag from the Intent becomes the first applied tag. Without one, the
            // hint is shown instead.
            mKeyWordTagList.add(new HotTagGroupBean(mGroupUrl, mTagUrl, mTagName, mTagFullName));
            mKeyWordSet.add(mTagFullName);
        }else {
            search_hint_tv.setVisibility(View.VISIBLE);
        }

        mSearchKeyWordTagAdapter = new SearchKeyWordTagAdapter(this, mKeyWordTagList);
        search_tag_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        search_tag_recyclerView.setAdapter(mSearchKeyWordTagAdapter);
        mSearchKeyWordTagAdapter.setOnItemClickListener(new SearchKeyWordTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Tapping an applied tag removes it from both list and set. An out-of-range
                    // position is caught and printed, and the row is still redrawn and the results
                    // refreshed.
                    HotTagGroupBean hotTagGroupBean = mKeyWordTagList.get(position);
                    mKeyWordSet.remove(hotTagGroupBean.getStrFullTagName());
                    mKeyWordTagList.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mSearchKeyWordTagAdapter.notifyDataSetChanged();
                refreshResult();
            }

            @Override
            public void onPlaceHolderViewClick() {
                switchToInputView();
            }
        });


        mSearchInputKeyWordTagList = new ArrayList<>();
        // The draft starts as a copy of the applied tags. The flow-layout adapter is given this
        // list, so later changes to it show after notifyDataChanged.
        mSearchInputKeyWordTagList.addAll(mKeyWordTagList);
        mSearchResultTagAdapter = new SearchResultTagAdapter(this, mSearchInputKeyWordTagList);

        tag_flowlayout.setAdapter(mSearchResultTagAdapter);
        mSearchResultTagAdapter.setOnItemClickListener(new SearchResultTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, HotTagGroupBean hotTagGroupBean) {
                // Removing a draft tag changes only the draft. The results stay as they are until
                // the draft is confirmed.
                mSearchInputKeyWordTagList.remove(position);
                mSearchInputKeyWordSet.remove(hotTagGroupBean.getStrFullTagName());
                mSearchResultTagAdapter.notifyDataChanged();
            }
        });

        DebugUtil.i("search_tag_recyclerview-getChildCount()", "" + search_tag_recyclerView.getLayoutManager().getChildCount());
    }

    private void addKeyWordTag(HotTagGroupBean hotTagGroupBean) {
        // Appends to the applied tags unless the same full name is already there, then redraws the
        // tag row.
        if (!mKeyWordSet.contains(hotTagGroupBean.getStrFullTagName())) {
            mKeyWordTagList.add(hotTagGroupBean);
            mKeyWordSet.add(hotTagGroupBean.getStrFullTagName());
            mSearchKeyWordTagAdapter.notifyDataSetChanged();
        }
    }

    private void addSearchInputKeyWordTag(HotTagGroupBean hotTagGroupBean) {
        // Adds to the draft only when the full name is new, and does not redraw. Its callers
        // confirm right after, which copies the draft into the applied tags.
        if (!mSearchInputKeyWordSet.contains(hotTagGroupBean.getStrFullTagName())) {
            mSearchInputKeyWordTagList.add(hotTagGroupBean);
            mSearchInputKeyWordSet.add(hotTagGroupBean.getStrFullTagName());
        }
    }

    public void initAssociation() {
        mGetAssociationTagNetData.setOnRefreshListDataListener(new OnRefreshListDataListener() {
            @Override
            public void onRefreshListDataSuccess(Object o) {
                @SuppressWarnings("unchecked")
                ArrayList<HotTagGroupListBean> hotTagGroupListBeanArrayList = (ArrayList<HotTagGroupListBean>) o;
                if (hotTagGroupListBeanArrayList != null) {
                    mSearchAssoAdapter = new SearchAssoAdapter(SearchResultActivityV2.this, hotTagGroupListBeanArrayList);
                    asso_recyclerView.setLayoutManager(new LinearLayoutManager(SearchResultActivityV2.this));
                    asso_recyclerView.setAdapter(mSearchAssoAdapter);
                    if (viewSwitcher_search_input.getDisplayedChild() == 0) {
                        viewSwitcher_search_input.setDisplayedChild(1);
                    }
                    mSearchAssoAdapter.setOnItemClickListener(new SearchAssoAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, HotTagGroupBean hotTagGroupBean) {

                            // Picking a suggestion adds it to the draft and history, confirms,
                            // returns the input switcher to its first child and refreshes the
                            // results. It is one step from suggestion to search.
                            addSearchInputKeyWordTag(hotTagGroupBean);
                            addHistoryTag(hotTagGroupBean);
                            switchToResultView(true);
                            viewSwitcher_search_input.setDisplayedChild(0);
                            refreshResult();
                        }
                    });
                }
            }

            @Override
            public void onRefreshListDataTimeOut() {
            }

            @Override
            public void onRefreshListDataEmpty() {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the input view as a cancel, dropping the draft. On the result view it
            // finishes the activity.
            if (viewSwitcher_search_result.getDisplayedChild() == 1) {
                switchToResultView(false);
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Serves the fragments from the list given to its constructor. Page titles come from
     * mTabTitles, so both lists must have the same number of entries.
     */
    private class SearchResultPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public SearchResultPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes mTabTitles has an entry for every position in fragments. Today that is one
            // title for one page.
            return mTabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A recreated screen gets its restored page here, which refreshResult must reach.
            haitaoFragment = (SearchAndCategoryInfoListFragment) super.instantiateItem(container, position);
            return haitaoFragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
