/*
 * Robolectric tests open the collections, reviews and tip-off screens after a login and check
 * their lists, empty notices and submission against rows in server.db. shown builds a screen and
 * returns its root view for text checks.
 */
package com.miremex.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.info_detail.InfoDetailActivity;
import com.miremex.ui.jd.user_center_uis.PostInfoActivity;
import com.miremex.ui.jd.user_center_uis.UserReviewActivity;
import com.miremex.ui.usercenter.collect.UserCollectActivity;
import com.miremex.ui.usercenter.shareorder.UserCollectionShareOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H11 my collections, H12 my reviews, H13 posting a tip-off. */
public class MineTest extends ShopTestBase {


    /**
     * Builds and sets up the screen, then returns only its root view, for tests that just read
     * texts.
     */
    private static View shown(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView();
    }

    @Test
    public void collectionsListTheCollectedProductsAndOpenThem() throws Exception {
        login();
        UserCollectActivity collect = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
        final View root = collect.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("跑步鞋"));
        ListView list = (ListView) collect.findViewById(R.id.listview_baselist);
        // Clicking row 0 opens the detail screen with the product id 102 in the infoid extra. The
        // right bar button then opens the share-order collections.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getExtras().getInt("infoid"));
        collect.clickRightbn();
        assertEquals(UserCollectionShareOrderActivity.class.getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewsListWhatTheUserWrote() throws Exception {
        login();
        final View root = shown(UserReviewActivity.class);
        waitFor(() -> texts(root).contains("尺码偏大吗？"));
        assertTrue(texts(root).contains("羊毛大衣"));
        // The list must show the question and its product, and must not contain this text.
        assertFalse(texts(root).contains("颜色很正，做工不错"));
    }

    @Test
    public void aUserWithNothingSeesTheEmptyNotices() throws Exception {
        // A user with no collections or reviews is added by hand, without the email, head image or
        // rank that LoginTest's addUser sets, then logged in with its own password.
        JSONObject u = new JSONObject();
        u.put("iUserID", 97);
        u.put("strUserName", "newbie");
        u.put("password", "nb1234");
        u.put("strNickname", "小新");
        u.put("strMobile", "13311112222");
        server.db.getJSONArray("users").add(u);
        login("newbie", "nb1234");
        final View collects = shown(UserCollectActivity.class);
        waitFor(() -> texts(collects).contains("暂无收藏"));
        final View reviews = shown(UserReviewActivity.class);
        waitFor(() -> texts(reviews).contains("暂无评论"));
    }

    @Test
    public void tipOffNeedsTitleLinkAndTextThenReachesTheServer() throws Exception {
        login();
        final PostInfoActivity post = Robolectric.buildActivity(PostInfoActivity.class).setup().get();
        EditText title = (EditText) post.findViewById(R.id.title_et_post_info);
        EditText url = (EditText) post.findViewById(R.id.url_et_post_info);
        EditText content = (EditText) post.findViewById(R.id.content_et_post_info);
        // Each missing field, in the order title, link, content, gets its own toast, and tipoffs
        // stays empty until all three are filled. The stored tip carries the logged-in user's id,
        // 1.
        post.clickRightbn();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        title.setText("跑步鞋降价");
        post.clickRightbn();
        assertEquals("请输入商品链接", ShadowToast.getTextOfLatestToast());
        url.setText("http://mall.example/item/1");
        post.clickRightbn();
        assertEquals("请输入爆料内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.getJSONArray("tipoffs").isEmpty());
        content.setText("今天半价");
        post.clickRightbn();
        waitFor(post::isFinishing);
        assertEquals("爆料成功，感谢您的分享", ShadowToast.getTextOfLatestToast());
        JSONObject tip = server.db.getJSONArray("tipoffs").getJSONObject(0);
        assertEquals("跑步鞋降价", tip.getString("postInfoTitle"));
        assertEquals("1", tip.getString("userID"));
    }
}
