/*
 * Builds a search screen with a top bar, a keyword box, a search-history store and a pager holding
 * two filter pages. onViewCreated first reads the cached history and the category menu in
 * initData. initViews then builds the pager and finds the views. setListener wires up clearing,
 * the Enter key and taps. A search from the top bar's right button or from Enter starts
 * SearchResult2Activity with the keyword. addkeyWord then saves the keyword to the front of the
 * history kept in ACache under "search_history". Page start and end are reported to MobclickAgent
 * under the class's simple name.
 */
package com.miremex.ui.main_ui_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miremex.e_base.LazyFragment;
import com.miremex.library.ACache;
import com.miremex.library.AppManager;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.meiyahaitao.android.R;
import com.miremex.model.CategeryModel;
import com.miremex.ui.search.CategoryMenuAdapter;
import com.miremex.ui.search.SearchResult2Activity;
import com.miremex.ui.search.category_fragments.HotSearchCategoryFragment;
import com.miremex.ui.search.category_fragments.MartSearchCategoryFragment;
import com.miremex.ui.search.category_fragments.TabsTripPagerAdapter;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.miremex.view.TabStrip.NsAnimTabStrip;
import com.miremex.view.topbar.BybTopbarCompat;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchAndCaterogyFragment extends LazyFragment {
    private final String TAG = SearchAndCaterogyFragment.class.getSimpleName();
    private GlobalContext appUtil;
    private BybTopbarCompat bybTopbarCompat;
    /**
     * Used both as the page the pager first shows and as the suffix of the cached menu key. For
     * example, 0 gives "GetMenuListQuery0" and selects the first page.
     */
    private static final int ID = 0;
    private TextView historyContent;
    private AutoCompleteTextView keyWord;
    /**
     * Search history, newest first. It is null when the cache holds no history.
     */
    private ArrayList<String> historyList;
    private LinearLayout search_layout;
    private ScrollView scHistory;
    private Button clearbn;
    private ImageView backbn;
    private ImageView searchbn;
    private ACache cache;
    /**
     * The SearchAdapter rows read historyList directly, so changes to that list show after
     * notifyDataSetChanged.
     */
    private SearchAdapter adapter;
    private AppManager appmanager = AppManager.getAppManager();
    boolean mTestLeftRightOnce = true;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private NsAnimTabStrip mNsAnimTabStrip;
    private List<Fragment> pagerFragments;
    private List<String> pagerTitles;

    ArrayList<CategeryModel> menuList;

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_and_caterogy, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first, because initTabAndPager and the menu adapter use
        // pagerFragments, pagerTitles and menuList.
        initData();

        initViews(view);
        // Runs after initViews, because it attaches listeners to the views found there.
        setListener();
    }

    private void initViews(View view) {
        initTabAndPager(view);

        clearbn = (Button) view.findViewById(R.id.clearbn_search_history);

        keyWord = (AutoCompleteTextView) view.findViewById(R.id.search_et_searchbase);
        search_layout = (LinearLayout) view.findViewById(R.id.search_layout_search_and_caterogy);
        scHistory = (ScrollView) view.findViewById(R.id.sc_history);


        CategoryMenuAdapter menuAdapter = new CategoryMenuAdapter(getActivity(), menuList);

        // Shown whenever a history list was cached, even if that list is empty.
        if (historyList != null)
            clearbn.setVisibility(View.VISIBLE);

        bybTopbarCompat = (BybTopbarCompat) view.findViewById(R.id.miremex_topbar);
        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onLeftClick() {
                // The left button closes the host activity through AppManager.
                appmanager.finishActivity(getActivity());
            }

            @Override
            public void onTitleClick() {
            }

            @Override
            public void onRightClick() {

                // Only non-blank text starts a search, but the untrimmed text is passed on. For
                // example, "  shoes " passes this check and is sent as "  shoes ".
                if (!keyWord.getText().toString().trim().equals("")) {

                    //--------------------搜索代码块1--------------------------------

                    startNextActivity(keyWord.getText().toString());
                    addkeyWord(keyWord.getText().toString());
                    //------------------------------------------------------------
                }
            }

            @Override
            public void onTitleLongClick() {
            }
        });
    }

    private void initTabAndPager(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_search);
        // The pages belong to this fragment's child FragmentManager.
        TabsTripPagerAdapter myPagerApdater = new TabsTripPagerAdapter(getChildFragmentManager(), viewPager, pagerFragments, pagerTitles);
        viewPager.setAdapter(myPagerApdater);
        viewPager.setCurrentItem(ID, true);

        mNsAnimTabStrip = (NsAnimTabStrip) view.findViewById(R.id.tab_strip);
        mNsAnimTabStrip.setViewPager(viewPager);
    }

    private void initData() {
        appUtil = GlobalContext.getInstance();
        cache = ACache.get(appUtil);
        historyList = (ArrayList<String>) cache.getAsObject("search_history");
        adapter = new SearchAdapter();
        // Uses the cached menu JSON if there is one, and otherwise the bundled category_data
        // string.
        String result = ACache.get(getActivity()).getAsString("GetMenuListQuery" + ID);
        if (result == null) {
            result = getResources().getString(R.string.category_data);
        }
        menuList = (ArrayList<CategeryModel>) JSON.parseArray(result, CategeryModel.class);
        pagerFragments = new ArrayList<>();
        pagerFragments.add(new HotSearchCategoryFragment());
        pagerFragments.add(new MartSearchCategoryFragment());

        pagerTitles = new ArrayList<>();
        pagerTitles.add("热门筛选");
        pagerTitles.add("商城筛选");
    }


    /**
     * Re-reads the history from the cache on each call, so it adds to whatever was last stored. A
     * keyword already present is skipped, and a new one is inserted at index 0 before the whole
     * list is written back. For example, the history [a, b] plus keyword c becomes [c, a, b],
     * while a second a changes nothing.
     */
    private void addkeyWord(String keyword) {

        if (!keyword.equals("")) {
            historyList = (ArrayList<String>) cache.getAsObject("search_history");

            if (historyList != null) {
                if (!historyList.contains(keyword)) {
                    // The stored text is read from keyWord, which both callers also pass in as the
                    // argument.
                    historyList.add(0, keyWord.getText().toString());
                    cache.put("search_history", historyList);

                }
            } else {
                historyList = new ArrayList<>();
                historyList.add(0, keyWord.getText().toString());
                cache.put("search_history", historyList);
            }

        }
    }

    private void setListener() {
        search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UIHelper.showSearchHistoryActivity(getActivity());
            }
        });


        // Removes the cached history and empties the in-memory list, then refreshes the adapter
        // and hides the button.
        clearbn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cache.remove("search_history");
                historyList.clear();
                adapter.notifyDataSetChanged();
                clearbn.setVisibility(View.GONE);
            }
        });

        keyWord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the release of the Enter key, and hides the soft keyboard using
                // the window token of the focused view.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!keyWord.getText().toString().trim().equals("")) {

                        //--------------------搜索代码块2--------------------------------

                        startNextActivity(keyWord.getText().toString());
                        addkeyWord(keyWord.getText().toString());
                        //------------------------------------------------------------
                    }
                }
                // Returning false leaves the key event unconsumed, so the text view's default
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * The keyword goes both into the intent extra "keyword" and into GlobalContext through
     * setSearchKeyWord.
     */
    private void startNextActivity(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        Intent intent = new Intent(getActivity(), SearchResult2Activity.class);

        intent.putExtras(bundle);
        appUtil.setSearchKeyWord(keyword);
        startActivity(intent);
    }


    class SearchAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null history counts as zero rows.
            return (historyList == null) ? 0 : historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and historyContent points to the most recently
            // built row.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_history_listview, null);
            historyContent = (TextView) view.findViewById(R.id.content_item_search_history_listview);
            historyContent.setText(historyList.get(position));
            return view;
        }
    }


}
