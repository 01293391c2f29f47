/*
 * Search entry screen that turns a chosen hot tag, history row, suggestion or typed keyword into a
 * HotTagGroupBean and hands it to search. search records the tag in historyList, persists it and
 * opens the result page. historyList holds the stored beans, while historyNames is its display
 * copy for the adapter; refreshHistoryView rebuilds that copy after each change, so both stay
 * index-aligned. initHistory must run before anything can reach saveHistory, because
 * refreshHistoryView needs the adapter that initHistory creates. Typing switches between the
 * history block and the suggestion list.
 */
package com.miremex.ui.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miremex.adapter.SearchHistoryAdapter;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.bean.search.HotTagGroupListBean;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.search.adapter.SearchAssoAdapter;
import com.miremex.util.UIHelper;
import com.miremex.util.cache.NftsCacheUtil;
import com.miremex.util.nfts.net.inter.GetAssociationTagNetData;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;
import com.miremex.view.flowlayout.FlowLayout;
import com.miremex.view.flowlayout.TagAdapter;
import com.miremex.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索输入：热门标签（来自分类页的 cattagjson）、搜索历史（与搜索结果页共用 SearchHistoryCache，最多10条）、
 * 输入时的联想标签。选中标签或输入关键词后打开搜索结果页。
 */
public class SearchHistoryActivityV2 extends BackBnBaseActivity {

    /**
     * Cache key under which the history list is stored as JSON.
     */
    private static final String KEY = "SearchHistoryCache";
    /**
     * Enforced in search by trimming everything from this index onward.
     */
    private static final int MAX_HISTORY = 10;

    private EditText search_et;
    private View history_layout;
    private RecyclerView asso_rv;
    private NftsCacheUtil nftsCacheUtil;
    private List<HotTagGroupBean> historyList = new ArrayList<>();
    /**
     * Parallel to historyList: entry i is the full tag name of historyList entry i.
     */
    private List<String> historyNames = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    /**
     * Only hot tags that have a tag url; they are shown in the flow layout and matched by
     * findHotTag.
     */
    private List<HotTagGroupBean> hotTags = new ArrayList<>();
    private GetAssociationTagNetData getAssociationTagNetData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_search_history_v2);
        // The screen's own search box and cancel button replace the base top bar.
        getTopBar_layout().setVisibility(View.GONE);
        changeBarTheme(WHITE);
        nftsCacheUtil = NftsCacheUtil.getNftsCacheUtil(this);

        search_et = (EditText) findViewById(R.id.search_et_search_history_v2);
        history_layout = findViewById(R.id.history_layout_search_history_v2);
        asso_rv = (RecyclerView) findViewById(R.id.asso_rv_search_history_v2);
        asso_rv.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.cancel_tv_search_history_v2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.clear_bn_search_history_v2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the empty list writes "[]" to the cache, and refreshHistoryView then
                // hides the history title.
                historyList.clear();
                saveHistory();
            }
        });

        // initHistory must come before any path to saveHistory, since it creates historyAdapter.
        initHotTags();
        initHistory();
        initSearchInput();
    }

    private void initHotTags() {
        String cattagJson = getIntent().getStringExtra("cattagjson");
        // A missing or empty extra leaves hotTags empty, which hides the hot-tag title below.
        if (!TextUtils.isEmpty(cattagJson)) {
            for (HotTagGroupListBean group : JSON.parseArray(cattagJson, HotTagGroupListBean.class)) {
                if (group.getListHotTag() == null) {
                    continue;
                }
                for (HotTagGroupBean tag : group.getListHotTag()) {
                    // Cells without a tag url are the "all" entries of a group.
                    if (!TextUtils.isEmpty(tag.getStrTagUrl())) {
                        hotTags.add(tag);
                    }
                }
            }
        }
        findViewById(R.id.hot_title_tv_search_history_v2).setVisibility(hotTags.isEmpty() ? View.GONE : View.VISIBLE);
        // Declared final so the anonymous adapter below can use it.
        final LayoutInflater inflater = LayoutInflater.from(this);
        ((TagFlowLayout) findViewById(R.id.hot_flowlayout_search_history_v2)).setAdapter(new TagAdapter<HotTagGroupBean>(hotTags) {
            @Override
            public View getView(FlowLayout parent, int position, final HotTagGroupBean tag) {
                TextView tag_tv = (TextView) inflater.inflate(R.layout.item_search_keyword_tag, parent, false);
                tag_tv.setText(tag.getStrFullTagName());
                tag_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hot tags go through search like any other tag, so they also enter the
                        // history.
                        search(tag);
                    }
                });
                return tag_tv;
            }
        });
    }

    private void initHistory() {
        // Stored entries are full beans, so a history tap restores the tag's type and url, not
        // just its text.
        String historyJson = nftsCacheUtil.getString(KEY, "");
        if (!TextUtils.isEmpty(historyJson)) {
            historyList.addAll(JSON.parseArray(historyJson, HotTagGroupBean.class));
        }
        ListView history_lv = (ListView) findViewById(R.id.history_lv_search_history_v2);
        historyAdapter = new SearchHistoryAdapter(this, historyNames);
        historyAdapter.setOnDelButtonClick(new SearchHistoryAdapter.OnDelButtonClick() {
            @Override
            public void onDel(String keyword) {
                // keyword is a display name; because search drops entries with the same full name,
                // its first index in historyNames is the entry to remove from historyList.
                historyList.remove(historyNames.indexOf(keyword));
                saveHistory();
            }
        });
        history_lv.setAdapter(historyAdapter);
        history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes historyNames, which is built in the same order as historyList.
                search(historyList.get(position));
            }
        });
        refreshHistoryView();
    }

    private void initSearchInput() {
        getAssociationTagNetData = new GetAssociationTagNetData(this);
        getAssociationTagNetData.setOnRefreshListDataListener(new OnRefreshListDataListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onRefreshListDataSuccess(Object o) {
                // A response can arrive after the box was cleared; showing it then would cover the
                // history block that onTextChanged has just restored.
                if (TextUtils.isEmpty(search_et.getText())) {
                    return;
                }
                // A fresh adapter is built for every response.
                SearchAssoAdapter assoAdapter = new SearchAssoAdapter(SearchHistoryActivityV2.this, (ArrayList<HotTagGroupListBean>) o);
                assoAdapter.setOnItemClickListener(new SearchAssoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, HotTagGroupBean hotTagGroupBean) {
                        search(hotTagGroupBean);
                    }
                });
                asso_rv.setAdapter(assoAdapter);
                asso_rv.setVisibility(View.VISIBLE);
                history_layout.setVisibility(View.GONE);
            }

            // Empty or timed-out lookups change nothing, so the last suggestion list stays
            // visible.
            @Override
            public void onRefreshListDataEmpty() {
            }

            @Override
            public void onRefreshListDataTimeOut() {
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit that leaves non-empty text sends a new lookup with the whole current
                // text.
                if (TextUtils.isEmpty(s)) {
                    asso_rv.setVisibility(View.GONE);
                    history_layout.setVisibility(View.VISIBLE);
                } else {
                    getAssociationTagNetData.refreshData(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = search_et.getText().toString().trim();
                // Other editor actions are ignored, and so is blank input, e.g. only spaces, which
                // trims to empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(keyword)) {
                    search(findHotTag(keyword));
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * A typed keyword that names a hot tag searches by that tag, anything else by keyword.
     */
    private HotTagGroupBean findHotTag(String keyword) {
        for (HotTagGroupBean tag : hotTags) {
            // Matches either name without regard to case, and the first hot tag in list order
            // wins; e.g. typing "ABC" picks a tag whose English name is "abc".
            if (keyword.equalsIgnoreCase(tag.getStrTagName()) || keyword.equalsIgnoreCase(tag.getStrTagEngName())) {
                return tag;
            }
        }
        // Unmatched text becomes a KeyWord-type tag, with the keyword passed in all four remaining
        // fields.
        return new HotTagGroupBean(HotTagGroupBean.TagType.KeyWord.name(), keyword, keyword, keyword);
    }

    private void search(HotTagGroupBean tag) {
        // Walks backwards so that removing index i does not shift entries not yet checked; every
        // entry with the same full name is removed, so the list keeps no duplicates.
        for (int i = historyList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(historyList.get(i).getStrFullTagName(), tag.getStrFullTagName())) {
                historyList.remove(i);
            }
        }
        // The newest search goes to index 0, so the list runs newest first.
        historyList.add(0, tag);
        // With ten stored entries, adding one gives eleven, and index 10, the oldest, is removed.
        while (historyList.size() > MAX_HISTORY) {
            historyList.remove(MAX_HISTORY);
        }
        // Saved before navigating, since this screen finishes right after.
        saveHistory();
        UIHelper.showSearchResultV2(this, tag);
        // Finishing removes this screen, so going back from the results skips it.
        finish();
    }

    private void saveHistory() {
        // The whole list is rewritten on each change.
        nftsCacheUtil.put(KEY, JSON.toJSONString(historyList));
        refreshHistoryView();
    }

    private void refreshHistoryView() {
        historyNames.clear();
        for (HotTagGroupBean tag : historyList) {
            historyNames.add(tag.getStrFullTagName());
        }
        // Needed because historyNames was changed in place.
        historyAdapter.notifyDataSetChanged();
        findViewById(R.id.history_title_layout_search_history_v2).setVisibility(historyNames.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
