/*
 * Robolectric tests drive the user tab of MainActivity and the screens it opens, both logged in
 * and logged out. userTab builds MainActivity, selects the fifth tab and keeps the activity in
 * main; opened then reads main to name the next started screen, so userTab must run first in each
 * test. Tests check the header, grid and settings list against server.db rows. They also cover
 * login from the tab, check-in, logout, settings storage, and the profile screen's avatar and
 * mobile flows.
 */
package com.miremex.ui.usercenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.jd.user_center.AgreementActivity;
import com.miremex.ui.shareorder.fragment.ShareOrderListFragment;
import com.miremex.ui.shareorder.fragment.ShareOrderMainFragment;
import com.miremex.ui.jd.user_center_uis.PostInfoActivity;
import com.miremex.ui.jd.user_center_uis.UserReviewActivity;
import com.miremex.ui.usercenter.address.UserAddressListActivity;
import com.miremex.ui.usercenter.collect.UserCollectActivity;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.ui.usercenter.message.UserMessageActivity;
import com.miremex.ui.usercenter.mobilecomplete.UserMobileCompleteActivity;
import com.miremex.ui.usercenter.order.OrderManagerActivity;
import com.miremex.ui.usercenter.quan.UserQuanActivity;
import com.miremex.util.UserDataUtil;
import com.miremex.util.push.PushUtil;
import com.miremex.view.EditText.EditTextWithClearBn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterTest extends ShopTestBase {

    /**
     * Set by userTab and read by opened and mineShareOrders; it is null until userTab runs.
     */
    private MainActivity main;


    /** MainActivity with the user tab (the fifth) selected. */
    private View userTab() {
        // Idling after the tab click runs queued main-looper work so the tab's content is in
        // place; the returned root view is the one that holds the grid.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabbutton_05).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.usermenu_gv_usercenter).getRootView();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call reports a started screen
     * only once; null means the last action started nothing.
     */
    private String opened() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void userTabShowsTheUserAndOpensTheScreensOfItsGridAndSettings() throws Exception {
        login();
        final View tab = userTab();
        // waitFor covers the load of the user's info; rank and score are then compared as strings
        // with the first users row.
        waitFor(() -> "小明".equals(text(tab, R.id.title_barsetting)));
        JSONObject user = server.db.getJSONArray("users").getJSONObject(0);
        assertEquals(user.getString("iUserRank"), text(tab, R.id.rank_tv_usercenter));
        assertEquals(user.getString("UserScore"), text(tab, R.id.scores_tv_usercenter));
        // one unread system message: red dots on the tab button and on the messages cell
        waitFor(() -> main.findViewById(R.id.hint_red_dot_user_center).getVisibility() == View.VISIBLE);
        GridView grid = (GridView) tab.findViewById(R.id.usermenu_gv_usercenter);
        // Position 4 of the grid is the messages cell, built through the adapter so its red dot
        // can be read.
        View messages = grid.getAdapter().getView(4, null, grid);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.reddot_user_menu).getVisibility());

        // Grid positions 0 to 5 map in order to these screens. opened consumes each intent, so
        // every click is checked on its own.
        Class<?>[] gridScreens = {OrderManagerActivity.class, UserCollectActivity.class, UserQuanActivity.class,
                UserReviewActivity.class, UserMessageActivity.class, UserAddressListActivity.class};
        for (int i = 0; i < gridScreens.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(gridScreens[i].getName(), opened());
        }
        // Settings rows are addressed by position: 1 opens the agreement, 2 push settings and 5
        // about, while 3 opens the share popup instead of a screen.
        ListView settings = (ListView) tab.findViewById(R.id.settings_lv_usercenter);
        settings.performItemClick(null, 1, 0);
        assertEquals(AgreementActivity.class.getName(), opened());
        settings.performItemClick(null, 2, 1);
        assertEquals(PushConfigActivity.class.getName(), opened());
        settings.performItemClick(null, 5, 4);
        assertEquals(AboutActivity.class.getName(), opened());
        settings.performItemClick(null, 3, 2);
        assertTrue(shadowOf(main.getApplication()).getLatestPopupWindow() instanceof SharePop_forUserCenter);
        // When logged in, the bar's left area opens the tip-off screen and the avatar opens the
        // profile.
        tab.findViewById(R.id.left_layout_barsetting).performClick();
        assertEquals(PostInfoActivity.class.getName(), opened());
        tab.findViewById(R.id.iv_usercenter).performClick();
        assertEquals(UserDataActivity.class.getName(), opened());
        // the settings screens work: a switch is stored, About leads on to feedback
        PushConfigActivity config = Robolectric.buildActivity(PushConfigActivity.class).setup().get();
        // The sound state is read from a new PushUtil before and after the click, so the toggle
        // must be stored and not only shown.
        boolean sound = new PushUtil(config).getPushSoundState();
        config.findViewById(R.id.sound_sw_push_config).performClick();
        assertEquals(!sound, new PushUtil(config).getPushSoundState());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.feedback_tv_about).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutTheTabOffersLoginInsteadOfItsScreens() throws Exception {
        // Logged out, the check-in button reads as the login entry, the score is a dash and there
        // is no logout row. Grid cells, that button and the bar's left area all open the login
        // screen.
        View tab = userTab();
        assertEquals("登录", text(tab, R.id.checkin_bn_usercenter));
        assertEquals("-", text(tab, R.id.scores_tv_usercenter));
        assertFalse(texts(tab).contains("退出账号"));
        ((GridView) tab.findViewById(R.id.usermenu_gv_usercenter)).performItemClick(null, 1, 1);
        assertEquals(UserLoginActivity.class.getName(), opened());
        tab.findViewById(R.id.checkin_bn_usercenter).performClick();
        assertEquals(UserLoginActivity.class.getName(), opened());
        tab.findViewById(R.id.left_layout_barsetting).performClick();
        assertEquals(UserLoginActivity.class.getName(), opened());
    }

    @Test
    public void loginFromTheTabShowsTheUserBeforeTheShareOrderTabWasEverShown() throws Exception {
        final View tab = userTab();
        ((GridView) tab.findViewById(R.id.usermenu_gv_usercenter)).performItemClick(null, 2, 2);
        // Grid item 2, tapped while logged out, starts login. That intent is used both to build
        // the login screen and as the request when its result is fed back to main.
        Intent request = shadowOf(main).getNextStartedActivity();
        final UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, request).setup().get();
        login.findViewById(R.id.zhanghaodenglu_layout_userlogin).performClick();
        ((EditTextWithClearBn) login.findViewById(R.id.multiaccount_et_userlogin)).setText("demo");
        ((EditTextWithClearBn) login.findViewById(R.id.password_et_userlogin)).setText("demo123");
        login.findViewById(R.id.zhanghaologin_bn_userlogin).performClick();
        waitFor(login::isFinishing);
        // receiveResult passes the login screen's own result code and intent to main, as a real
        // return would.
        shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitFor(() -> "小明".equals(text(tab, R.id.title_barsetting)));
        final long answered = System.currentTimeMillis() + 1000;   // the 我的 list's request, sent with the result
        // Waits on the wall clock until one second past that point rather than on a condition,
        // leaving time for that request to be answered before the tab switch.
        waitFor(() -> System.currentTimeMillis() > answered);

        // the share-order tab, shown later, lists demo's own posts under 我的
        main.findViewById(R.id.tabbutton_03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // instance is a static field of the share-order fragment; page 2 of its pager is the
        // user's own list, which must show demo's post.
        ShareOrderMainFragment shareOrders = ShareOrderMainFragment.instance;
        shareOrders.getViewPager().setCurrentItem(2);
        final Fragment mine = ((android.support.v4.app.FragmentPagerAdapter) shareOrders.getViewPager().getAdapter()).getItem(2);
        waitFor(() -> mine.getView() != null && texts(mine.getView()).contains("宝宝很爱喝"));
    }

    @Test
    public void checkInCountsTheDayOnceAndShowsTheRun() throws Exception {
        login();
        final View tab = userTab();
        final Button checkIn = (Button) tab.findViewById(R.id.checkin_bn_usercenter);
        // The button is enabled with the check-in label only after the user's status loads. One
        // click shows a one-day run and leaves the button disabled, and the first row then records
        // one check-in and a score of 15.
        waitFor(() -> checkIn.isEnabled() && "签到".equals(checkIn.getText().toString()));
        checkIn.performClick();
        waitFor(() -> "连续签到1天".equals(checkIn.getText().toString()));
        assertFalse(checkIn.isEnabled());
        JSONObject user = server.db.getJSONArray("users").getJSONObject(0);
        assertEquals(1, user.getIntValue("CheckInCount"));
        assertEquals(15, user.getIntValue("UserScore"));
    }

    @Test
    public void logoutAfterConfirmClearsTheUserAndResetsTheTab() throws Exception {
        login();
        final View tab = userTab();
        waitFor(() -> texts(tab).contains("退出账号"));
        ListView settings = (ListView) tab.findViewById(R.id.settings_lv_usercenter);
        // logout stays null unless a Button child of the list carries the logout label; only
        // children currently in the list are searched.
        View logout = null;
        for (int i = 0; i < settings.getChildCount(); i++) {
            View v = settings.getChildAt(i);
            if (v instanceof Button && "退出账号".equals(((Button) v).getText().toString())) logout = v;
        }
        // The share-order tab is shown once so that its mine page exists. Its no-user notice is
        // taken from that page and must be hidden while logged in.
        main.findViewById(R.id.tabbutton_03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mineNotice = mineShareOrders().getView().findViewById(R.id.container_notify_no_user);
        main.findViewById(R.id.tabbutton_05).performClick();
        assertEquals(View.GONE, mineNotice.getVisibility());
        logout.performClick();
        // Logout asks for confirmation. After the positive button and an idle, the stored user is
        // gone and the tab returns to its logged-out labels. Both red dots are hidden and the mine
        // page's notice is visible again.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定退出当前账号？"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserDataUtil.getInstance(context()).isLogin());
        assertEquals("登录", text(tab, R.id.checkin_bn_usercenter));
        assertEquals("我", text(tab, R.id.title_barsetting));
        assertFalse(texts(tab).contains("退出账号"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.hint_red_dot_user_center).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.hint_red_dot_cart).getVisibility());
        // the share-order tab's "mine" page asks for a login again
        assertEquals(View.VISIBLE, mineNotice.getVisibility());
    }

    /** The "我的" page of the share-order tab (its third page). */
    private ShareOrderListFragment mineShareOrders() {
        // Searches the activity's fragments for the share-order tab and returns its third child
        // fragment; the test fails if the tab was never created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareOrderMainFragment) {
                return (ShareOrderListFragment) f.getChildFragmentManager().getFragments().get(2);
            }
        }
        throw new AssertionError("no share-order tab");
    }

    @Test
    public void profileShowsTheUserAndUploadsACroppedCameraAvatar() throws Exception {
        login();
        UserDataActivity profile = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        assertTrue(texts(profile.getWindow().getDecorView()).containsAll(Arrays.asList("小明", "demo@example.com", "13800000000")));
        // With a mobile already set, tapping the mobile row starts nothing.
        profile.findViewById(R.id.mobile_layout_userdata).performClick();
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
        profile.findViewById(R.id.avatars_layout).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 400 by 300 JPEG is written to the EXTRA_OUTPUT path, with its folders created, so the
        // camera result has a file to work on; the screen then asks for a crop.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result hands back a 200 by 200 bitmap in the data extra. The upload sets the
        // first user's HeadImage, adds an images entry and ends with the success toast.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        final JSONObject user = server.db.getJSONArray("users").getJSONObject(0);
        waitFor(() -> !user.getString("HeadImage").isEmpty());
        assertTrue(server.db.getJSONObject("images").size() > 0);
        waitFor(() -> "更新头像成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileWithoutAMobileOffersBindingAndShowsTheBoundNumber() throws Exception {
        login();
        UserDataUtil users = UserDataUtil.getInstance(context());
        UserInfoModel info = users.getUserInfo();
        // The stored mobile is cleared before the profile screen is built, so the screen shows the
        // bind label and its row opens mobile binding for user 1.
        info.setStrMobile("");
        users.setUserInfo(info);
        UserDataActivity profile = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        TextView mobile = (TextView) profile.findViewById(R.id.mobile_tv_userdata);
        assertEquals("绑定手机号", mobile.getText().toString());
        profile.findViewById(R.id.mobile_layout_userdata).performClick();
        Intent bind = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserMobileCompleteActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("1", bind.getStringExtra("userID"));
        // Once the stored info has a number again, an OK result from binding makes the open screen
        // show that number.
        info.setStrMobile("13511112222");
        users.setUserInfo(info);
        shadowOf(profile).receiveResult(bind, Activity.RESULT_OK, null);
        assertEquals("13511112222", mobile.getText().toString());
    }
}
