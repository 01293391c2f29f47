/*
 * Exercises the topic screens against the test server: the topic list, a topic's commodity grid,
 * and the topics block of the home grid. The helpers pick adapter items by their type, so headers
 * and footers never count as rows. A test taps the n-th data row, then checks the Intent that tap
 * started. main() drains the screens MainActivity starts at launch, so next() sees only the
 * screens the test itself opens. The offline case points both the API setting and the main domain
 * at a dead host, and restores them in a finally block.
 */
package com.miremex.ui.topic;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.miremex.ShopTestBase;
import com.miremex.bean.Special.Special;
import com.miremex.bean.Special.listRecommendInfo;
import com.miremex.library.AppManager;
import com.miremex.library.ConfigUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.SplashActivity;
import com.miremex.ui.info_detail.InfoDetailActivity;
import com.miremex.ui.main_fragment_pages.HomeShowGridViewFragment;
import com.miremex.util.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic list (J1), a topic's commodities (J2) and the topics block of the home grid (J3). */
public class TopicTest extends ShopTestBase {

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each call consumes one started Intent, so the loop ends with the queue empty.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return main;
    }

    /**
     * Collects only Special items, skipping header and footer entries; a view without an adapter
     * gives an empty list.
     */
    private static List<String> names(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = (ListAdapter) list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Special) out.add(((Special) a.getItem(i)).getStrSpecialName());
        }
        return out;
    }

    /**
     * Same as names() but for listRecommendInfo items, giving their info IDs in adapter order.
     */
    private static List<Integer> items(AdapterView<?> grid) {
        List<Integer> out = new ArrayList<>();
        ListAdapter a = (ListAdapter) grid.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i) instanceof listRecommendInfo) out.add(((listRecommendInfo) a.getItem(i)).getiInfoID());
        }
        return out;
    }

    /** Taps the i-th item the adapter view lists (headers not counted). */
    private static void tapRow(AdapterView<?> list, int i) {
        // Walks the adapter positions and counts down i on each data item only. For i = 1, the
        // first data item only brings i to 0, and the second one is tapped. The click gets the
        // real adapter position, headers included. If there are fewer data items, it throws.
        ListAdapter a = (ListAdapter) list.getAdapter();
        for (int position = 0; position < a.getCount(); position++) {
            Object item = a.getItem(position);
            if ((item instanceof Special || item instanceof listRecommendInfo) && i-- == 0) {
                list.performItemClick(a.getView(position, null, list), position, a.getItemId(position));
                return;
            }
        }
        throw new AssertionError("no row");
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Consumes the next started Intent. It fails if that Intent is for another screen, and
        // throws if nothing was started.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String sharedLink(Activity screen) {
        // Opens the share popup from the title bar and taps copy link; the result is read back
        // from the system clipboard.
        screen.findViewById(R.id.right_iv_barsetting).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.copylink_popshare).performClick();
        return ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void topicListShowsTheTopicsAndOpensATopicsCommodities() throws Exception {
        MainActivity main = main();
        UIHelper.showTopicActivity(main, "专题", 0);
        TopicActivity topics = follow(main);
        final AdapterView<?> list = (AdapterView<?>) topics.findViewById(R.id.listview_baselist);
        // The topics load asynchronously; the order is checked only once all three are there.
        waitFor(() -> names(list).size() == 3);
        assertEquals(Arrays.asList("冬季保暖", "母婴专场", "海淘精选"), names(list));
        tapRow(list, 0);
        Intent i = next(topics, TopicCommodityActivity.class);
        // The first topic passes its ID, 1, and its name as the commodity screen's title.
        assertEquals(1, i.getIntExtra(TopicCommodityActivity.SpecialIDKey, 0));
        assertEquals("冬季保暖", i.getStringExtra(TopicCommodityActivity.BarTitleKey));
    }

    @Test
    public void topicCommoditiesShowTheTopicAndItsItemsAndOpenOne() throws Exception {
        MainActivity main = main();
        UIHelper.showTopicCommodityActivity(main, "冬季保暖", 1);
        final TopicCommodityActivity topic = follow(main);
        final AdapterView<?> grid = (AdapterView<?>) topic.findViewById(R.id.listview_topiccommodity);
        waitFor(() -> items(grid).size() == 2);
        assertEquals(Arrays.asList(101, 102), items(grid));
        List<String> shown = texts(topic.getWindow().getDecorView());
        // The shown texts are the failure message, so a failed check prints what the screen held.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("冬季保暖", "冬季保暖好物", "羊毛大衣", "跑步鞋")));
        tapRow(grid, 1);
        assertEquals(102, next(topic, InfoDetailActivity.class).getIntExtra("infoid", 0));
    }

    /** Row i of the home grid's topics block: 0 the title, then one per topic, then the footer. */
    private static View topicRow(MainActivity main, int i) {
        // The rows come from getChildAt, so i counts the list's current child views, not its
        // adapter positions.
        View home = fragmentView(main);
        ListView topics = (ListView) home.findViewById(R.id.listview_topicview_header);
        return topics.getChildAt(i);
    }

    private static View fragmentView(MainActivity main) {
        // The home grid is a child fragment of MainActivity's pager fragment, not of the
        // activity's own manager.
        for (android.support.v4.app.Fragment f : main.getMainPagerFragmentV2().getChildFragmentManager().getFragments()) {
            if (f instanceof HomeShowGridViewFragment) return f.getView();
        }
        throw new AssertionError("no home grid");
    }

    @Test
    public void homeTopicsBlockOpensTopicsTheirItemsAndTheTopicList() throws Exception {
        final MainActivity main = main();
        // Waits for the block's list and a commodity name in it, so rows 1 to 3 exist before they
        // are read.
        waitFor(() -> fragmentView(main).findViewById(R.id.listview_topicview_header) != null
                && texts(fragmentView(main).findViewById(R.id.listview_topicview_header)).contains("婴儿连体衣"));
        View first = topicRow(main, 1);
        first.findViewById(R.id.image_iv_item_topic_view_header).performClick();
        Intent i = next(main, TopicCommodityActivity.class);
        assertEquals(1, i.getIntExtra(TopicCommodityActivity.SpecialIDKey, 0));

        // Row 2 holds a horizontal RecyclerView of the topic's items; child 0 opens commodity 103.
        RecyclerView recommended = (RecyclerView) topicRow(main, 2).findViewById(R.id.recyclerview_item_topic_view_header);
        recommended.getChildAt(0).performClick();
        assertEquals(103, next(main, InfoDetailActivity.class).getIntExtra("infoid", 0));
        recommended.getChildAt(2).performClick();   // the "more" cell after the two items
        // The "more" cell opens that row's topic, ID 2, rather than a commodity.
        assertEquals(2, next(main, TopicCommodityActivity.class).getIntExtra(TopicCommodityActivity.SpecialIDKey, 0));

        topicRow(main, 3).findViewById(R.id.moretopic_iv).performClick();
        // The default of -1 tells a missing extra apart from the parent ID 0 that the footer must
        // send.
        assertEquals(0, next(main, TopicActivity.class).getIntExtra(TopicActivity.ParentSpecialIDKey, -1));
    }

    @Test
    public void groupTopicsNestEmptyOrUnreachableTopicsSayWhyAndSharingUsesTheTopicLink() throws Exception {
        MainActivity main = main();
        UIHelper.showTopicActivity(main, "专题", 0);
        TopicActivity topics = follow(main);
        final AdapterView<?> list = (AdapterView<?>) topics.findViewById(R.id.listview_baselist);
        waitFor(() -> names(list).size() == 3);
        // The list screen shares the general topic link; the commodity screen further down shares
        // one that ends in its topic ID.
        assertEquals("http://m.shop.example/special", sharedLink(topics));
        tapRow(list, 2);   // a group of topics opens the topic list one level down
        TopicActivity group = follow(topics);
        final AdapterView<?> inner = (AdapterView<?>) group.findViewById(R.id.listview_baselist);
        waitFor(() -> names(inner).size() == 1);
        assertEquals(Arrays.asList("运动装备"), names(inner));

        UIHelper.showTopicCommodityActivity(main, "专题", 1);
        final TopicCommodityActivity one = follow(main);
        waitFor(() -> items((AdapterView<?>) one.findViewById(R.id.listview_topiccommodity)).size() == 2);
        assertEquals("http://m.shop.example/special/1", sharedLink(one));

        UIHelper.showTopicCommodityActivity(main, "海淘精选", 3);   // a topic without items
        final TopicCommodityActivity empty = follow(main);
        waitFor(() -> texts(empty.getWindow().getDecorView()).contains("暂无内容"));

        String dead = deadHost();
        // Both the API setting and the main domain move to the dead host. The finally block sets
        // both back, so a failed wait still leaves later code on the server.
        ConfigUtil.getInstance(context()).setApi(dead);
        StaticDataUtil.setMainDomain(dead);
        try {
            UIHelper.showTopicCommodityActivity(main, "冬季保暖", 1);
            final TopicCommodityActivity offline = follow(main);
            waitFor(() -> texts(offline.getWindow().getDecorView()).contains("网络连接失败"));
            // The server is restored before the retry button is tapped, so the retry loads the two
            // items.
            ConfigUtil.getInstance(context()).setApi(server.hostPort());
            StaticDataUtil.setMainDomain(server.hostPort());
            offline.findViewById(R.id.button_tips).performClick();   // retry once back online
            waitFor(() -> items((AdapterView<?>) offline.findViewById(R.id.listview_topiccommodity)).size() == 2);
        } finally {
            ConfigUtil.getInstance(context()).setApi(server.hostPort());
            StaticDataUtil.setMainDomain(server.hostPort());
        }
    }

    @Test
    public void leavingATopicOpenedFromOutsideTheAppGoesBackThroughTheSplash() throws Exception {
        // With every activity finished, the topic screens below look opened from outside the app;
        // finishing them starts the splash.
        AppManager.getAppManager().finishAllActivity();
        Intent push = new Intent(context(), TopicCommodityActivity.class).putExtra(TopicCommodityActivity.SpecialIDKey, 1);
        TopicCommodityActivity alone = Robolectric.buildActivity(TopicCommodityActivity.class, push).setup().get();
        alone.finish();
        next(alone, SplashActivity.class);

        Intent list = new Intent(context(), TopicActivity.class).putExtra(TopicActivity.ParentSpecialIDKey, 0);
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, list).setup().get();
        topics.finish();
        next(topics, SplashActivity.class);

        MainActivity main = main();
        TopicActivity inApp = Robolectric.buildActivity(TopicActivity.class, list).setup().get();
        inApp.finish();
        // With MainActivity open, finishing the topic list starts nothing.
        assertNull(shadowOf(inApp).getNextStartedActivity());
        main.finish();
    }
}
