/*
 * Drives the search screens under Robolectric against the test server from ShopTestBase: the
 * search tab's hot tag groups, keyword entry with its saved history, the result screen's tag
 * filters, the category, brand and mall browsers, and the older search tab. Helpers find views by
 * their exact shown text and tap them the way a finger would, either on a click listener or on a
 * list row, while until() advances the paused main-looper clock so posted work runs. Several tests
 * seed the keyword history stored under "SearchHistoryCache" or read the older one under
 * "search_history" to check what the screens saved.
 */
package com.miremex.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miremex.ShopTestBase;
import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.library.ACache;
import com.miremex.library.StaticDataUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.main_ui_fragment.SearchAndCaterogyFragment;
import com.miremex.ui.search.category_fragments.HotSearchCategoryFragment;
import com.miremex.ui.search.category_fragments.MartSearchCategoryFragment;
import com.miremex.ui.search.category_fragments.SearchBrandActivity;
import com.miremex.ui.search.category_fragments.SearchCategoryActivity;
import com.miremex.ui.search.category_fragments.SearchMallActivity;
import com.miremex.util.UIHelper;
import com.miremex.util.cache.NftsCacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends ShopTestBase {

    private static View root(Activity a) {
        // The decor view is the root of the activity's whole window, so searches cover every view
        // in it, not just the content layout.
        return a.getWindow().getDecorView();
    }

    private static boolean shows(Activity a, String text) {
        // texts returns a list, so contains needs a whole-string match: "外套" does not match
        // "服饰-外套".
        return texts(root(a)).contains(text);
    }

    /** Taps the shown text, as the finger would: the nearest view or list row that takes taps gets it. */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " not shown", v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // The climb stops either at a view with a click listener or at a direct child of an
        // AdapterView, which is a list row that takes item clicks instead.
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // The row's adapter position and id come from the list itself, so the item click
            // reaches the listener with the same values a real tap would give.
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
    }

    /** Waits as the base does, letting the clock run so that posted layouts and frames happen. */
    private static void until(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Each poll advances the clock by 20 ms so delayed posts, layouts and frames run
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    private static View find(View v, String text) {
        // A hidden view hides its whole subtree, so text inside a GONE or INVISIBLE parent is
        // never found.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Edit boxes are skipped so typed text, such as "爱迪" in the filter box, is not mistaken
        // for a shown label; the first match in depth-first child order wins.
        if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void listClick(ListView lv, int position) {
        // Child indices count only on-screen rows, so the position is offset by the first visible
        // one; with the list at the top, position 3 is child 3. The position is passed as the id
        // too.
        lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, position);
    }

    private static Activity host() {
        // A bare activity that only serves as a starter, so its shadow records the intent a
        // UIHelper call starts.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void type(EditText et, String text) {
        // setText fires the box's text watchers, as typing would.
        et.setText(text);
    }

    private static void imeSearch(EditText et) {
        // Sends the keyboard's search action to the box's editor action listener, as the IME
        // search key would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static MainActivity searchTab() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second tab button selects the search tab.
        main.findViewById(R.id.tabbutton_02).performClick();
        return main;
    }

    private static Class<?> nextScreen(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started or the intent names no component; each call
        // consumes the next started intent.
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class the intent names but the test cannot load fails the test.
            throw new AssertionError(e);
        }
    }

    // ---- C1 ----

    @Test
    public void searchTabShowsHotTagGroupsAndATagOpensItsResults() throws Exception {
        final MainActivity main = searchTab();
        // The hot tag groups load from the server, so the test waits for one of their tags to
        // appear.
        until(() -> shows(main, "外套"));
        assertTrue(shows(main, "热门分类 Category"));
        assertTrue(shows(main, "热门品牌 Brand"));
        // rows bound again keep one trailing cell each
        RecyclerView groups = (RecyclerView) main.findViewById(R.id.recyclerview_searchandcategory);
        int cells = cells(groups).getAdapter().getItemCount();
        // If each rebind added another trailing cell, the count read after the 100 ms of layout
        // would be one higher.
        groups.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(cells, cells(groups).getAdapter().getItemCount());
        click(root(main), "外套");
        final SearchResultActivityV2 result = follow(main);
        until(() -> shows(result, "羊毛大衣"));
        // The result screen shows the chosen tag's full name as a removable chip, and only items
        // under that tag are listed.
        assertTrue(shows(result, "服饰-外套 ×"));
        assertFalse(shows(result, "跑步鞋"));
    }

    private static RecyclerView cells(RecyclerView groups) {
        // Group row 0 holds its own nested list of tag cells.
        return (RecyclerView) groups.getChildAt(0).findViewById(R.id.recyclerview_item_searchandcategory);
    }

    @Test
    public void searchTabOfflineShowsRetryAndItsGroupCellsOpenTheBrowsers() throws Exception {
        // Pointing the main domain at deadHost() makes the tag-group load fail, which should leave
        // the retry button showing instead of tags.
        StaticDataUtil.setMainDomain(deadHost());
        final MainActivity main = searchTab();
        // The retry button is looked for from the window's root view, since it need not sit inside
        // the group list.
        final View tab = main.findViewById(R.id.recyclerview_searchandcategory).getRootView();
        until(() -> visibleWithId(tab, R.id.button_tips) != null);
        View retryBn = visibleWithId(tab, R.id.button_tips);
        assertFalse(shows(main, "外套"));

        // Restoring the server address before the retry lets the second load succeed.
        pointAtServer();
        retryBn.performClick();
        until(() -> shows(main, "外套"));

        // each group's trailing cell (no tag url) opens the browser its group names
        RecyclerView groups = (RecyclerView) main.findViewById(R.id.recyclerview_searchandcategory);
        List<Class<?>> opened = new ArrayList<>();
        // The first three groups in order, whose last cells are expected to open the category,
        // brand and mall browsers; nextScreen consumes each started intent so every turn records
        // only its own tap.
        for (int i = 0; i < 3; i++) {
            RecyclerView cells = (RecyclerView) groups.getChildAt(i).findViewById(R.id.recyclerview_item_searchandcategory);
            cells.getChildAt(cells.getChildCount() - 1).performClick();
            opened.add(nextScreen(main));
        }
        assertEquals(Arrays.<Class<?>>asList(SearchCategoryActivity.class, SearchBrandActivity.class, SearchMallActivity.class), opened);
    }

    private static View visibleWithId(View v, int id) {
        // Same visibility rule as find: an id under a hidden parent counts as not shown.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = visibleWithId(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ---- C2 ----

    @Test
    public void typedKeywordShowsAssociationsAndLeadsToResultsAndHistory() throws Exception {
        final MainActivity main = searchTab();
        until(() -> shows(main, "外套"));
        // The search bar opens the keyword entry screen, which lists the hot tags by their full
        // names.
        main.findViewById(R.id.search_bar_layout_merge).performClick();
        final SearchHistoryActivityV2 entry = follow(main);
        assertTrue(shows(entry, "服饰-外套"));

        EditText et = (EditText) entry.findViewById(R.id.search_et_search_history_v2);
        type(et, "跑步");
        // Typing fetches associations, so the test waits until their list is visible and shows a
        // "关键词" row.
        until(() -> entry.findViewById(R.id.asso_rv_search_history_v2).getVisibility() == View.VISIBLE
                && shows(entry, "关键词"));
        imeSearch(et);
        final SearchResultActivityV2 result = follow(entry);
        until(() -> shows(result, "跑步鞋"));
        assertFalse(shows(result, "羊毛大衣"));

        // A newly built entry screen reads the stored history, so seeing "跑步" there proves the
        // search saved it.
        SearchHistoryActivityV2 again = Robolectric.buildActivity(SearchHistoryActivityV2.class).setup().get();
        assertTrue(shows(again, "跑步"));
    }

    @Test
    public void keywordEntryRules() throws Exception {
        // One category group whose only hot tag is 外套, with tag url "coat", handed to the entry
        // screen as its extra.
        Intent in = new Intent(context(), SearchHistoryActivityV2.class)
                .putExtra("cattagjson", "[{\"strGroupUrl\":\"CatUrl\",\"strGroupName\":\"热门分类\",\"iShowType\":1,"
                        + "\"ListHotTag\":[{\"strGroupUrl\":\"CatUrl\",\"strTagUrl\":\"coat\",\"strTagName\":\"外套\",\"strFullTagName\":\"服饰-外套\"}]}]");
        List<HotTagGroupBean> old = new ArrayList<>();
        // Ten stored keywords with k1 first and k10 last, so the history starts full.
        for (int i = 1; i <= 10; i++) old.add(new HotTagGroupBean("KeyWord", "k" + i, "k" + i, "k" + i));
        NftsCacheUtil.getNftsCacheUtil(context()).put("SearchHistoryCache", JSON.toJSONString(old));

        SearchHistoryActivityV2 entry = Robolectric.buildActivity(SearchHistoryActivityV2.class, in).setup().get();
        EditText et = (EditText) entry.findViewById(R.id.search_et_search_history_v2);
        // an empty box searches nothing
        type(et, "  ");
        imeSearch(et);
        assertNull(shadowOf(entry).getNextStartedActivity());
        // a typed hot tag name searches by that tag
        type(et, "外套");
        imeSearch(et);
        // The tag's group url and tag url go to the results screen as GroupUrl and TagUrl.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals("CatUrl", next.getStringExtra("GroupUrl"));
        assertEquals("coat", next.getStringExtra("TagUrl"));

        // history keeps at most 10, newest first; a repeat moves to the front
        List<HotTagGroupBean> h = JSON.parseArray(NftsCacheUtil.getNftsCacheUtil(context()).getString("SearchHistoryCache", ""), HotTagGroupBean.class);
        // Adding 服饰-外套 to a full list gives 11 entries, and trimming to 10 drops the oldest, k10,
        // leaving k9 last.
        assertEquals(10, h.size());
        assertEquals("服饰-外套", h.get(0).getStrFullTagName());
        assertEquals("k9", h.get(9).getStrFullTagName());

        entry = Robolectric.buildActivity(SearchHistoryActivityV2.class, in).setup().get();
        // The history now reads 服饰-外套, k1, k2, k3, ..., so list position 3 is k3.
        listClick((ListView) entry.findViewById(R.id.history_lv_search_history_v2), 3);
        assertEquals("k3", shadowOf(entry).getNextStartedActivity().getStringExtra("TagUrl"));
        h = JSON.parseArray(NftsCacheUtil.getNftsCacheUtil(context()).getString("SearchHistoryCache", ""), HotTagGroupBean.class);
        // k3 is moved from position 3 to the front rather than added again, so the size stays 10.
        assertEquals(Arrays.asList("k3", "服饰-外套", "k1", "k2"), names(h).subList(0, 4));
        assertEquals(10, h.size());

        // clearing empties the stored history and hides its title
        entry = Robolectric.buildActivity(SearchHistoryActivityV2.class, in).setup().get();
        entry.findViewById(R.id.clear_bn_search_history_v2).performClick();
        assertEquals("[]", NftsCacheUtil.getNftsCacheUtil(context()).getString("SearchHistoryCache", ""));
        assertEquals(View.GONE, entry.findViewById(R.id.history_title_layout_search_history_v2).getVisibility());
    }

    private static List<String> names(List<HotTagGroupBean> tags) {
        // Collects the full tag names in list order for the order checks.
        List<String> out = new ArrayList<>();
        for (HotTagGroupBean t : tags) out.add(t.getStrFullTagName());
        return out;
    }

    // ---- C3 ----

    @Test
    public void resultsNarrowByTagsAndAnAssociationAddsOne() throws Exception {
        Activity host = host();
        // Opens results for the 服饰 category tag, which should list both a coat and the shoe.
        UIHelper.showSearchResultV2(host, new HotTagGroupBean("CatUrl", "clothes", "服饰", "服饰"));
        final SearchResultActivityV2 result = follow(host);
        until(() -> shows(result, "羊毛大衣") && shows(result, "跑步鞋"));

        // The add-filter chip opens the input box used to type another tag.
        click(root(result), "+ 添加筛选");
        EditText et = (EditText) result.findViewById(R.id.search_et_search_result_input);
        type(et, "爱迪");
        // "爱迪" shows an association row labelled 品牌, and tapping it adds the brand as a tag.
        until(() -> shows(result, "品牌"));
        click(root(result), "品牌");
        // Both chips stay, so results match 服饰 and the brand together: the coat remains and the
        // shoe drops out.
        until(() -> shows(result, "爱迪 ×") && !shows(result, "跑步鞋"));
        assertTrue(shows(result, "羊毛大衣"));
        assertTrue(shows(result, "服饰 ×"));
    }

    @Test
    public void resultsMadeAnewStillFollowTheTags() throws Exception {
        Activity host = host();
        UIHelper.showSearchResultV2(host, new HotTagGroupBean("CatUrl", "milk", "奶粉", "奶粉"));
        ActivityController<SearchResultActivityV2> screen =
                Robolectric.buildActivity(SearchResultActivityV2.class, shadowOf(host).getNextStartedActivity()).setup();
        // recreate() destroys the activity and builds a new one as a configuration change would,
        // so the tags must survive that.
        screen.recreate();
        final SearchResultActivityV2 result = screen.get();
        until(() -> shows(result, "婴儿奶粉 3段"));
        // Removing the only tag widens the results, so items outside 奶粉 such as the coat appear.
        click(root(result), "奶粉 ×");
        until(() -> shows(result, "羊毛大衣"));
    }

    @Test
    public void resultsRetryWithType110ThenShowEmptyAndKeepTenHistory() throws Exception {
        List<HotTagGroupBean> old = new ArrayList<>();
        for (int i = 1; i <= 10; i++) old.add(new HotTagGroupBean("KeyWord", "k" + i, "k" + i, "k" + i));
        // The same ten-entry history as before, to check that the result screen also trims to 10.
        NftsCacheUtil.getNftsCacheUtil(context()).put("SearchHistoryCache", JSON.toJSONString(old));

        Activity host = host();
        // A KeyWord tag for 连体衣, searched as typed text rather than by category.
        UIHelper.showSearchResultV2(host, new HotTagGroupBean("KeyWord", "连体衣", "连体衣", "连体衣"));
        ActivityController<SearchResultActivityV2> screen =
                Robolectric.buildActivity(SearchResultActivityV2.class, shadowOf(host).getNextStartedActivity()).setup();
        final SearchResultActivityV2 result = screen.get();
        // nothing direct-purchase matches, so the retry with infoType 110 shows the rest and its tip
        until(() -> shows(result, "婴儿连体衣"));
        assertTrue(shows(result, "您想要的宝贝正在上架中..先看看相关推荐吧"));

        // the empty box refreshes the current tags only
        EditText et = (EditText) result.findViewById(R.id.search_et_search_result_input);
        click(root(result), "+ 添加筛选");
        // An empty box searches again with the tags already set instead of adding one.
        imeSearch(et);
        until(() -> shows(result, "婴儿连体衣"));
        assertTrue(shows(result, "连体衣 ×"));

        // a keyword nothing matches, even with 110, ends in the empty view
        click(root(result), "+ 添加筛选");
        type(et, "无此物");
        imeSearch(et);
        until(() -> shows(result, "没有搜索到相关商品"));
        assertFalse(shows(result, "婴儿连体衣"));

        // removing a tag searches again without it
        click(root(result), "无此物 ×");
        until(() -> shows(result, "婴儿连体衣"));

        // the typed keyword went first into the history stored on leaving, which stays at 10
        screen.pause();
        List<HotTagGroupBean> h = JSON.parseArray(NftsCacheUtil.getNftsCacheUtil(context()).getString("SearchHistoryCache", ""), HotTagGroupBean.class);
        assertEquals(10, h.size());
        assertEquals("无此物", h.get(0).getStrFullTagName());
        assertEquals("k9", h.get(9).getStrFullTagName());
    }

    // ---- C4 ----

    @Test
    public void categoryBrowserShowsParentsWithChildrenAndOpensResults() throws Exception {
        Activity host = host();
        // Opens the category browser, whose parent list starts with its first parent's children
        // shown.
        UIHelper.showSearchCategoryActivity(host);
        final SearchCategoryActivity cat = follow(host);
        until(() -> shows(cat, "外套"));
        assertTrue(shows(cat, "服饰") && shows(cat, "母婴") && shows(cat, "全部") && shows(cat, "鞋"));

        // Picking the second parent replaces the children, so 奶粉 appears and 外套 is gone.
        listClick((ListView) cat.findViewById(R.id.parent_category_lv_search_category), 1);
        until(() -> shows(cat, "奶粉"));
        assertFalse(shows(cat, "外套"));
        click(root(cat), "奶粉");
        // Tapping a child opens results filtered to it, which leave out the coat.
        final SearchResultActivityV2 result = follow(cat);
        until(() -> shows(result, "婴儿奶粉 3段"));
        assertFalse(shows(result, "羊毛大衣"));
    }

    // ---- C5 ----

    @Test
    public void brandBrowserIndexesLettersAndOpensABrandsResults() throws Exception {
        Activity host = host();
        UIHelper.showSearchBrandActivity(host);
        final SearchBrandActivity brands = follow(host);
        until(() -> shows(brands, "贝乐"));
        ListView letters = (ListView) brands.findViewById(R.id.letter_lv_searchbrand);
        // one index letter per first-letter group, and each group's first brand carries its letter
        assertEquals(Arrays.asList("A", "B", "N"), texts(letters));
        assertEquals(Arrays.asList("A", "爱迪", "B", "贝乐", "N", "纽康"),
                texts(brands.findViewById(R.id.main_recyclerview_searchbrand)));

        click(root(brands), "贝乐");
        final SearchResultActivityV2 result = follow(brands);
        // The brand's results hold the shoe but not the coat.
        until(() -> shows(result, "跑步鞋"));
        assertFalse(shows(result, "羊毛大衣"));
    }

    @Test
    public void mallBrowserListsMallsAndOpensAMallsResults() throws Exception {
        Activity host = host();
        UIHelper.showSearchMallActivity(host);
        final SearchMallActivity malls = follow(host);
        until(() -> shows(malls, "美国亚马逊"));
        // The mall browser lists malls only, not the hot tags.
        assertFalse(shows(malls, "服饰-外套"));
        click(root(malls), "美国亚马逊");
        final SearchResultActivityV2 result = follow(malls);
        // The mall's results include both the shoe and the coat but not the milk powder.
        until(() -> shows(result, "跑步鞋") && shows(result, "羊毛大衣"));
        assertFalse(shows(result, "婴儿奶粉 3段"));
    }

    // ---- C6 ----

    private static FragmentActivity olderTab() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is hosted alone; commitNow adds it at once, and the 20 ms idle lets its
        // posted work run.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchAndCaterogyFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return a;
    }

    @Test
    public void olderSearchTabSearchesAKeywordAndKeepsItsHistory() throws Exception {
        final FragmentActivity tab = olderTab();
        keywordBox(tab).setText("大衣");
        ((ViewGroup) tab.findViewById(R.id.miremex_topbar)).getChildAt(1).performClick();
        final SearchResult2Activity result = follow(tab);
        assertEquals("大衣", result.getIntent().getStringExtra("keyword"));
        until(() -> shows(result, "羊毛大衣"));
        assertFalse(shows(result, "跑步鞋"));
        // The keyword is stored in ACache as a one-item list.
        assertEquals(Arrays.asList("大衣"), ACache.get(context()).getAsObject("search_history"));

        // its first page lists the hot tags but malls, the second the malls only; a tag opens results
        until(() -> shows(tab, "服饰-外套") && shows(tab, "美国亚马逊"));
        // The two child pages are checked separately: the hot tag page lists tags and a brand, the
        // mall page only the mall.
        assertEquals(Arrays.asList("服饰-外套", "母婴-奶粉", "爱迪"), texts(page(tab, HotSearchCategoryFragment.class)));
        assertEquals(Arrays.asList("美国亚马逊"), texts(page(tab, MartSearchCategoryFragment.class)));
        click(root(tab), "服饰-外套");
        assertEquals(SearchResultActivityV2.class, nextScreen(tab));
        // The search layout opens the older history screen rather than the newer one.
        tab.findViewById(R.id.search_layout_search_and_caterogy).performClick();
        assertEquals(SearchHistoryActivity.class, nextScreen(tab));
    }

    private static View page(FragmentActivity a, Class<?> type) {
        // The first fragment is the SearchAndCaterogyFragment added by olderTab, and its child
        // fragments are the pages; a missing page fails the test by name.
        for (Fragment f : a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f.getClass() == type) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    private static EditText keywordBox(Activity a) {
        return (EditText) a.findViewById(R.id.search_et_searchbase);
    }

    @Test
    public void olderSearchTabIgnoresBlankKeywordsAndKeepsOneOfEach() throws Exception {
        FragmentActivity tab = olderTab();
        EditText kw = keywordBox(tab);
        View search = ((ViewGroup) tab.findViewById(R.id.miremex_topbar)).getChildAt(1);
        kw.setText("   ");
        // A blank keyword from the button or the Enter key starts nothing and stores no history.
        search.performClick();
        kw.requestFocus();
        shadowOf(tab).setCurrentFocus(kw); // the system's focus record, which Robolectric keeps apart
        kw.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNull(shadowOf(tab).getNextStartedActivity());
        assertNull(ACache.get(context()).getAsObject("search_history"));

        kw.setText("鞋");
        // Enter is sent both down and up, and only one search may start from the pair.
        kw.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        kw.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(SearchResult2Activity.class, nextScreen(tab));
        assertNull("one key press searches once", shadowOf(tab).getNextStartedActivity());
        // Two more clicks with the same keyword keep a single "鞋" in the history instead of adding
        // duplicates.
        search.performClick();
        search.performClick();
        assertEquals(Arrays.asList("鞋"), ACache.get(context()).getAsObject("search_history"));

        // a cached history shows the clear button, which empties it
        FragmentActivity again = olderTab();
        // olderTab builds a new activity, which reads the history the searches above stored.
        View clear = again.findViewById(R.id.clearbn_search_history);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertNull(ACache.get(context()).getAsObject("search_history"));
        assertEquals(View.GONE, clear.getVisibility());
    }
}
