/*
 * Exercises the item detail screen under Robolectric against the test server. open launches it
 * through UIHelper from a bare activity and waits until given text shows. collected scans the
 * server's collects table. menu opens the title-bar popup and clicks one of its rows. Tests check
 * the WebView's last loaded HTML, the latest toast, server tables and started intents. After each
 * test the main looper is idled, so main-thread work queued by the test runs before the next one.
 */
package com.miremex.ui.info_detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.SplashActivity;
import com.miremex.ui.buying.commodity_select.CommodityTagSelectActivity;
import com.miremex.ui.common.SharePop;
import com.miremex.util.UIHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoDetailTest extends ShopTestBase {

    /** Opens the detail of an item the way the lists do, and waits until it is loaded. */
    private static InfoDetailActivity open(int infoId, final String shown) throws Exception {
        // A plain Activity is enough as the screen that starts the detail; only its recorded start
        // is used.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showInfoDetailBaseActivity(list, infoId);
        final InfoDetailActivity detail = follow(list);
        // The detail loads from the server, so the caller picks text that proves loading is done,
        // such as the review count.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains(shown));
        return detail;
    }

    private static boolean collected(int infoId) {
        for (Object o : server.db.getJSONArray("collects")) {
            JSONObject c = (JSONObject) o;
            // Matches only rows whose UserID is 1 and whose InfoID is the given item; an empty
            // table gives false.
            if (c.getIntValue("UserID") == 1 && c.getIntValue("InfoID") == infoId) return true;
        }
        return false;
    }

    private static void menu(InfoDetailActivity detail, int item) {
        detail.clickRightbn();
        // The application shadow reports the newest popup window shown, which is the menu
        // clickRightbn just opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView()).performItemClick(null, item, item);
    }

    @After
    public void settle() {
        // Runs queued main-thread tasks left by the test, such as pending toasts or callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailShowsTheItemAndOpensAttributeSelection() throws Exception {
        InfoDetailActivity detail = open(101, "评论(2)");
        View root = detail.getWindow().getDecorView();
        assertTrue(texts(root).contains("羊毛大衣"));
        // The item body is rendered as HTML through loadDataWithBaseURL; the shadow keeps the last
        // call's data, so price, mall and description are read from it.
        String html = shadowOf((WebView) detail.findViewById(R.id.content_wv_info_detail)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("899.00") && html.contains("美国亚马逊") && html.contains("冬季保暖羊毛大衣"));
        waitFor(() -> texts(root).contains("跑步鞋"));   // "may like" grid
        // From the heading onward, the texts must not include the item itself, so the current item
        // is left out of the grid.
        assertFalse(texts(root).subList(texts(root).indexOf("猜你喜欢"), texts(root).size()).contains("羊毛大衣"));
        // The first text after the heading is the first suggested item, and it must be the one of
        // the same category.
        assertEquals("items of its category first", "跑步鞋", texts(root).get(texts(root).indexOf("猜你喜欢") + 1));

        detail.findViewById(R.id.buy_bn_info_detail).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommodityTagSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("infoId", 0));
        // The buy button passes the item id and its category URL to the attribute selection
        // screen.
        assertEquals("coat", next.getStringExtra("info_detail_catUrl"));
    }

    @Test
    public void collectVoteReviewsConsultAndShare() throws Exception {
        login();
        InfoDetailActivity detail = open(101, "评论(2)");
        detail.findViewById(R.id.collect_tv_info_detail).performClick();
        // The collect request goes to the server, so the test waits for the success toast before
        // checking the table.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected(101));
        menu(detail, 1);   // the menu's "收藏" toggles it back
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected(101));

        menu(detail, 2);
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        menu(detail, 2);
        waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        // The second vote is refused with a message and adds no row, so only one vote is stored.
        assertEquals(1, server.db.getJSONArray("votes").size());

        detail.findViewById(R.id.review_tv_info_detail).performClick();
        Intent reviews = shadowOf(detail).getNextStartedActivity();
        assertEquals(InfoReviewActivity.class.getName(), reviews.getComponent().getClassName());
        menu(detail, 3);
        Intent consult = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.miremex.ui.kefu.ConsultActivity", consult.getComponent().getClassName());
        // Consulting from the menu opens ConsultActivity for the trader of item 101.
        assertEquals(168921, consult.getIntExtra("traderID", 0));
        menu(detail, 0);
        // Menu row 0 shows the share popup, which becomes the newest popup window.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SharePop);
    }

    @Test
    public void unknownItemMallOnlyItemLoggedOutCollectAndLeavingAPushedDetail() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showInfoDetailBaseActivity(list, 999);
        final InfoDetailActivity missing = follow(list);
        // The tips button is null until the error layout is shown, so it is null-checked before
        // isShown is called.
        waitFor(() -> missing.findViewById(R.id.button_tips) != null && missing.findViewById(R.id.button_tips).isShown());
        assertFalse(missing.findViewById(R.id.buy_bn_info_detail).isShown());

        // Item 104 shows the mall-purchase text; its buy button leads to the mall web screen
        // rather than attribute selection.
        InfoDetailActivity mallOnly = open(104, "去商城购买");
        mallOnly.findViewById(R.id.buy_bn_info_detail).performClick();
        Intent mall = shadowOf(mallOnly).getNextStartedActivity();
        assertTrue(mall.getComponent().getClassName().endsWith("MallViewActivity"));

        mallOnly.findViewById(R.id.collect_tv_info_detail).performClick();
        // When logged out, collecting starts the login screen and nothing is stored on the server.
        assertTrue(shadowOf(mallOnly).getNextStartedActivity().getComponent().getClassName().endsWith("UserLoginActivity"));
        assertFalse(collected(104));

        // The extras mark a start from the push receiver: infoid 102 and fromtag MyReceiver.
        Intent push = new Intent(context(), InfoDetailActivity.class).putExtra("infoid", 102).putExtra("fromtag", "MyReceiver");
        InfoDetailActivity fromPush = Robolectric.buildActivity(InfoDetailActivity.class, push).setup().get();
        fromPush.finish();
        // Finishing a detail opened this way starts the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(fromPush).getNextStartedActivity().getComponent().getClassName());
    }
}
