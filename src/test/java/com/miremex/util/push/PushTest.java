/*
 * Robolectric tests of push routing, push subscription and settings, and deep links into the main
 * screen. They read alias, tags, silence hours and the default notification builder back from
 * JPushInterface after driving the screens. Before each test the alias and tags are cleared, and
 * the application's queue of started activities is drained, so each test sees only the starts it
 * causes. next idles the main looper and then takes one started activity, and opened simulates
 * tapping a notification whose extra JSON decides where the app goes.
 */
package com.miremex.util.push;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.ShopTestBase;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.external_web.MallViewActivity;
import com.miremex.ui.info_detail.InfoDetailActivity;
import com.miremex.ui.topic.TopicActivity;
import com.miremex.ui.usercenter.PushConfigActivity;
import com.miremex.ui.usercenter.PushSubActivity;
import com.miremex.ui.usercenter.quan.UserQuanActivity;
import com.miremex.ui.usercenter.message.UserMessageActivity;
import com.miremex.ui.usercenter.order.OrderLogisticListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push routing (K3), push subscription and settings (K4) and deep links into the main screen (K5). */
public class PushTest extends ShopTestBase {

    @Before
    public void noPushStateYet() throws Exception {
        // The empty loop discards every intent still queued from earlier work.
        JPushInterface.setAliasAndTags(context(), null, new HashSet<String>(), null);
        while (next() != null) ;
    }

    private static Intent next() {
        // Idling first lets starts posted to the main looper happen before the queue is read; the
        // result is null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen the app opens when the user taps a notification carrying this extra JSON. */
    private static Intent opened(String extraJson) {
        JPushInterface.openNotification(context(), "比价提醒", "有新消息", extraJson);
        return next();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void tappingANotificationOpensTheInfoItNames() {
        Intent detail = opened("{\"infoid\":101}");
        assertOpens(InfoDetailActivity.class, detail);
        assertEquals(101, detail.getIntExtra("infoid", 0));
        assertEquals("MyReceiver", detail.getStringExtra("fromtag"));
    }

    @Test
    public void eachPushTypeOpensItsScreenAndThePrivateOnesOnlyWhenLoggedIn() throws Exception {
        // Logged out, message pushes (type 2) and logistics pushes (type 1) open nothing, while
        // topic, web and type 9 pushes still open their screens.
        assertNull(opened("{\"pushType\":2}"));
        assertNull(opened("{\"pushType\":1,\"pushParam\":\"7\"}"));
        assertOpens(TopicActivity.class, opened("{\"pushType\":4,\"pushParam\":\"3\"}"));
        assertNull("a topic push without a number opens nothing", opened("{\"pushType\":4,\"pushParam\":\"x\"}"));
        // A redirectUrl is opened as an ACTION_VIEW intent on that address.
        Intent web = opened("{\"redirectUrl\":\"http://m.shop.example/sale\"}");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://m.shop.example/sale"), web.getData());
        assertOpens(MainActivity.class, opened("{\"pushType\":9}"));

        login();
        assertOpens(UserMessageActivity.class, opened("{\"pushType\":2}"));
        // Logged in, type 1 opens the logistics list, with pushParam 7 turned into an integer
        // orderID extra.
        Intent logistics = opened("{\"pushType\":1,\"pushParam\":\"7\"}");
        assertOpens(OrderLogisticListActivity.class, logistics);
        assertEquals(7, logistics.getIntExtra("orderID", 0));
        assertOpens(UserQuanActivity.class, opened("{\"pushType\":6}"));
    }

    @Test
    public void firstStartAsksForSubscriptionsAndSavesThemAsPushTags() throws Exception {
        login();
        // On a first start after login, the main screen opens the subscription screen, which
        // follow picks up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PushSubActivity sub = follow(main);
        ListView topics = (ListView) sub.findViewById(R.id.lv_push_sub);
        // Checking the first topic and pressing the title bar's right button saves the
        // subscription.
        topics.performItemClick(null, 0, 0);
        sub.findViewById(R.id.right_layout_barsetting).performClick();

        assertEquals("订阅已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(sub.isFinishing());
        // The alias becomes miremex_1. The tags hold the chosen topic, the mall tags and 全体, while
        // PushUtil keeps only the chosen topic 母婴.
        assertEquals("miremex_1", JPushInterface.getAlias());
        assertEquals(new HashSet<String>(Arrays.asList("海淘_母婴", "海淘_今日头条", "海淘_商城_美国亚马逊", "海淘_商城_amazon", "全体")),
                JPushInterface.getTags());
        assertEquals(Collections.singleton("母婴"), new PushUtil(context()).getPushTagSet());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull("asked only once", next());
        PushSubActivity again = Robolectric.buildActivity(PushSubActivity.class).setup().get();
        // Reopening the subscription screen checks the saved topic again from what PushUtil
        // stored.
        assertTrue(((ListView) again.findViewById(R.id.lv_push_sub)).isItemChecked(0));
    }

    @Test
    public void settingsSwitchPushSoundVibrationAndQuietHours() throws Exception {
        login();
        // Marking the start as not the first keeps the main screen from opening subscriptions, so
        // the settings tab can be reached.
        new PushUtil(context()).setIsFirstTime(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabbutton_05).performClick();
        ((ListView) main.findViewById(R.id.settings_lv_usercenter)).performItemClick(null, 2, 2);
        PushConfigActivity config = follow(main);

        // Turning the sound off leaves only vibration in the notification defaults; turning
        // vibration off then leaves only lights.
        config.findViewById(R.id.sound_sw_push_config).performClick();
        assertEquals(Notification.DEFAULT_VIBRATE, JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults);
        config.findViewById(R.id.vibration_sw_push_config).performClick();
        assertEquals(Notification.DEFAULT_LIGHTS, JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults);

        // The quiet switch toggles the silence hours between 0 to 0 and the default 23 to 8.
        config.findViewById(R.id.quiet_sw_push_config).performClick();
        assertArrayEquals(new int[]{0, 0}, JPushInterface.getSilenceHours());
        config.findViewById(R.id.quiet_sw_push_config).performClick();
        assertArrayEquals(new int[]{23, 8}, JPushInterface.getSilenceHours());
        TextView quietTime = (TextView) config.findViewById(R.id.quiettime_tv_push_config);
        quietTime.performClick();
        // The picker shows two list dialogs, start hour then end hour; the item index is the hour,
        // so items 22 and 7 give 22:00 to 7:00.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(22);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        assertEquals("免打扰时段  22:00 - 7:00", quietTime.getText().toString());
        assertArrayEquals(new int[]{22, 7}, JPushInterface.getSilenceHours());

        // Push off clears the alias and tags and saves the switch as off; push on restores the
        // tags, including 全体.
        config.findViewById(R.id.push_sw_push_config).performClick();
        assertEquals("", JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().isEmpty());
        assertFalse(new PushUtil(context()).getPushSwitchState());
        config.findViewById(R.id.push_sw_push_config).performClick();
        assertTrue(JPushInterface.getTags().contains("全体"));
        assertTrue(new PushUtil(context()).getPushSwitchState());
        // With quiet hours off, turning push off and on again must not bring back the default 23
        // to 8.
        config.findViewById(R.id.quiet_sw_push_config).performClick();
        config.findViewById(R.id.push_sw_push_config).performClick();
        config.findViewById(R.id.push_sw_push_config).performClick();
        assertArrayEquals("push on again keeps quiet hours off", new int[]{0, 0}, JPushInterface.getSilenceHours());

        config.findViewById(R.id.sub_tv_push_config).performClick();
        assertOpens(PushSubActivity.class, next());
    }

    @Test
    public void deepLinksOpenTheScreenTheyNameAlsoWhileMainRuns() {
        new PushUtil(context()).setIsFirstTime(false);
        // The link's host and path name the item, so the main screen starts InfoDetailActivity
        // with infoid 101.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("biyabimain://www.shop.example/info/101"))).setup();
        Intent detail = next();
        assertOpens(InfoDetailActivity.class, detail);
        assertEquals(101, detail.getIntExtra("infoid", 0));

        // A link delivered while the main screen is running, with another host, opens
        // MallViewActivity on the same address using http.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("biyabimain://m.shop.example/sale")));
        Intent web = next();
        assertOpens(MallViewActivity.class, web);
        assertEquals("http://m.shop.example/sale", web.getStringExtra("url"));
        // An intent carrying only the tab extra must not replay the last link.
        main.newIntent(new Intent().putExtra("open_main_page_i", 28));
        assertNull("switching tabs opens no link again", next());
    }
}
