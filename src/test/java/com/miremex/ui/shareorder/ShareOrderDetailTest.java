/*
 * Tests the share-order detail screen, opened through UIHelper.showShareOrderDetailActivity from a
 * bare host activity and filled from the test server's post, like and ssReviews data. The first
 * test seeds a reply that cites review 901 and checks the loaded post, like heads, suggestions and
 * comment rows. It then posts a comment and a reply through the bottom input and follows the
 * product, author and like-list links. The second covers a missing SSID, sharing before loading
 * ends, commenting while logged out and empty comment text. review() finds a comment in the server
 * table and comment() finds it in the shown list, both by its text.
 */
package com.miremex.ui.shareorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.info_detail.InfoDetailActivity;
import com.miremex.ui.shareorder.ui.LikeListActivity;
import com.miremex.ui.shareorder.ui.ShareOrderDetailActivity;
import com.miremex.ui.shareorder.ui.UserShareOrderListActivity;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.util.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A share order's own screen: the post, who liked it, its comments and replies, the product it shows. */
public class ShareOrderDetailTest extends ShareOrderTestBase {

    /**
     * Starts the detail screen for ssid and author from a fresh host activity, then follows the
     * started intent into the new activity.
     */
    private static ShareOrderDetailActivity open(int ssid, int author) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showShareOrderDetailActivity(host, ssid, author);
        return follow(host);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first ssReviews row with this ReviewContent, or null when none has it.
     */
    private static JSONObject review(String content) {
        for (Object o : server.db.getJSONArray("ssReviews"))
            if (content.equals(((JSONObject) o).getString("ReviewContent"))) return (JSONObject) o;
        return null;
    }

    /** Position of the comment with this text in the shown list. */
    private static int comment(ListView comments, String content) {
        // Each row is rendered fresh through getView(i, null, ...) and its texts are searched; the
        // first match wins, and -1 means no row shows content.
        for (int i = 0; i < comments.getAdapter().getCount(); i++)
            if (texts(comments.getAdapter().getView(i, null, comments)).contains(content)) return i;
        return -1;
    }

    @Test
    public void detailShowsThePostAndTakesACommentAndAReply() throws Exception {
        // Seeds review 950 on post 701, written by user 2 and citing review 901, so its row should
        // show the reply word and both users' names.
        JSONObject lily = new JSONObject();
        lily.put("ReviewID", 950);
        lily.put("SSID", 701);
        lily.put("UserID", 2);
        lily.put("ReviewContent", "谢谢喜欢");
        lily.put("CiteReviewID", 901);
        lily.put("ReviewTime", "2026-12-06T22:00:00.000");
        server.db.getJSONArray("ssReviews").add(lily);
        login();
        final ShareOrderDetailActivity detail = open(701, 2);
        final ListView comments = (ListView) detail.findViewById(R.id.lv_comment_list);
        final GridView likes = (GridView) detail.findViewById(R.id.gv_like_user_heads);
        final GridView mayLike = (GridView) detail.findViewById(R.id.gv_guess_you_like);
        // The screen is ready when the product title has loaded, two comments are listed and both
        // grids have adapters.
        waitFor(() -> "羊毛大衣".equals(text(detail, R.id.tv_goodDetail_title1)) && comments.getAdapter() != null
                && comments.getAdapter().getCount() == 2 && likes.getAdapter() != null && mayLike.getAdapter() != null);
        assertEquals("莉莉", text(detail, R.id.tv_username));
        assertEquals("入手的羊毛大衣，很暖和", text(detail, R.id.tv_shareOrder_infomation));
        assertEquals(1, likes.getAdapter().getCount());
        assertTrue(mayLike.getAdapter().getCount() > 0);
        assertTrue(texts(comments.getAdapter().getView(comment(comments, "谢谢喜欢"), null, comments))
                .containsAll(java.util.Arrays.asList("莉莉", "回复", "小明")));

        // Tapping the comment area shows the bottom input.
        detail.findViewById(R.id.comment_container).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom_input_container).getVisibility());
        EditText et = (EditText) detail.findViewById(R.id.et);
        et.setText("颜色很正");
        // IME_ACTION_SEND submits the text; a plain comment is stored with CiteReviewID 0, and the
        // list grows from 2 to 3.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> review("颜色很正") != null && comments.getAdapter().getCount() == 3);
        assertEquals("评论成功", toast());
        assertEquals(0, review("颜色很正").getIntValue("CiteReviewID"));

        // Tapping one's own comment hides the input, while tapping another user's comment sets a
        // reply hint; the reply then cites review 950.
        int own = comment(comments, "好看！"), lilys = comment(comments, "谢谢喜欢");
        comments.performItemClick(comments.getAdapter().getView(own, null, comments), own, own);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom_input_container).getVisibility());
        comments.performItemClick(comments.getAdapter().getView(lilys, null, comments), lilys, lilys);
        assertEquals("回复莉莉:", et.getHint().toString());
        et.setText("不客气");
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> review("不客气") != null);
        assertEquals(950, review("不客气").getIntValue("CiteReviewID"));

        // The product area starts InfoDetailActivity and the avatar starts
        // UserShareOrderListActivity; the like list is then opened for post 701 and must show the
        // user who liked it.
        detail.findViewById(R.id.ll_shareOrder_goodDetail_container).performClick();
        Intent product = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), product.getComponent().getClassName());
        detail.findViewById(R.id.iv_user).performClick();
        assertEquals(UserShareOrderListActivity.class.getName(), started(detail));
        UIHelper.showShareOrderLikeList(detail, 701);
        final LikeListActivity likers = follow(detail);
        waitFor(() -> texts(likers.getWindow().getDecorView()).contains("小明"));
    }

    @Test
    public void emptyCommentMissingSsidEarlyShareAndLoggedOutCommentGetTheirAnswers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started with no SSID extra, the screen reports -1 in its error toast.
        host.startActivity(new Intent(host, ShareOrderDetailActivity.class));
        follow(host);
        assertEquals("ssid错误: -1", toast());

        // a server that takes the request and never answers: the post is still loading
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())) {
            // Port 0 binds any free loopback port; the main domain is pointed at it and
            // freshSingletons() is called so that clients pick it up. The socket accepts but never
            // replies, and it is closed when the try block ends.
            com.miremex.library.StaticDataUtil.setMainDomain("127.0.0.1:" + silent.getLocalPort());
            freshSingletons();
            ShareOrderDetailActivity loading = open(701, 2);
            // Sharing while the post is still loading is refused with a toast.
            loading.findViewById(R.id.btn_share).performClick();
            assertEquals("加载完成才能分享哦", toast());
        }
        // pointAtServer() is needed before the next open, so requests reach the test server again.
        pointAtServer();
        final ShareOrderDetailActivity detail = open(701, 2);
        waitFor(() -> "莉莉".equals(text(detail, R.id.tv_username)));
        // Still logged out at this point, so the comment button starts the login screen.
        detail.findViewById(R.id.comment_container).performClick();
        assertEquals(UserLoginActivity.class.getName(), started(detail));

        login();
        final ShareOrderDetailActivity again = open(701, 2);
        waitFor(() -> "莉莉".equals(text(again, R.id.tv_username)));
        // The review count is taken first; a whitespace-only comment is refused, and after idling
        // the server table must still hold the same number.
        int reviews = server.db.getJSONArray("ssReviews").size();
        again.findViewById(R.id.comment_container).performClick();
        EditText et = (EditText) again.findViewById(R.id.et);
        et.setText("   ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("发送内容不能为空", toast());
        idle(200);
        assertEquals(reviews, server.db.getJSONArray("ssReviews").size());
    }
}
