/*
 * Robolectric tests drive the coupon screens: the user's list and detail, binding by code, the
 * coupon center and its detail, the red packet after payment and the invite-friends page. They
 * check the text each screen shows, the screen it starts next, and the exchanges and gifts tables
 * of the shared test server. Screens are opened through UIHelper from a bare host activity and
 * picked up with follow. owned counts how many coupons of a gift a user holds, so redeeming and
 * binding are checked by comparing counts before and after. The tall h1200dp configuration lays
 * out more list rows as children, which clickRow needs because it only searches attached rows.
 */
package com.miremex.ui.usercenter.quan;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.library.model.UserExChangeModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.buying.settlement.OrderSuccessShareCouponActivity;
import com.miremex.ui.buying.settlement.PayOKActivity;
import com.miremex.ui.external_web.MallViewActivity;
import com.miremex.ui.quan.QuanDetailActivity;
import com.miremex.ui.quan.QuanListActivity;
import com.miremex.ui.usercenter.ShareCouponActivity;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.AppMetaData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons: my coupons, their detail and use, binding by code, the coupon center and the share-to-get pages. */
@Config(qualifiers = "h1200dp")
public class CouponTest extends ShopTestBase {

    /**
     * A plain activity, fully set up, serves only as the starting point for UIHelper calls and for
     * reading which screen was started next.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Clicks the first row showing the text; returns the row's item. */
    private static Object clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, 0);
                return list.getItemAtPosition(position);
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /**
     * Counts every exchange row matching both user and gift, so a duplicate would show as 2 and a
     * refused bind leaves the count unchanged.
     */
    private static int owned(int userID, int giftID) {
        int n = 0;
        for (Object o : server.db.getJSONArray("exchanges")) {
            JSONObject e = (JSONObject) o;
            if (e.getIntValue("iUserID") == userID && e.getIntValue("GiftID") == giftID) n++;
        }
        return n;
    }

    /**
     * Takes the next started activity from the shadow's queue, so each call consumes one start. If
     * nothing was started, the result is null and reading its component fails.
     */
    private static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static UserQuanActivity myCoupons() throws Exception {
        Activity host = host();
        UIHelper.showUserQuanActivity(host);
        return follow(host);
    }

    /**
     * The detail is opened with type 2 and an empty last argument. The main layout turning visible
     * is taken as the sign that the coupon data has loaded.
     */
    private static UserQuanDetailActivity detail(String giftID, String code) throws Exception {
        Activity host = host();
        UIHelper.showUserQuanDetail(host, giftID, 2, code, "");
        final UserQuanDetailActivity detail = follow(host);
        waitFor(() -> detail.findViewById(R.id.mainlayout_userquandetail).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void myCouponOpensItsDetailCopiesTheCodeAndGoesToItsMall() throws Exception {
        login();
        final UserQuanActivity list = myCoupons();
        waitFor(() -> shown(list).contains("亚马逊50元券") && shown(list).contains("满200减20"));
        // The clicked row's model is kept so its code and password can be compared with the detail
        // screen.
        UserExChangeModel coupon = (UserExChangeModel) clickRow((ListView) list.findViewById(R.id.listview_userquan), "亚马逊50元券");
        final UserQuanDetailActivity detail = follow(list);
        waitFor(() -> shown(detail).contains("美国亚马逊满500减50"));
        assertTrue(coupon.getCouponCode().startsWith("AMZ50-"));
        assertTrue(shown(detail).containsAll(Arrays.asList(coupon.getCouponCode(), coupon.getCouponPwd(), "去使用")));

        ((ViewGroup) detail.findViewById(R.id.couponcode_layout_userquandetail)).getChildAt(2).performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(coupon.getCouponCode(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("券码复制成功！", ShadowToast.getTextOfLatestToast());

        // Using a mall coupon starts MallViewActivity with the mall's address as url and finishes
        // the detail screen.
        detail.findViewById(R.id.usequan_bn_userquandetail).performClick();
        Intent mall = shadowOf(detail).getNextStartedActivity();
        assertEquals(MallViewActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("http://go.shop.example/mall/amazon/", mall.getStringExtra("url"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void couponStatesDecideHowTheyCanBeUsed() throws Exception {
        login();
        // The list marks unused and expired coupons.
        final UserQuanActivity list = myCoupons();
        waitFor(() -> shown(list).contains("双十一满300减30"));
        assertTrue(shown(list).contains("已过期"));
        assertTrue(shown(list).contains("未使用"));

        // A shop-wide coupon has no code rows and leads to the home tab.
        UserQuanDetailActivity shopWide = detail("1", "BYB20-1");
        assertFalse(shown(shopWide).contains("BYB20-1"));
        shopWide.findViewById(R.id.usequan_bn_userquandetail).performClick();
        Intent home = shadowOf(shopWide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // For a shop-wide coupon, the main screen is started with open_main_page_i set to 29.
        assertEquals(29, home.getIntExtra("open_main_page_i", 0));

        // An expired one cannot be used.
        UserQuanDetailActivity expired = detail("4", "D1130-3");
        assertTrue(shown(expired).contains("已过期"));
        assertFalse(expired.findViewById(R.id.usequan_bn_userquandetail).isEnabled());

        // An app build that cannot take shop coupons offers the download page instead.
        Bundle meta = shadowOf(context().getPackageManager())
                .getInternalMutablePackageInfo(context().getPackageName()).applicationInfo.metaData;
        meta.putBoolean("CanUseQuan", false);
        new AppMetaData(context());
        try {
            UserQuanDetailActivity elsewhere = detail("1", "BYB20-1");
            assertTrue(shown(elsewhere).contains("使用示例App下单，才可使用该优惠券，点击下载"));
            elsewhere.findViewById(R.id.usequan_bn_userquandetail).performClick();
            assertEquals(MallViewActivity.class.getName(), next(elsewhere));
        } finally {
            meta.putBoolean("CanUseQuan", true);
            new AppMetaData(context());
        }

        // A user without coupons sees the empty view.
        login("lily", "lily123");
        final UserQuanActivity none = myCoupons();
        waitFor(() -> shown(none).contains("暂无优惠券"));
    }

    @Test
    public void bindingACodeAddsTheCouponAndShowsMyCoupons() throws Exception {
        login();
        UserQuanActivity list = myCoupons();
        // The bind button on my coupons opens BindQuanActivity.
        list.findViewById(R.id.bindquan_bn_userquan).performClick();
        final BindQuanActivity bind = follow(list);
        ((EditText) bind.findViewById(R.id.quanma_et_bindquan)).setText("CASH10");
        bind.findViewById(R.id.submit_bn_bindquan).performClick();
        waitFor(() -> "绑定成功！".equals(ShadowToast.getTextOfLatestToast()));
        // CASH10 gives user 1 gift 3 exactly once.
        assertEquals(1, owned(1, 3));
        // After a successful bind, the screen starts my coupons and finishes itself.
        assertEquals(UserQuanActivity.class.getName(), next(bind));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void bindingNeedsACodeAndALoginAndIsRetriedAfterLogin() throws Exception {
        // No login is done here, so submitting a code shows a toast and starts the login screen
        // for a result.
        Activity host = host();
        UIHelper.showBindQuanActivity(host);
        final BindQuanActivity bind = follow(host);
        EditText code = (EditText) bind.findViewById(R.id.quanma_et_bindquan);
        code.setText("BYB20");
        bind.findViewById(R.id.submit_bn_bindquan).performClick();
        assertEquals("登录后才能绑定哦", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult toLogin = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());

        // Back from a successful login the bind is sent; the server refuses a coupon already owned.
        login();
        // Feeding RESULT_OK back after a real login makes the bind screen send BYB20 again. User 1
        // already owns gift 1, so the server refuses it, the count stays 1 and the screen stays
        // open.
        shadowOf(bind).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, owned(1, 1));
        assertFalse(bind.isFinishing());

        // The empty-code check runs even when logged in, and shows its own toast.
        code.setText("");
        bind.findViewById(R.id.submit_bn_bindquan).performClick();
        assertEquals("请输入优惠券号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponCenterListsOffersAndRedeemsOne() throws Exception {
        login();
        UserQuanActivity mine = myCoupons();
        // The right button of my coupons' title bar opens the coupon center.
        mine.getRightbn_layout().performClick();
        final QuanListActivity center = follow(mine);
        waitFor(() -> shown(center).contains("亚马逊50元券"));
        assertTrue(shown(center).contains("满200减20"));
        // The cash coupon bound by code is not offered in the center.
        assertFalse(shown(center).contains("10元现金券"));
        clickRow((ListView) center.findViewById(R.id.listview_baselist), "亚马逊50元券");
        final QuanDetailActivity detail = follow(center);
        waitFor(() -> shown(detail).contains("美国亚马逊满500减50"));
        assertTrue(shown(detail).contains("有效期：2027-12-31"));

        // Redeeming gift 2 must raise user 1's count by one and lower the stock of the second
        // gifts row by one; with a stock of 5, it becomes 4.
        int before = owned(1, 2), left = server.db.getJSONArray("gifts").getJSONObject(1).getIntValue("GiftCount");
        detail.findViewById(R.id.receive_bn_quan_detail).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, owned(1, 2));
        assertEquals(left - 1, server.db.getJSONArray("gifts").getJSONObject(1).getIntValue("GiftCount"));
        // After redeeming, the detail screen starts my coupons.
        assertEquals(UserQuanActivity.class.getName(), next(detail));

        Activity host = host();
        // Passing a mall key limits the center to that mall's coupons, while the empty key below
        // lists all of them.
        UIHelper.showQuanListActivity(host, "amazon");
        final QuanListActivity mall = follow(host);
        waitFor(() -> shown(mall).contains("亚马逊50元券"));
        assertFalse("a mall's entry lists that mall's coupons alone", shown(mall).contains("满200减20"));
    }

    @Test
    public void expiredOffersCannotBeRedeemedAndRedeemingNeedsALogin() throws Exception {
        // No login is done in this test, so receiving is expected to lead to the login screen.
        Activity host = host();
        UIHelper.showQuanListActivity(host, "");
        final QuanListActivity center = follow(host);
        waitFor(() -> shown(center).contains("双十一满300减30"));
        assertTrue(shown(center).contains("已过期"));

        UIHelper.showQuanDetailActivity(host, "4");
        final QuanDetailActivity expired = follow(host);
        waitFor(() -> shown(expired).contains("双十一专享，满300元减30元"));
        // An expired offer's receive button is disabled.
        assertFalse(expired.findViewById(R.id.receive_bn_quan_detail).isEnabled());

        UIHelper.showQuanDetailActivity(host, "1");
        final QuanDetailActivity open = follow(host);
        waitFor(() -> shown(open).contains("全场满200元减20元"));
        open.findViewById(R.id.receive_bn_quan_detail).performClick();
        assertEquals(UserLoginActivity.class.getName(), next(open));
        // The logged-out attempt adds no exchange; the only one is the row user 1 already owns.
        assertEquals(1, owned(1, 1));
    }

    /**
     * Returns the dialog fragment tagged ShareCouponDialog, or null while the pay-success screen
     * has not shown it.
     */
    private static DialogFragment redPacket(Activity payOk) {
        return (DialogFragment) payOk.getFragmentManager().findFragmentByTag("ShareCouponDialog");
    }

    private static PayOKActivity payOk(String orderID) throws Exception {
        Activity host = host();
        UIHelper.showPayOKActivity(host, orderID);
        return follow(host);
    }

    @Test
    public void aPaidOrderOffersARedPacketThatLeadsToSharing() throws Exception {
        login();
        // The closed order 505 is opened first; by the time the paid order 502 shows its packet,
        // the closed one still has none.
        PayOKActivity closed = payOk("505");
        final PayOKActivity paid = payOk("502");
        waitFor(() -> redPacket(paid) != null);
        assertNull(redPacket(closed));

        // Tapping the packet's image opens the share-coupon screen, whose share button shows a
        // share popup.
        redPacket(paid).getDialog().findViewById(R.id.imageview_notification_dialog).performClick();
        OrderSuccessShareCouponActivity share = follow(paid);
        View shareBn = share.findViewById(R.id.share_bn_order_success_share_coupon);
        assertEquals(View.VISIBLE, shareBn.getVisibility());
        shareBn.performClick();
        assertTrue(shadowOf(share.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void inviteFriendsPageSharesTheApp() throws Exception {
        login();
        Activity host = host();
        UIHelper.showShareCouponActivity(host, "邀请有礼");
        final ShareCouponActivity invite = follow(host);
        final View shareBn = invite.findViewById(R.id.share_bn_share_coupon);
        // The share button becomes visible only after the page has loaded, so the test waits for
        // that.
        waitFor(shareBn::isShown);
        assertTrue(shown(invite).contains("邀请有礼"));
        shareBn.performClick();
        assertTrue(shadowOf(invite.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void inviteFriendsNeedsALoginAndAnOpenOffer() throws Exception {
        // Logged out, the invite page is not opened; the login screen is started instead.
        Activity host = host();
        UIHelper.showShareCouponActivity(host, "邀请有礼");
        assertEquals(UserLoginActivity.class.getName(), next(host));

        // lily has no invite offer, so the page shows its empty message.
        login("lily", "lily123");
        UIHelper.showShareCouponActivity(host, "邀请有礼");
        final ShareCouponActivity invite = follow(host);
        waitFor(() -> shown(invite).contains("暂无邀请活动"));
    }
}
