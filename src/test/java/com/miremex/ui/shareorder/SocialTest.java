/*
 * Drives the share-order social screens under Robolectric against the test server, whose data in
 * server.db the tests both change and check. Each test opens a screen, either through
 * MainActivity's share-order tab or a UIHelper launcher, and takes the screen that started with
 * follow(). Because lists, counts and texts arrive asynchronously, each test then polls with
 * waitFor before asserting. Tests that add rows to server.db or change a field remove or restore
 * them at the end. The failure cases switch the app to a dead host with offline(), and
 * pointAtServer() switches it back.
 */
package com.miremex.ui.shareorder;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miremex.library.StaticDataUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.shareorder.fragment.ShareOrderListFragment;
import com.miremex.ui.shareorder.fragment.ShareOrderMainFragment;
import com.miremex.ui.shareorder.model.UserSocialBasicInfo;
import com.miremex.ui.shareorder.net.ShareOrderPostUtil;
import com.miremex.ui.shareorder.ui.FansListActivity;
import com.miremex.ui.shareorder.ui.FollowListActivity;
import com.miremex.ui.shareorder.ui.QuanziActivity;
import com.miremex.ui.shareorder.ui.UserLikeListActivity;
import com.miremex.ui.shareorder.ui.UserShareOrderListActivity;
import com.miremex.ui.shareorder.view.FollowButton;
import com.miremex.util.UIHelper;

import android.widget.GridView;

import com.miremex.ui.usercenter.bean.CollectionShareOrderBean;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.ui.usercenter.shareorder.UserCollectionShareOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "我的" with its social header, a user's share orders, and the lists of likers, fans, follows and the circle. */
public class SocialTest extends ShareOrderTestBase {

    /**
     * Casts the found view to TextView, so the id must name a TextView that exists under root, or
     * the cast or the call fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads every text in the activity's whole window through its decor view, not just one list.
     */
    private static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * A follow is stored as a "fans" record, with UserID as the follower and BeUserID as the user
     * followed. For example, follows(1, 2) is true while user 1 follows user 2. The scan stops at
     * the first match, so duplicate records change nothing.
     */
    private static boolean follows(int user, int beUser) {
        for (Object o : server.db.getJSONArray("fans")) {
            JSONObject f = (JSONObject) o;
            if (f.getIntValue("UserID") == user && f.getIntValue("BeUserID") == beUser) return true;
        }
        return false;
    }

    @Test
    public void mineShowsTheSocialHeaderAndOpensFansFollowsLikesAndCircle() throws Exception {
        login();   // demo: one post, follows 莉莉, no fans
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 2 of the tab is 我的; its list carries the social header.
        final ListView mine = list(openTab(main), 2);
        // Position 0 is the header row, fetched once and checked again as its counts load.
        final View header = mine.getAdapter().getView(0, null, mine);
        // Waits for both the one post row and the follow count. The other counts are read only
        // after the header has been filled.
        waitFor(() -> items(mine) == 1 && "1".equals(text(header, R.id.tv_follow_count)));
        assertEquals("1", text(header, R.id.tv_shaidan_count));
        assertEquals("0", text(header, R.id.tv_fans_count));
        assertEquals("0", text(header, R.id.tv_like_totalCount));
        // The circle dot starts visible; the click on btn_quanzi below must hide it.
        assertEquals(View.VISIBLE, header.findViewById(R.id.dot_quanzinew).getVisibility());

        header.findViewById(R.id.container_follow_count).performClick();
        final FollowListActivity follows = follow(main);
        // The follow list loads after the screen opens, so the name is polled for, not asserted at
        // once.
        waitFor(() -> shown(follows).contains("莉莉"));
        header.findViewById(R.id.container_fans_count).performClick();
        final FansListActivity fans = follow(main);
        waitFor(() -> shown(fans).contains("还没有粉丝"));
        header.findViewById(R.id.container_likeCount).performClick();
        // Only which screen started is checked here; the likers list itself is covered in the next
        // test.
        assertEquals(UserLikeListActivity.class.getName(), started(main));
        header.findViewById(R.id.btn_quanzi).performClick();
        // The dot is hidden at the click itself, before the circle screen loads anything.
        assertEquals(View.GONE, header.findViewById(R.id.dot_quanzinew).getVisibility());
        QuanziActivity circle = follow(main);
        final ListView circleList = (ListView) circle.findViewById(R.id.lv);
        // position() returns the raw list index, so 0 means the circle list has no header and post
        // 701 is its first row.
        waitFor(() -> items(circleList) == 1 && position(circleList, 701) == 0);
    }

    @Test
    public void aUsersShareOrdersWithFollowButtonAndTheLikesTheyGot() throws Exception {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showUserShareOrderListActivity(host, 2);
        final UserShareOrderListActivity lily = follow(host);
        final ListView posts = (ListView) lily.findViewById(R.id.lv);
        final FollowButton follow = (FollowButton) lily.findViewById(R.id.btn_follow);
        // The follow button must come up in the followed state, because the logged-in user already
        // follows user 2.
        waitFor(() -> "莉莉".equals(text(lily.getWindow().getDecorView(), R.id.tv_title)) && items(posts) == 1 && follow.isFollow());
        assertEquals("1", text(lily.getWindow().getDecorView(), R.id.tv_fans_count));
        assertEquals("1", text(lily.getWindow().getDecorView(), R.id.tv_like_totalCount));
        // The first click unfollows and the second follows again. Each wait needs both the
        // server's fans record and the button to agree.
        follow.performClick();
        waitFor(() -> !follows(1, 2) && !follow.isFollow());
        follow.performClick();
        waitFor(() -> follows(1, 2) && follow.isFollow());
        // Position 1 is the post row, since position 0 of this list is taken by the user header.
        posts.performItemClick(posts.getAdapter().getView(1, null, posts), 1, 1);
        assertEquals(701, shadowOf(lily).getNextStartedActivity().getIntExtra("SSID", 0));

        UIHelper.showUserLikeList(host, 2);
        final UserLikeListActivity likers = follow(host);
        waitFor(() -> shown(likers).contains("小明"));
        UIHelper.showFansList(host, 2);
        final FansListActivity fans = follow(host);
        waitFor(() -> shown(fans).contains("小明"));

        // On the logged-in user's own list the follow button is gone, so it can't follow itself.
        UIHelper.showUserShareOrderListActivity(host, 1);
        final UserShareOrderListActivity own = follow(host);
        final ListView ownPosts = (ListView) own.findViewById(R.id.lv);
        waitFor(() -> items(ownPosts) == 1);
        assertEquals(View.GONE, own.findViewById(R.id.btn_follow).getVisibility());
    }

    /** Points the app at a port nothing listens on. */
    private static void offline() throws Exception {
        // The domain is changed before freshSingletons() runs; every request made after this is
        // expected to fail.
        StaticDataUtil.setMainDomain(deadHost());
        freshSingletons();
    }

    /**
     * Returns the pager's fragment so a test can call onRefresh() on it directly, without a swipe
     * gesture.
     */
    private static ShareOrderListFragment feed(ShareOrderMainFragment tab, int page) {
        return (ShareOrderListFragment) ((FragmentPagerAdapter) tab.getViewPager().getAdapter()).getItem(page);
    }

    @Test
    public void aNewPostInTheCircleShowsMinesDotThoughTheSelectedFeedIsEmpty() throws Exception {
        JSONArray all = server.db.getJSONArray("shareorders");
        all.getJSONObject(0).put("Selected", 0);   // 莉莉's 701 was the one selected post
        login();   // demo follows 莉莉
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShareOrderMainFragment tab = openTab(main);
        final ListView mine = list(tab, 2);
        final View header = mine.getAdapter().getView(0, null, mine), selected = page(tab, 0);
        // Both conditions are needed: the dot must come from followed users' posts even while the
        // 精选 feed shows its empty notice.
        waitFor(() -> header.findViewById(R.id.dot_quanzinew).getVisibility() == View.VISIBLE
                && selected.findViewById(R.id.container_notify_no_content).getVisibility() == View.VISIBLE);
        header.findViewById(R.id.btn_quanzi).performClick();
        // A copy of the first post with SSID 901 stands for a new post by the followed user after
        // the circle was seen.
        JSONObject again = (JSONObject) all.getJSONObject(0).clone();
        again.put("SSID", 901);
        all.add(again);

        feed(tab, 0).onRefresh();   // 精选 stays empty
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) selected.findViewById(R.id.swipelayout);
        // After the 精选 refresh ends, the wait runs 500 ms more so any work that refresh started is
        // over. A dot seen afterwards then follows the 我的 refresh.
        waitFor(() -> !swipe.isRefreshing());
        final long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        feed(tab, 2).onRefresh();
        waitFor(() -> header.findViewById(R.id.dot_quanzinew).getVisibility() == View.VISIBLE);
        // Takes out post 901 and marks the first post selected again, leaving server.db as the
        // fixture had it.
        all.remove(again);
        all.getJSONObject(0).put("Selected", 1);
    }

    @Test
    public void socialCountsReportAFailedRequest() throws Exception {
        offline();
        // A one-slot array holds the message, since the anonymous callback can only write to an
        // effectively final local.
        final String[] failed = new String[1];
        ShareOrderPostUtil.getUserSocialBasicInfo(1, "", 2, new ShareOrderPostUtil.GetUserSocialBasicInfoCallback() {
            @Override public void onSuccess(UserSocialBasicInfo info) { }
            @Override public void onFailure(String msg) { failed[0] = msg; }
        });
        // Passes only once onFailure has run with a message; a call to onSuccess would leave the
        // slot null and never end the wait.
        waitFor(() -> failed[0] != null);
    }

    @Test
    public void aUsersNextPageThatFailedLoadsOnRetry() throws Exception {
        JSONArray all = server.db.getJSONArray("shareorders");
        // Eleven copies (SSIDs 911 to 921) plus post 701 give user 2 twelve posts: a first page of
        // 10 and two more behind the footer.
        for (int i = 1; i <= 11; i++) {
            JSONObject so = (JSONObject) all.getJSONObject(0).clone();
            so.put("SSID", 910 + i);
            all.add(so);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showUserShareOrderListActivity(host, 2);
        final UserShareOrderListActivity lily = follow(host);
        final ListView posts = (ListView) lily.findViewById(R.id.lv);
        waitFor(() -> items(posts) == 10);
        // The last adapter position is the load-more footer; it is kept so the same view can be
        // clicked and read twice.
        final View footer = posts.getAdapter().getView(posts.getAdapter().getCount() - 1, null, posts);
        offline();
        footer.performClick();
        // With the host dead, the footer switches to its retry text instead of dropping the
        // request.
        waitFor(() -> texts(footer).contains("加载失败，点击重试"));
        pointAtServer();
        footer.performClick();
        // 10 + 2 = 12 rows: the retry fetched the second page once the server was reachable again.
        waitFor(() -> items(posts) == 12);
        // Drops only the copies, whose SSIDs are above 910, and keeps post 701.
        all.removeIf(o -> ((JSONObject) o).getIntValue("SSID") > 910);
    }

    @Test
    public void collectedShareOrdersOpenAPostAndDropOneOnLongPress() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showUserCollectionShareOrderActivity(host);
        // Without a login the collection screen is not opened; the login screen starts instead.
        assertEquals(UserLoginActivity.class.getName(), started(host));
        login();   // demo starred 莉莉's post 701
        UIHelper.showUserCollectionShareOrderActivity(host);
        UserCollectionShareOrderActivity stars = follow(host);
        final GridView grid = (GridView) stars.findViewById(R.id.gridview_basegridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItem(0) != null);
        assertEquals(701, ((CollectionShareOrderBean) grid.getAdapter().getItem(0)).getInfoID());
        assertTrue(texts(grid.getAdapter().getView(0, null, grid)).contains("莉莉"));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(701, shadowOf(stars).getNextStartedActivity().getIntExtra("SSID", 0));

        // Calls the long-click listener directly, then picks the dialog's first item, which
        // removes the collected post.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> server.db.getJSONArray("ssCollects").isEmpty());
        // The adapter answers null for position 0 once the list is empty, rather than throwing.
        assertTrue(grid.getAdapter().getItem(0) == null);
    }
}
