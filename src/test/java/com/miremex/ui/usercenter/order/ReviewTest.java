/*
 * Robolectric tests drive the order review screen and an item's review screen against the shared
 * test server, then check toasts, activity results and the rows the server stored. Before each
 * test, the orders, orderReviews and reviews tables are replaced with those of a newly built
 * ShopServer and a user is logged in, so rows posted by earlier tests are gone. Screens are opened
 * and read through helpers from OrderTest (detail, menu, order, rows, started) and ShopTestBase
 * (follow, waitFor, texts). Where a result only shows up after the server answers, the tests poll
 * with waitFor before asserting. last reads the newest row of a table, which is how a posted
 * review or reply is found.
 */
package com.miremex.ui.usercenter.order;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.server.ShopServer;
import com.miremex.ui.MainActivity;
import com.miremex.ui.info_detail.InfoReviewActivity;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.miremex.ui.usercenter.order.OrderTest.detail;
import static com.miremex.ui.usercenter.order.OrderTest.menu;
import static com.miremex.ui.usercenter.order.OrderTest.order;
import static com.miremex.ui.usercenter.order.OrderTest.rows;
import static com.miremex.ui.usercenter.order.OrderTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing a finished order (F6) and an item's reviews: list, post and reply (F7). */
public class ReviewTest extends ShopTestBase {

    @Before
    public void seed() throws Exception {
        // The new ShopServer is built only as a source of seed tables; its arrays take the place
        // of the shared server's three tables.
        ShopServer seed = new ShopServer();
        for (String table : new String[]{"orders", "orderReviews", "reviews"}) server.db.put(table, seed.db.getJSONArray(table));
        login();
    }

    /**
     * Returns the row appended most recently. On an empty table the index is -1 and the lookup
     * fails, so it is only called after something was posted.
     */
    private static JSONObject last(String table) {
        JSONArray rows = server.db.getJSONArray(table);
        return rows.getJSONObject(rows.size() - 1);
    }

    @Test
    public void finishedOrderIsReviewedOnce() throws Exception {
        // Order 504 is the finished order here; its third menu button opens the trader review
        // screen that follow picks up.
        OrderDetailActivity detail = detail(504);
        detail.findViewById(R.id.btn3_ordermenu_orderdetail).performClick();
        final OrderTraderReviewActivity review = follow(detail);
        assertTrue(texts(review.getWindow().getDecorView()).contains("商家：日本代购社"));
        // The middle rating is the one selected; it is stored as iReviewType 2, which is checked
        // below.
        review.findViewById(R.id.middle_rb_order_trader_review).performClick();
        ((EditText) review.findViewById(R.id.content_et_order_trader_review)).setText("发货有点慢");
        review.findViewById(R.id.submit_bn_order_trader_review).performClick();
        // Submitting goes through the server, so the test waits for the screen to finish before it
        // reads the toast and the result code.
        waitFor(review::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        JSONObject stored = last("orderReviews");
        assertEquals(504, stored.getIntValue("iOrderID"));
        assertEquals(2, stored.getIntValue("iReviewType"));
        assertEquals("发货有点慢", stored.getString("strReviewContent"));
        // A fresh detail(504) reads the order again; once reviewed, its menu keeps only delete and
        // logistics, with no review entry.
        assertEquals(Arrays.asList("删除订单", "查看物流"), menu(detail(504)));
    }

    @Test
    public void orderReviewNeedsText() throws Exception {
        // The row count taken first proves that a rejected review stores nothing.
        int before = server.db.getJSONArray("orderReviews").size();
        OrderDetailActivity detail = detail(504);
        detail.findViewById(R.id.btn3_ordermenu_orderdetail).performClick();
        OrderTraderReviewActivity review = follow(detail);
        ((EditText) review.findViewById(R.id.content_et_order_trader_review)).setText("   ");
        review.findViewById(R.id.submit_bn_order_trader_review).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
        assertEquals(before, server.db.getJSONArray("orderReviews").size());
        // The first commodity's iIsReview staying 0 shows the order was not marked as reviewed.
        assertEquals(0, order(504).getJSONArray("ListOrdersCommodity").getJSONObject(0).getIntValue("iIsReview"));
    }

    /** The review screen of an item, opened as the item's detail opens it. */
    private static InfoReviewActivity reviews(int infoId, int isPurchasing) throws Exception {
        InfoDetailModel info = new InfoDetailModel();
        info.setInfoID(infoId);
        info.setInfoTitle("羊毛大衣");
        info.setIsPurchasing(isPurchasing);
        info.setInfoReview(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UIHelper.showInfoReviewActivity(main, info);
        return follow(main);
    }

    private static EditText input(Activity a) {
        return (EditText) a.findViewById(R.id.reviewcontent_et_inforeview);
    }

    @Test
    public void itemReviewsAreListedPostedAndRepliedTo() throws Exception {
        // Item 101 is opened with isPurchasing 1 so both the follow-up list and the purchase list
        // appear.
        final InfoReviewActivity screen = reviews(101, 1);
        final ListView list = (ListView) screen.findViewById(R.id.listview_inforeview);
        waitFor(() -> rows(list).contains("颜色很正，做工不错"));
        assertTrue(rows(list).containsAll(Arrays.asList("2楼", "尺码偏大吗？", "1楼")));
        final ListView bought = (ListView) screen.findViewById(R.id.listview_ordercommodityreview);
        // The purchase list may not be inflated when the screen opens, so the condition checks for
        // null before reading its rows.
        waitFor(() -> bought != null && rows(bought).contains("海外直邮店直购"));

        input(screen).setText("很保暖，推荐");
        screen.findViewById(R.id.send_bn_inforeview).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));   // the list reloads a second later
        // The new post is the last row of reviews; a CiteReviewID of 0 marks it as a post rather
        // than a reply.
        JSONObject posted = last("reviews");
        assertEquals("很保暖，推荐", posted.getString("ReviewContent"));
        assertEquals(0, posted.getIntValue("CiteReviewID"));
        waitFor(() -> rows(list).contains("很保暖，推荐"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // a frame lays the new rows out
        int at = list.getHeaderViewsCount() + 1;   // 尺码偏大吗？ by 小明, now the second row
        // Child index and adapter position are both at, which holds only while the list shows its
        // first row at the top.
        list.performItemClick(list.getChildAt(at), at, 0);
        // The item click shows a popup with a reply button; the application's latest popup window
        // is that one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.reply_bn).performClick();
        // Choosing reply puts the cited author's name into the input hint, here 回复小明:, and the
        // next send is posted as a reply.
        assertEquals("回复小明:", input(screen).getHint().toString());
        input(screen).setText("谢谢分享");
        screen.findViewById(R.id.send_bn_inforeview).performClick();
        // The reply is stored asynchronously, so the test waits until the last row carries its
        // text.
        waitFor(() -> last("reviews").getString("ReviewContent").equals("谢谢分享"));
        // The reply cites review 802, the row clicked above.
        assertEquals(802, last("reviews").getIntValue("CiteReviewID"));
        assertEquals("the cited review stays as listed", "尺码偏大吗？", ((ReviewModel) list.getItemAtPosition(at)).getReviewContent());
    }

    @Test
    public void shortSensitiveOrLoggedOutReviewsAreNotSent() throws Exception {
        int before = server.db.getJSONArray("reviews").size();
        final InfoReviewActivity screen = reviews(104, 2);
        // With isPurchasing 2 the pager holds a single page, so no purchase-review list is shown.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager_inforeviewactivity)).getAdapter().getCount());
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("暂无跟帖"));

        // Two characters fall below the three-character minimum, so the toast asks for more and
        // nothing is sent.
        input(screen).setText("好的");
        screen.findViewById(R.id.send_bn_inforeview).performClick();
        assertEquals("评论至少3个字哦", ShadowToast.getTextOfLatestToast());
        // Text holding markup characters is refused as sensitive before any request.
        input(screen).setText("<SCRIPT>alert(1)");
        screen.findViewById(R.id.send_bn_inforeview).performClick();
        assertEquals("内容含有敏感字符", ShadowToast.getTextOfLatestToast());

        // Clearing the stored user logs out, so the next send starts the login screen instead of
        // posting.
        UserDataUtil.getInstance(context()).clearUserdate();
        input(screen).setText("看起来不错");
        screen.findViewById(R.id.send_bn_inforeview).performClick();
        started(screen, UserLoginActivity.class);
        // The looper is drained so any posting still queued would have run before the row count is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.db.getJSONArray("reviews").size());
    }
}
