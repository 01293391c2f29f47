/*
 * Tests the home tab pages, the info list screens, the banner, menu and link routing, and the app
 * promotion list under Robolectric against the test server. Shared static helpers find fragments
 * and views, read item ids from adapters and tap them, and read a screen's shared link. home
 * builds the main screen, waits until its grid and three header rows are loaded, and clears the
 * starts it recorded. Most tests then check the intent a tap or a UIHelper route starts. offline
 * redirects the API and main domain to a dead host, and a finally block always points them back at
 * the server.
 */
package com.miremex.ui.main_fragment_pages;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.miremex.ShopTestBase;
import com.miremex.library.ConfigUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.InfoListModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.model.MainMenuModel;
import com.miremex.ui.MainActivity;
import com.miremex.ui.external_web.MallViewActivity;
import com.miremex.ui.info_detail.InfoDetailActivity;
import com.miremex.ui.jd.AppPromotionListActivity;
import com.miremex.ui.jd.user_center.AgreementActivity;
import com.miremex.ui.quan.QuanListActivity;
import com.miremex.ui.shareorder.ui.ShareOrderDetailActivity;
import com.miremex.ui.topic.TopicActivity;
import com.miremex.ui.topic.TopicCommodityActivity;
import com.miremex.ui.usercenter.MySubInfoActivity;
import com.miremex.ui.usercenter.PushSubActivity;
import com.miremex.ui.usercenter.ShareCouponActivity;
import com.miremex.ui.usercenter.bean.InfoListParams;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.ui.usercenter.order.OrderManagerActivity;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab pages (B1, B2), the info list screens (B3, B4), the banner (B5), menu/link routing (B6)
 * and the app-promotion list (A5). */
public class HomeTest extends ShopTestBase {

    /** The first fragment of that type on the screen, pages of the tabs included. */
    static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity host, Class<T> type) {
        // A copy is used because child fragments are appended to it while it is walked, and the
        // manager's own list must stay unchanged.
        List<Fragment> all = new ArrayList<>(host.getSupportFragmentManager().getFragments());
        // The size is read again on each pass, so children appended during the walk are visited
        // too. This makes the search breadth-first: top-level fragments first, then the pages
        // nested in them.
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        // Reaching the end means no fragment of that type is added, so the test fails here.
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /** The ids of the items an adapter view lists, header rows left out. */
    static List<Integer> ids(AdapterView<?> list) {
        List<Integer> out = new ArrayList<>();
        ListAdapter a = (ListAdapter) list.getAdapter();
        // A null adapter, before the page has set one, gives an empty list instead of throwing.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Header rows do not hold InfoListModel items, so only real item rows give ids, in
            // adapter order.
            if (a.getItem(i) instanceof InfoListModel) out.add(((InfoListModel) a.getItem(i)).getInfoID());
        }
        return out;
    }

    /** Taps the first cell showing that item. */
    static void tap(AdapterView<?> list, int infoId) {
        ListAdapter a = (ListAdapter) list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof InfoListModel && ((InfoListModel) a.getItem(i)).getInfoID() == infoId) {
                // Passes a freshly built cell view with its position and item id, as a real tap on
                // the cell would.
                list.performItemClick(a.getView(i, null, list), i, a.getItemId(i));
                return;
            }
        }
        // Fails the test when no cell holds that item.
        throw new AssertionError("no item " + infoId);
    }

    static void assertOpensDetail(Activity from, int infoId) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen reads the item id from the infoid extra; 0 is the default if it is
        // missing.
        assertEquals(infoId, next.getIntExtra("infoid", 0));
    }

    /** Header row i of the home grid: 0 banner, 1 menu, 2 topics. */
    static View header(AdapterView<?> grid, int i) {
        ListAdapter a = (ListAdapter) grid.getAdapter();
        // Each header spans a full row of cells, so header i starts at position i times the column
        // count. With 2 columns header 2 is at position 4. Math.max keeps the step at least 1 when
        // the column count is not yet positive. The header's content is the first child of the
        // returned view.
        return ((ViewGroup) a.getView(i * Math.max(1, ((GridView) grid).getNumColumns()), null, grid)).getChildAt(0);
    }

    static AdapterView<?> homeGrid(MainActivity main) {
        return (AdapterView<?>) fragment(main, HomeShowGridViewFragment.class).getView().findViewById(R.id.gridview_basegridview);
    }

    /** The main screen once its home grid, banner, menu and topics have loaded. */
    static MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AdapterView<?> grid = homeGrid(main);
        // Four item ids plus the promotion, menu and topic texts mean every part of the home page
        // has answered.
        waitFor(() -> ids(grid).size() == 4 && texts(header(grid, 0)).contains("冬季大促") && texts(header(grid, 1)).contains("专题")
                && texts(header(grid, 2)).contains("婴儿奶粉 3段"));
        // Clears every start recorded during launch, so later reads see only starts caused by the
        // test.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return main;
    }

    /** Taps the share button and the popup's copy-link button; returns the copied link. */
    static String sharedLink(Activity screen) {
        screen.findViewById(R.id.right_iv_barsetting).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The copy button is pressed only after the share popup is checked to be showing.
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.copylink_popshare).performClick();
        // Returns the text the copy button put on the clipboard.
        return ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void homeGridShowsBannerMenuTopicsAndPinnedItemsFirst() throws Exception {
        MainActivity main = home();
        AdapterView<?> grid = homeGrid(main);
        // newest first, then the pinned coat put in front
        assertEquals(Arrays.asList(101, 103, 102, 101), ids(grid));
        // The menu header holds exactly these four entries, in this order.
        assertEquals(Arrays.asList("海淘", "专题", "签到", "优惠券"), texts(header(grid, 1)));
        assertTrue(texts(header(grid, 2)).containsAll(Arrays.asList("精选专题", "羊毛大衣", "婴儿奶粉 3段")));
        // the banner draws its promotion's picture, fetched from the server
        ImageView picture = findFirst(findFirst(header(grid, 0), RecyclerView.class).getChildAt(0), ImageView.class);
        // The picture is fetched over the network, so the test waits until a bitmap has been set.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        tap(grid, 103);
        assertOpensDetail(main, 103);
    }

    @Test
    public void homeWithoutNetworkKeepsItsItemsFallsBackToCachedTopicsAndRetries() throws Exception {
        MainActivity online = home();
        final AdapterView<?> grid = homeGrid(online);
        final ListView topics = (ListView) header(grid, 2).findViewById(R.id.listview_topicview_header);
        // The old topic adapter is kept, so the test can see when the offline refresh replaces it
        // with the cached topics.
        final ListAdapter shownTopics = topics.getAdapter();
        offline(true);
        // The finally block restores the server address even if an assertion fails, so later tests
        // still reach the server.
        try {
            // pull to refresh: the loaded items stay, a toast says the network failed, topics come from the cache
            fragment(online, HomeShowGridViewFragment.class).onRefresh();
            // Both conditions must hold: the failure toast and a new topic adapter.
            waitFor(() -> "貌似网络不给力".equals(ShadowToast.getTextOfLatestToast()) && topics.getAdapter() != shownTopics);
            assertEquals(4, ids(grid).size());
            assertTrue(texts(topics).containsAll(Arrays.asList("羊毛大衣", "婴儿连体衣")));
            assertTrue(texts(header(grid, 0)).contains("冬季大促"));
            assertEquals(Arrays.asList("海淘", "专题", "签到", "优惠券"), texts(header(grid, 1)));

            // a start without network shows the error view; its button reloads once back online
            MainActivity cold = Robolectric.buildActivity(MainActivity.class).setup().get();
            final View page = fragment(cold, HomeShowGridViewFragment.class).getView();
            waitFor(() -> texts(page).contains("网络连接失败"));
            offline(false);
            page.findViewById(R.id.button_tips).performClick();
            // Polls the new screen's grid, since the reload fills it only after the button is
            // pressed online.
            waitFor(() -> ids(homeGrid(cold)).size() == 4);
        } finally {
            offline(false);
        }
    }

    /** Points the app, and the hosts it falls back to, at a loopback port nothing listens on, or back at the server. */
    static void offline(boolean off) throws Exception {
        // deadHost comes from the test base; server.hostPort is the address of the running test
        // server.
        String host = off ? deadHost() : server.hostPort();
        ConfigUtil.getInstance(context()).setApi(host);
        // The API host and the main domain are switched together, so no request can fall back to a
        // working host.
        StaticDataUtil.setMainDomain(host);
    }

    @Test
    public void homePagesLoadAgainWhenTheScreenIsMadeAnew() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the activity and builds it again from its saved state.
        screen.recreate();
        // the five tabs are there once, and the pages of the home pager it shows are there and load
        assertEquals(5, screen.get().getSupportFragmentManager().getFragments().size());
        final View home = screen.get().getMainPagerFragmentV2().getView();
        waitFor(() -> texts(home).contains("羊毛大衣"));
    }

    @Test
    public void haitaoPageListsChannelOneItemsAndOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(1);
        final AdapterView<?> list = (AdapterView<?>) fragment(main, HomeShowListViewFragment.class).getView()
                .findViewById(R.id.listview_baselist);
        waitFor(() -> ids(list).size() == 3);
        assertEquals(Arrays.asList(103, 102, 101), ids(list));
        // Rows also show the mall name and the publish time, read as plain text from the row
        // views.
        assertTrue(texts(list).containsAll(Arrays.asList("婴儿奶粉 3段", "跑步鞋", "羊毛大衣", "日本乐天", "2026-12-03 10:00")));
        tap(list, 102);
        assertOpensDetail(main, 102);
    }

    @Test
    public void bannerScrollsOnItsOwnAndOpensItsLink() throws Exception {
        MainActivity main = home();
        View banner = header(homeGrid(main), 0);
        final RecyclerView pager = findFirst(banner, RecyclerView.class);
        // the auto-scroll moves to the next promotion after its period (10 s on the scheduler's clock)
        waitFor(() -> {
            // Each poll moves the main looper's clock on by 500 ms, so a 10 s period takes about
            // 20 polls to show the next promotion.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return texts(banner).contains("母婴专场");
        });
        // Only the shown promotion's text is present, so the banner shows one page at a time.
        assertEquals(Arrays.asList("母婴专场"), texts(banner));
        // tapping the shown promotion follows its link, here to its topic
        pager.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicCommodityActivity.class.getName(), next.getComponent().getClassName());
        // The promotion's link is a topic, so the topic screen starts with special id 2.
        assertEquals(2, next.getIntExtra(TopicCommodityActivity.SpecialIDKey, 0));
    }

    /**
     * Depth-first search in pre-order: the view itself, then each child subtree in order. It
     * returns null when nothing matches, so callers that use the result right away need a match to
     * exist.
     */
    static <T extends View> T findFirst(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = findFirst(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void menuOpensTheInfoListWhichListsSharesAndOpensItems() throws Exception {
        MainActivity main = home();
        ViewGroup menu = (ViewGroup) header(homeGrid(main), 1);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(0).performClick();   // "海淘"
        InfoListActivity screen = follow(main);
        final AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.listview_baselist);
        waitFor(() -> ids(list).size() == 4);
        // The info list screen lists item 104 too, which the home grid above does not show.
        assertEquals(Arrays.asList(104, 103, 102, 101), ids(list));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("海淘"));
        // The unfiltered list shares the mobile site root.
        assertEquals("http://m.shop.example", sharedLink(screen));
        tap(list, 104);
        assertOpensDetail(screen, 104);
    }

    @Test
    public void infoListMadeAnewHoldsOneList() throws Exception {
        // The extra holds channel 1 params, built by the factory as its name stands.
        Intent in = new Intent(context(), InfoListActivity.class).putExtra("InfoListParams", InfoListParams.creatWithChanelID(1));
        ActivityController<InfoListActivity> screen = Robolectric.buildActivity(InfoListActivity.class, in).setup();
        screen.recreate();
        // After recreate the list screen holds exactly one fragment.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void infoListLinksFilterTheGridShareTheirFilterAndShowEmptyResults() throws Exception {
        MainActivity main = home();
        // A category link on the www host opens the info list filtered to that category.
        UIHelper.gotoView("http://www.shop.example/cat/coat", "外套", main);
        InfoListActivity byCat = follow(main);
        final AdapterView<?> grid = (AdapterView<?>) byCat.findViewById(R.id.gridview_basegridview);
        waitFor(() -> ids(grid).size() == 1);
        assertEquals(Arrays.asList(101), ids(grid));
        // The shared link keeps the filter, moved to the m host under the same path.
        assertEquals("http://m.shop.example/cat/coat", sharedLink(byCat));
        tap(grid, 101);
        assertOpensDetail(byCat, 101);

        UIHelper.gotoView("http://haitao.shop.example/mall/rakuten", "日本乐天", main);
        InfoListActivity byMall = follow(main);
        final AdapterView<?> grid2 = (AdapterView<?>) byMall.findViewById(R.id.gridview_basegridview);
        waitFor(() -> ids(grid2).size() == 1);
        assertEquals(Arrays.asList(103), ids(grid2));
        // A mall link shares as the mobile root with a mallurl query.
        assertEquals("http://m.shop.example/?mallurl=rakuten", sharedLink(byMall));

        UIHelper.gotoView("http://www.shop.example/tag/nothing", "无", main);
        final InfoListActivity empty = follow(main);
        // A tag with no items shows the no-data message instead of a list.
        waitFor(() -> texts(empty.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void mySubscriptionsListHomeItemsAndManageOpensTheSubscriptionSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the starts recorded while the main screen launched.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        UIHelper.showMySubInfoActivity(main);
        MySubInfoActivity subs = follow(main);
        final AdapterView<?> list = (AdapterView<?>) subs.findViewById(R.id.listview_baselist);
        waitFor(() -> ids(list).size() == 3);
        assertEquals(Arrays.asList(103, 102, 101), ids(list));
        tap(list, 101);
        assertOpensDetail(subs, 101);
        subs.findViewById(R.id.right_layout_barsetting).performClick();
        // The title bar's right button opens the push subscription settings.
        assertEquals(PushSubActivity.class.getName(), shadowOf(subs).getNextStartedActivity().getComponent().getClassName());
    }

    private static MainMenuModel menu(String code, String url) {
        MainMenuModel m = new MainMenuModel();
        m.setIcoCode(code);
        m.setIcoUrl(url);
        // Every menu built here carries the same name, which the list screens receive as their bar
        // title.
        m.setIcoName("名称");
        m.setIcoImage("图片标题");
        return m;
    }

    /** What the menu entry opens, or null. */
    private static Intent opened(Activity from, String code, String url) {
        // showFunctionView routes on the menu code and its URL.
        UIHelper.showFunctionView(from, menu(code, url));
        // Returns null when the entry started nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    private static Intent linked(Activity from, String url) {
        UIHelper.gotoView(url, "标题", from);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    private static InfoListParams params(Intent i) {
        // Checks that the start goes to InfoListActivity before reading its params extra.
        assertEquals(InfoListActivity.class.getName(), screen(i));
        return (InfoListParams) i.getSerializableExtra("InfoListParams");
    }

    @Test
    public void menuCodesOpenTheirScreensAndAnUnknownCodeAsksForAnUpgrade() throws Exception {
        // Starts logged out, so entries that need a user start the login screen first.
        UserDataUtil.getInstance(context()).clearUserdate();
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(a).getNextStartedActivity() != null) { }

        Intent i = opened(a, "InfoList", "coat");
        assertEquals("coat", params(i).getCatUrl());
        assertEquals(101, params(i).getChanelID());
        assertEquals("名称", i.getStringExtra(InfoListActivity.BarTitleKey));
        // The default passed is true, so a false result means the extra was set to false.
        assertEquals(false, i.getBooleanExtra(InfoListActivity.IsMultiListViewKey, true));
        assertEquals(2, params(opened(a, "FaxianInfoList", "")).getChanelID());
        Intent chanel = opened(a, "InfoListWithChanelID", "1");
        assertEquals(1, params(chanel).getChanelID());
        // A channel URL that is not a number starts nothing.
        assertNull(opened(a, "InfoListWithChanelID", "abc"));
        Intent mall = opened(a, "InfoListWithMallUrl", "amazon");
        assertEquals("amazon", params(mall).getMallUrl());
        Intent tag = opened(a, "InfoListWithTagUrl", "shoes");
        assertEquals("shoes", params(tag).getTagUrl());
        for (Intent list : new Intent[]{chanel, mall, tag}) {
            assertEquals("名称", list.getStringExtra(InfoListActivity.BarTitleKey));
        }
        assertEquals(PushSubActivity.class.getName(), screen(opened(a, "PushSub", "")));
        assertEquals(QuanListActivity.class.getName(), screen(opened(a, "QuanList", "")));
        assertEquals("2", opened(a, "QuanDetail", "2").getStringExtra("giftID"));
        assertEquals(3, opened(a, "TopicList", "3").getIntExtra(TopicActivity.ParentSpecialIDKey, -1));
        // An empty topic URL gives parent id 0.
        assertEquals(0, opened(a, "TopicList", "").getIntExtra(TopicActivity.ParentSpecialIDKey, -1));
        assertEquals(1, opened(a, "TopicDetail", "1").getIntExtra(TopicCommodityActivity.SpecialIDKey, -1));
        assertNull(opened(a, "TopicDetail", "x"));
        assertEquals("http://m.shop.example/help", opened(a, "WebView", "http://m.shop.example/help").getStringExtra("Url"));
        // An empty web URL opens the agreement screen instead of a web page.
        assertEquals(AgreementActivity.class.getName(), screen(opened(a, "WebView", "")));
        // entries that need a user ask for the login first
        assertEquals(UserLoginActivity.class.getName(), screen(opened(a, "OrderManager", "")));
        assertEquals(UserLoginActivity.class.getName(), screen(opened(a, "CheckIn", "")));
        assertEquals(UserLoginActivity.class.getName(), screen(opened(a, "ShareActivity", "")));
        login();
        assertEquals(OrderManagerActivity.class.getName(), screen(opened(a, "OrderManager", "")));
        // With a user, check-in passes open_main_page_i as 28.
        assertEquals(28, opened(a, "CheckIn", "").getIntExtra("open_main_page_i", 0));
        assertEquals(ShareCouponActivity.class.getName(), screen(opened(a, "ShareActivity", "")));

        assertNull(opened(a, "LuckyDraw", ""));
        // An unknown code starts nothing and its toast asks for an upgrade.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("请升级到最新版本"));
        // Clears the recorded toasts, so the next check sees a toast raised by the null code
        // itself.
        ShadowToast.reset();
        assertNull(opened(a, null, ""));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("请升级到最新版本"));
        // Clears the user again, so the login made in this test does not carry into other tests.
        UserDataUtil.getInstance(context()).clearUserdate();
    }

    @Test
    public void linksRouteToTheirScreensAndOthersToTheWebView() throws Exception {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(a).getNextStartedActivity() != null) { }

        assertEquals(101, linked(a, "http://www.shop.example/info/101").getIntExtra("infoid", 0));
        // The www root maps to channel 0, the haitao host to channel 1 and the faxian host to
        // channel 2.
        assertEquals(0, params(linked(a, "http://www.shop.example/")).getChanelID());
        assertEquals("adi", params(linked(a, "http://www.shop.example/brand/adi")).getBrightUrl());
        // The custom scheme routes like http, by host and path.
        assertEquals(102, linked(a, "biyabimain://haitao.shop.example/info/102").getIntExtra("infoid", 0));
        InfoListParams p = params(linked(a, "http://haitao.shop.example/cat/shoes"));
        assertEquals(1, p.getChanelID());
        assertEquals("shoes", p.getCatUrl());
        assertEquals(2, params(linked(a, "http://faxian.shop.example/")).getChanelID());
        assertEquals("2", linked(a, "http://quan.shop.example/2").getStringExtra("giftID"));
        assertEquals(QuanListActivity.class.getName(), screen(linked(a, "http://quan.shop.example/")));
        Intent topic = linked(a, "biyabimain://m.shop.example/special/2");
        assertEquals(2, topic.getIntExtra(TopicCommodityActivity.SpecialIDKey, 0));
        Intent share = linked(a, "http://m.shop.example/mshareshoppingdetail?ssid=701");
        assertEquals(ShareOrderDetailActivity.class.getName(), screen(share));
        // The ssid query value is passed as the integer extra SSID.
        assertEquals(701, share.getIntExtra("SSID", 0));
        Intent web = linked(a, "https://example.org/page");
        assertEquals(MallViewActivity.class.getName(), screen(web));
        assertEquals("https://example.org/page", web.getStringExtra("url"));
        // Other hosts, and shop paths with no route, open the web view screen with the URL.
        assertEquals(MallViewActivity.class.getName(), screen(linked(a, "http://www.shop.example/about/us")));
    }

    @Test
    public void appPromotionListShowsBundledAppsAndOpensTheirDownloadPage() throws Exception {
        AppPromotionListActivity apps = Robolectric.buildActivity(AppPromotionListActivity.class).setup().get();
        AdapterView<?> good = (AdapterView<?>) apps.findViewById(R.id.lv_good_app);
        AdapterView<?> hot = (AdapterView<?>) apps.findViewById(R.id.lv_hot_app);
        // No wait is needed: the app lists are filled during setup without a server call.
        assertTrue(texts(good).containsAll(Arrays.asList("记账本", "天气通")));
        assertTrue(texts(hot).containsAll(Arrays.asList("菜谱大全", "公交查询")));
        // getChildAt needs laid-out rows; setup has laid out the list, so row 0 exists.
        good.performItemClick(good.getChildAt(0), 0, 0);
        Intent open = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://apps.shop.example/jizhang.apk", open.getDataString());
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        assertEquals("https://apps.shop.example/caipu.apk", shadowOf(apps).getNextStartedActivity().getDataString());
        // an app without a valid download link opens the shop's page instead
        good.performItemClick(good.getChildAt(1), 1, 1);
        assertEquals("http://www.shop.example/", shadowOf(apps).getNextStartedActivity().getDataString());
    }
}
