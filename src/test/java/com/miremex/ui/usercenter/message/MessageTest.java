/*
 * Tests the message screen reached from the user-center menu, the unread badges, and paging of the
 * message list, against the shared fake server's message data. Before each test the seed step
 * leaves exactly two unread messages: one for every user (userID 0, messageType 1) and one for
 * user 1 (messageType 2) with a link. The tests log in and tap grid item 4 to open the screen.
 * They then wait until the server's readBy data or the views change, and read the list of a given
 * pager page through its fragment.
 */
package com.miremex.ui.usercenter.message;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.library.model.MessageModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.external_web.MallViewActivity;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.util.push.PushUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My messages (K1) and the unread badge (K2). */
public class MessageTest extends ShopTestBase {

    @Before
    public void oneUnreadMessageOfEachKind() throws Exception {
        // Clears the push helper's first-time flag before any activity is built in these tests.
        new PushUtil(context()).setIsFirstTime(false);
        JSONArray messages = server.db.getJSONArray("messages");
        // Emptied in place, not replaced, so the server's data object holds exactly the two
        // messages added next, whatever earlier tests left in it.
        messages.clear();
        // userID 0 with messageType 1: the tests expect this one on pager page 1, with no link.
        messages.add(JSONObject.parseObject("{\"MessageID\":1,\"userID\":0,\"messageType\":1,"
                + "\"MessageContent\":\"<p>欢迎使用</p>\",\"MessageTime\":\"2026-12-01T09:00:00.000\"}"));
        // userID 1 with messageType 2 and an anchor: page 0 shows it with the tags stripped, as
        // "订单已发货 查看", and tapping it opens the anchor's address.
        messages.add(JSONObject.parseObject("{\"MessageID\":2,\"userID\":1,\"messageType\":2,"
                + "\"MessageContent\":\"<p>订单已发货 <a href=\\\"http://m.shop.example/order/7\\\">查看</a></p>\","
                + "\"MessageTime\":\"2026-12-02T09:00:00.000\"}"));
    }

    /** Whether demo (user 1) has read every message. */
    private static boolean allRead() {
        for (Object o : server.db.getJSONArray("messages")) {
            JSONArray readers = ((JSONObject) o).getJSONArray("readBy");
            // A message with no readBy array counts as unread, and an empty messages array makes
            // this return true.
            if (readers == null || !readers.contains(1)) return false;
        }
        return true;
    }

    private static ListView list(UserMessageActivity screen, int page) {
        // The page number indexes the screen's fragments, so a page has a view only once its
        // fragment has been created.
        return (ListView) screen.fragments.get(page).getView().findViewById(R.id.listview_baselist);
    }

    /** Taps the row whose message contains the text. */
    private static void tap(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Items that are not MessageModel, such as a footer row, are skipped. The first match
            // is clicked, with its position passed as both position and id.
            if (item instanceof MessageModel && ((MessageModel) item).getMessageContent().contains(text)) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no message with " + text);
    }

    private static boolean shows(View view, String text) {
        for (String shown : texts(view)) if (shown.contains(text)) return true;
        return false;
    }

    private static MainActivity userCenter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message grid and the badge are checked from the screen this tab shows.
        main.findViewById(R.id.tabbutton_05).performClick();
        return main;
    }

    @Test
    public void myMessagesListBothKindsMarkThemReadAndOpenTheLinkOfOne() throws Exception {
        login();
        MainActivity main = userCenter();
        ((GridView) main.findViewById(R.id.usermenu_gv_usercenter)).performItemClick(null, 4, 4);
        // Grid item 4 is the messages entry, and follow returns the activity that click started.
        final UserMessageActivity screen = follow(main);

        waitFor(() -> shows(list(screen, 0), "订单已发货 查看"));
        // Loading the list alone must mark both messages read by user 1 on the server, including
        // the one listed only on page 1.
        waitFor(MessageTest::allRead);
        tap(list(screen, 0), "订单已发货");
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(MallViewActivity.class.getName(), web.getComponent().getClassName());
        // The link's address travels to the web screen in the "url" extra.
        assertEquals("http://m.shop.example/order/7", web.getStringExtra("url"));

        ((ViewPager) screen.findViewById(R.id.pager_userreview)).setCurrentItem(1);
        waitFor(() -> shows(list(screen, 1), "欢迎使用"));
        tap(list(screen, 1), "欢迎使用");
        // The earlier intent was already taken, so null means this tap started nothing.
        assertNull("a message without a link opens nothing", shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theBadgeShowsWhileMessagesAreUnreadAndNeedsALogin() throws Exception {
        MainActivity guest = userCenter();
        // Idling runs the work posted to the main looper, so the badge has its final state before
        // the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, guest.findViewById(R.id.hint_red_dot_user_center).getVisibility());
        ((GridView) guest.findViewById(R.id.usermenu_gv_usercenter)).performItemClick(null, 4, 4);
        // Without a login, the messages entry leads to the login screen instead.
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login();
        // The controller is kept so that the activity can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        main.findViewById(R.id.tabbutton_05).performClick();
        final View dot = main.findViewById(R.id.hint_red_dot_user_center);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        GridView grid = (GridView) main.findViewById(R.id.usermenu_gv_usercenter);
        // Item 4's own dot is read from a row built fresh from the adapter.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(4, null, grid).findViewById(R.id.reddot_user_menu).getVisibility());

        for (Object o : server.db.getJSONArray("messages")) ((JSONObject) o).put("readBy", JSONArray.parseArray("[1]"));
        // Resuming makes the screen check again. The badge then hides as INVISIBLE, while the grid
        // dot uses GONE.
        controller.pause().resume();
        waitFor(() -> dot.getVisibility() == View.INVISIBLE);
        assertEquals(View.GONE, grid.getAdapter().getView(4, null, grid).findViewById(R.id.reddot_user_menu).getVisibility());
    }

    @Test
    public void loadingMoreMessagesShowsLoadingUntilTheNextPageArrives() throws Exception {
        // Adds 20 type-2 messages for user 1, which makes 21 on page 0 together with message 2.
        for (int id = 3; id <= 22; id++) {
            server.db.getJSONArray("messages").add(JSONObject.parseObject("{\"MessageID\":" + id + ",\"userID\":1,\"messageType\":2,"
                    + "\"MessageContent\":\"<p>消息" + id + "</p>\",\"MessageTime\":\"2026-12-03T09:00:00.000\"}"));
        }
        login();
        MainActivity main = userCenter();
        ((GridView) main.findViewById(R.id.usermenu_gv_usercenter)).performItemClick(null, 4, 4);
        final UserMessageActivity screen = follow(main);
        final ListView list = list(screen, 0);
        // The test reads entry 20 as the load-more footer, so the first page holds 20 messages
        // plus that footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        View footer = list.getAdapter().getView(20, null, list);
        footer.performClick();
        // The footer switches to its loading text as soon as it is clicked, before the next page
        // arrives.
        assertEquals(Arrays.asList("正在加载..."), texts(footer));
        // One more entry, the 21st message, shows that the second page was appended.
        waitFor(() -> list.getAdapter().getCount() == 22);
    }
}
