/*
 * Drives the consult and contact screens under Robolectric. Each test starts from the main
 * screen's user-center tab or a UIHelper launch, follows the screen it started, and waits for
 * contacts loaded from the test server. It then taps rows or buttons and checks the system
 * clipboard, the latest toast or the next started intent. The hook that runs before each test sets
 * PushUtil's first-time flag to false. The helpers keep no state of their own; clipboard and next
 * read what earlier taps left behind, so they must come after the action they check.
 */
package com.miremex.ui.common;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.ShopTestBase;
import com.miremex.meiyahaitao.android.R;
import com.miremex.model.ChatOrderInfoModel;
import com.miremex.ui.MainActivity;
import com.miremex.ui.kefu.ConsultActivity;
import com.miremex.ui.usercenter.AboutActivity;
import com.miremex.ui.usercenter.ContactusAcrivity;
import com.miremex.ui.usercenter.GuanzhuActivity;
import com.miremex.ui.usercenter.TraderConsultActivity;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.util.UIHelper;
import com.miremex.util.push.PushUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consulting the official service or a trader (L1, L2) and contact us (L3). */
public class ConsultTest extends ShopTestBase {

    @Before
    public void noSubscriptionPrompt() throws Exception {
        // Runs before every test, so any screen that reads PushUtil's first-time flag sees it as
        // already false.
        new PushUtil(context()).setIsFirstTime(false);
    }

    private static MainActivity userCenter() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fifth tab button is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabbutton_05).performClick();
        return main;
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads item 0 of the primary clip; if nothing was copied yet getPrimaryClip gives null
        // and the call throws, which fails the test.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Taps the contact row of the list (the row's button sends the same). */
    private static void tapRow(Activity screen, int listId, int row) {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows already on screen can be tapped; the tests use row 0.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** The first row of the list that shows the text, or -1. */
    private static int row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row view for each position, so its
            // texts can be read without the list being laid out; the scan stops at the first
            // match.
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
        }
        return -1;
    }

    private static Intent next(Activity from) {
        // Each call takes the oldest start that the activity recorded and removes it, so two calls
        // in a row return two different intents.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void theOfficialServiceShowsItsContactsFromTheServerAndCopiesTheWeChatId() throws Exception {
        MainActivity main = userCenter();
        main.findViewById(R.id.right_layout_barsetting).performClick();
        final ConsultActivity consult = follow(main);
        final View root = consult.getWindow().getDecorView();
        // The contacts come from the server after the screen opens, so the row is tapped only once
        // its text is shown.
        waitFor(() -> texts(root).contains("官方客服：shop_service"));
        tapRow(consult, R.id.weixin_rv_consult, 0);
        assertEquals("shop_service", clipboard());
        assertEquals("微信号已复制，请在微信中添加", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTraderOfMyOrdersIsConsultedAboutTheOrder() throws Exception {
        login();
        MainActivity main = userCenter();
        UIHelper.showTraderConsultActivity(main, true,
                new ChatOrderInfoModel("501", "待发货", "美国亚马逊", "羊毛大衣 x1", ""));
        final TraderConsultActivity traders = follow(main);
        final ListView list = (ListView) traders.findViewById(R.id.lv_trader_consult);
        // Waits for an index above 0, not just a match, because index 0 belongs to the official
        // service row that is checked next.
        waitFor(() -> row(list, "海外直邮店") > 0);
        assertEquals(0, row(list, "官方客服"));
        // One official-service row plus three trader rows, each trader listed once.
        assertEquals("each trader of my orders once", 1 + 3, list.getAdapter().getCount());
        // No row view is passed; the click goes by the position of the direct-mail shop's row.
        list.performItemClick(null, row(list, "海外直邮店"), 0);

        final ConsultActivity consult = follow(traders);
        final View root = consult.getWindow().getDecorView();
        assertEquals("海外直邮店", ((TextView) consult.findViewById(R.id.title_barsetting)).getText().toString());
        waitFor(() -> texts(root).contains("直邮店客服：10000001"));
        // Built from the fields of the ChatOrderInfoModel passed above: order number 501, its
        // status, the mall and the goods line, one per line; the empty fifth argument adds no
        // line.
        String question = "订单编号：501\n订单状态：待发货\n商城：美国亚马逊\n羊毛大衣 x1";
        assertEquals(question, ((TextView) consult.findViewById(R.id.content_tv_consult)).getText().toString());
        consult.findViewById(R.id.copy_bn_consult).performClick();
        assertEquals(question, clipboard());
        tapRow(consult, R.id.qq_rv_consult, 0);
        // The QQ row opens a chat URI that carries the contact's number 10000001 as uin.
        assertEquals(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10000001"), next(consult).getData());
    }

    @Test
    public void consultingNeedsALoginAndATraderWithoutContactsSaysSo() throws Exception {
        MainActivity main = userCenter();
        UIHelper.showTraderConsultActivity(main);
        // With no login, the trader consult launch starts the login screen instead.
        assertEquals(UserLoginActivity.class.getName(), next(main).getComponent().getClassName());

        // Opens consulting for trader 3 directly; the test expects the no-contacts message and a
        // hidden content area.
        UIHelper.showConsultActivity(main, 3, "全球代购");
        final ConsultActivity consult = follow(main);
        final View root = consult.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("暂无客服联系方式"));
        assertEquals(View.GONE, consult.findViewById(R.id.content_layout_consult).getVisibility());
    }

    @Test
    public void aboutLeadsToContactUsWithTheShopsContactsAndToFollowUs() throws Exception {
        MainActivity main = userCenter();
        ((ListView) main.findViewById(R.id.settings_lv_usercenter)).performItemClick(null, 5, 5);
        AboutActivity about = follow(main);
        about.findViewById(R.id.contact_tv_about).performClick();
        final ContactusAcrivity contact = follow(about);
        final View root = contact.getWindow().getDecorView();
        // Both the WeChat and the hotline contact must be shown before either row is tapped.
        waitFor(() -> texts(root).contains("官方客服：shop_service") && texts(root).contains("客服热线：400-000-0000"));
        tapRow(contact, R.id.phone_rv_contactus, 0);
        Intent dial = next(contact);
        // The phone row only opens the dialer with the number filled in; it does not place the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
        tapRow(contact, R.id.weixin_rv_contactus, 0);
        assertEquals("shop_service", clipboard());
        assertEquals("微信号已复制", ShadowToast.getTextOfLatestToast());

        // About is still the screen that starts the follow-us screen, so the next start is read
        // from about.
        about.findViewById(R.id.guanzhu_tv_about).performClick();
        GuanzhuActivity follow = follow(about);
        assertTrue(texts(follow.getWindow().getDecorView()).contains("关注我们"));
    }
}
