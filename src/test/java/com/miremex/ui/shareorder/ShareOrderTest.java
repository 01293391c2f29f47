/*
 * Tests the share-order tab inside MainActivity: page 0 is the selected feed, page 1 the latest
 * feed and page 2 the user's own posts. The tests seed server.db, open the tab, wait for rows by
 * SSID, then click through paging, login prompts, the first-time tip, per-post actions and the
 * own-post menu. Each result is checked both in the views and in server rows counted with count().
 */
package com.miremex.ui.shareorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.shareorder.fragment.ShareOrderMainFragment;
import com.miremex.ui.shareorder.ui.EditShareOrderActivity;
import com.miremex.ui.shareorder.ui.ShareOrderDetailActivity;
import com.miremex.ui.shareorder.ui.UserShareOrderListActivity;
import com.miremex.ui.shareorder.view.FollowButton;
import com.miremex.ui.usercenter.TraderConsultActivity;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.util.FirstTimeUtil;
import com.miremex.view.tipsview.BitmapBottomTipsView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share-order tab: its three feeds, the publish and consult buttons, and the actions on a post. */
public class ShareOrderTest extends ShareOrderTestBase {

    /**
     * Counts rows in table whose two fields match, comparing String.valueOf on both sides, so 701
     * matches "701" and a missing key matches only the value "null".
     */
    private static int count(String table, String key, Object value, String key2, Object value2) {
        int n = 0;
        for (Object o : server.db.getJSONArray(table)) {
            JSONObject r = (JSONObject) o;
            if (String.valueOf(r.get(key)).equals(String.valueOf(value)) && String.valueOf(r.get(key2)).equals(String.valueOf(value2))) n++;
        }
        return n;
    }

    @Test
    public void tabShowsSelectedAndLatestFeedsPagesOnAndOpensAPost() throws Exception {
        JSONArray all = server.db.getJSONArray("shareorders");
        JSONObject model = all.getJSONObject(0);
        // Ten copies of row 0 get SSIDs 801 to 810, are left out of the selected feed, and get an
        // UpdateTime that grows with i, so 810 is the newest copy.
        for (int i = 1; i <= 10; i++) {
            JSONObject so = (JSONObject) model.clone();
            so.put("SSID", 800 + i);
            so.put("Selected", 0);
            so.put("InfoContent", "旧晒单" + i);
            so.put("UpdateTime", String.format("2026-11-%02dT10:00:00.000", i));
            all.add(so);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShareOrderMainFragment tab = openTab(main);
        final ListView selected = list(tab, 0), latest = list(tab, 1);
        // The selected feed shows one post and the latest feed's first page shows ten.
        waitFor(() -> items(selected) == 1 && items(latest) == 10);
        java.util.List<String> shown = texts(row(selected, 701));
        assertTrue(shown.toString(), shown.contains("入手的羊毛大衣，很暖和") && shown.contains("莉莉") && shown.contains("小编精选"));

        tab.getViewPager().setCurrentItem(1, false);
        idle(100);
        // The list is scrolled near its end, measured and laid out again, then an idle scroll
        // state is sent to its scroll listener by hand, which loads the next page.
        latest.setSelectionFromTop(latest.getCount() - 2, -latest.getHeight());
        latest.measure(View.MeasureSpec.makeMeasureSpec(latest.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(latest.getHeight(), View.MeasureSpec.EXACTLY));
        latest.layout(latest.getLeft(), latest.getTop(), latest.getRight(), latest.getBottom());
        shadowOf(latest).getOnScrollListener().onScrollStateChanged(latest, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> items(latest) == 12);
        assertTrue(position(latest, 701) < position(latest, 810) && position(latest, 810) < position(latest, 801));   // newest first

        // Clicking a feed row opens the detail screen with that post's SSID.
        latest.performItemClick(row(latest, 701), position(latest, 701), 0);
        ShareOrderDetailActivity detail = follow(main);
        assertEquals(701, detail.getIntent().getIntExtra("SSID", 0));
    }

    @Test
    public void aPostWithoutImageTagsIsListed() throws Exception {
        // A copy with SSID 820 and no ImageTags key must still be listed; it is removed from the
        // table at the end.
        JSONObject bare = (JSONObject) server.db.getJSONArray("shareorders").getJSONObject(0).clone();
        bare.put("SSID", 820);
        bare.remove("ImageTags");
        server.db.getJSONArray("shareorders").add(bare);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView latest = list(openTab(main), 1);
        waitFor(() -> position(latest, 820) >= 0);
        assertTrue(texts(row(latest, 820)).contains(bare.getString("InfoContent")));
        server.db.getJSONArray("shareorders").remove(bare);
    }

    @Test
    public void publishMineAndConsultAskForLoginThenPickAnImageAndOpenTheConsultScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShareOrderMainFragment tab = openTab(main);
        // Logged out, publish shows a login toast and starts the login screen, and page 2 shows
        // the no-user notice; consult is child 1 of the top bar.
        View publish = main.findViewById(R.id.ib_publish_shareOrder);
        publish.performClick();
        assertEquals("发布晒单功能需要先登录!", toast());
        assertEquals(UserLoginActivity.class.getName(), started(main));
        assertEquals(View.VISIBLE, page(tab, 2).findViewById(R.id.container_notify_no_user).getVisibility());
        View consult = ((ViewGroup) tab.getView().findViewById(R.id.miremex_topbar)).getChildAt(1);
        consult.performClick();
        assertEquals(UserLoginActivity.class.getName(), started(main));

        // the first time on this tab a tip points at the publish button until it is tapped away
        idle(1000);
        // The tip is looked for among the decor view's direct children; tapping it clears the
        // FirstTimeUtil flag.
        BitmapBottomTipsView tip = null;
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof BitmapBottomTipsView) tip = (BitmapBottomTipsView) decor.getChildAt(i);
        assertNotNull(tip);
        tip.performClick();
        assertFalse(new FirstTimeUtil(main).isFirstTimeShowShaiDanBnTips());

        // Once logged in, publish fires the image picker and consult opens TraderConsultActivity.
        login();
        publish.performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, started(main));
        consult.performClick();
        assertEquals(TraderConsultActivity.class.getName(), started(main));
    }

    @Test
    public void postActionsLikeStarFollowCommentShareAndOpenTheAuthor() throws Exception {
        login();   // demo has liked and starred 莉莉's post 701 and follows her
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView latest = list(openTab(main), 1);
        waitFor(() -> position(latest, 701) >= 0);
        View row = row(latest, 701);
        final FollowButton follow = (FollowButton) row.findViewById(R.id.btn_follow);
        // The follow state is loaded in the background, so the test waits for it.
        waitFor(follow::isFollow);

        // The first tap takes back the existing like: the praises count for post 701 and user 1
        // drops to 0 and the label changes. A second tap brings it back to 1.
        row.findViewById(R.id.like_container).performClick();
        waitFor(() -> count("praises", "InfoID", 701, "UserID", 1) == 0);
        waitFor(() -> "赞".equals(((android.widget.TextView) row.findViewById(R.id.tv_like)).getText().toString()));
        row.findViewById(R.id.like_container).performClick();
        waitFor(() -> count("praises", "InfoID", 701, "UserID", 1) == 1);

        // Starring works the same way: the tap removes the existing ssCollects row and the label
        // changes.
        row.findViewById(R.id.star_container).performClick();
        waitFor(() -> count("ssCollects", "InfoID", 701, "UserID", 1) == 0);
        waitFor(() -> "收藏".equals(((android.widget.TextView) row.findViewById(R.id.tv_star)).getText().toString()));

        // Each tap toggles the fans row linking user 1 to user 2 and the button's follow state.
        follow.performClick();
        waitFor(() -> count("fans", "UserID", 1, "BeUserID", 2) == 0 && !follow.isFollow());
        follow.performClick();
        waitFor(() -> count("fans", "UserID", 1, "BeUserID", 2) == 1 && follow.isFollow());

        row.findViewById(R.id.share_container).performClick();
        PopupWindow share = popup();
        assertTrue(share != null && share.isShowing());

        // The comment button starts the detail screen with JUMP_TO_COMMENT set, and the avatar
        // starts the author's list with USERID 2.
        row.findViewById(R.id.comment_container).performClick();
        Intent comment = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareOrderDetailActivity.class.getName(), comment.getComponent().getClassName());
        assertTrue(comment.getBooleanExtra("JUMP_TO_COMMENT", false));
        row.findViewById(R.id.iv_user).performClick();
        Intent author = shadowOf(main).getNextStartedActivity();
        assertEquals(UserShareOrderListActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(2, author.getIntExtra("USERID", 0));
    }

    @Test
    public void loggedOutActionsAskForLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView latest = list(openTab(main), 1);
        waitFor(() -> position(latest, 701) >= 0);
        View row = row(latest, 701);
        // Logged out, like and star each start the login screen, and the seeded praise row stays
        // at a count of 1.
        row.findViewById(R.id.like_container).performClick();
        assertEquals(UserLoginActivity.class.getName(), started(main));
        row.findViewById(R.id.star_container).performClick();
        assertEquals(UserLoginActivity.class.getName(), started(main));
        assertEquals(1, count("praises", "InfoID", 701, "UserID", 1));
    }

    @Test
    public void ownPostMoreMenuReEditsAndDeletesAfterConfirming() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView mine = list(openTab(main), 2);
        waitFor(() -> position(mine, 702) >= 0);
        View row = row(mine, 702);
        // Rows in the user's own feed carry a more button.
        assertTrue(texts(row).contains("更多"));

        row.findViewById(R.id.more_container).performClick();
        View menu = popup().getContentView();
        menu.findViewById(R.id.tv_reedit_more_function).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditShareOrderActivity.class.getName(), edit.getComponent().getClassName());
        // Re-edit starts the edit screen with MOD_MODE 1 and the post's SSID.
        assertEquals(1, edit.getIntExtra("MOD_MODE", 0));
        assertEquals(702, edit.getIntExtra("SSID", 0));

        row.findViewById(R.id.more_container).performClick();
        popup().getContentView().findViewById(R.id.tv_delete_more_function).performClick();
        // Delete asks first; the negative button closes the dialog and keeps the row, and the
        // positive button removes it from both the server and the list.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除晒单信息", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(ask.isShowing());
        assertEquals(1, count("shareorders", "SSID", 702, "UserID", 1));

        row.findViewById(R.id.more_container).performClick();
        popup().getContentView().findViewById(R.id.tv_delete_more_function).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> count("shareorders", "SSID", 702, "UserID", 1) == 0 && position(mine, 702) < 0);
    }
}
