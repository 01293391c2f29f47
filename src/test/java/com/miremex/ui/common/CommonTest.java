/*
 * Robolectric tests of shared screens, most of them reached from MainActivity's user-centre tab:
 * the share popup, zooming and saving an image, the help and agreement web pages, the mall web
 * view, feedback, and the rate and recommend rows. The helpers open that tab, click settings rows
 * by position, fetch the latest popup, read the clipboard and read a screen's title bar. Each test
 * then follows the started screen and checks views, toasts, started intents or the data the server
 * stored. Before every test the push first-time flag is set false.
 */
package com.miremex.ui.common;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.external_web.MallViewActivity;
import com.miremex.ui.jd.user_center.AgreementActivity;
import com.miremex.ui.topic.TopicActivity;
import com.miremex.ui.usercenter.AboutActivity;
import com.miremex.ui.usercenter.FeedBackActivity;
import com.miremex.util.UIHelper;
import com.miremex.util.push.PushUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share popup (M1), image zoom (M2), web pages (M3, M4), feedback (M5), rate and recommend (M6). */
public class CommonTest extends ShopTestBase {

    @Before
    public void noSubscriptionPrompt() throws Exception {
        new PushUtil(context()).setIsFirstTime(false);
    }

    private static MainActivity userCenter() {
        // Builds a new MainActivity on each call and clicks tabbutton_05, the tab whose settings
        // list the setting helper clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabbutton_05).performClick();
        return main;
    }

    private static void setting(MainActivity main, int row) {
        ((ListView) main.findViewById(R.id.settings_lv_usercenter)).performItemClick(null, row, row);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // Text of the first item of the primary clip. It fails with a NullPointerException when
        // nothing was ever copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_barsetting)).getText().toString();
    }

    @Test
    public void sharePopupCopiesTheLinkAndHandsTextToOtherApps() throws Exception {
        MainActivity main = userCenter();
        UIHelper.showTopicActivity(main, "专题", 0);
        TopicActivity topics = follow(main);
        // The title bar's right icon opens the share popup.
        topics.findViewById(R.id.right_iv_barsetting).performClick();
        PopupWindow share = popup();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.copylink_popshare).performClick();
        assertEquals("http://m.shop.example/special", clipboard());
        assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
        // Once the popup is closed, the window alpha is back at 1.
        assertEquals(1f, topics.getWindow().getAttributes().alpha, 0f);

        topics.findViewById(R.id.right_iv_barsetting).performClick();
        popup().getContentView().findViewById(R.id.sharemore_popshare).performClick();
        Intent chooser = shadowOf(topics).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, and its text is the topic blurb, two
        // spaces and then the link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("海淘汇-海外真货等你来淘！精彩专题汇总。  http://m.shop.example/special", send.getStringExtra(Intent.EXTRA_TEXT));

        topics.findViewById(R.id.right_iv_barsetting).performClick();
        share = popup();
        // The reset makes a null latest toast show that this share path showed none.
        ShadowToast.reset();
        share.getContentView().findViewById(R.id.weixin_popshare).performClick();
        // The test waits for the popup to close before checking for toasts.
        waitFor(() -> !popup().isShowing());
        assertNull("a share the user cancels says nothing", ShadowToast.getLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theZoomedImageIsSavedOnceItHasLoaded() throws Exception {
        // Encodes an 8 by 8 RGB image as PNG with ImageIO and stores its bytes under zoom.png in
        // the server's images map.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.db.getJSONObject("images").put("zoom.png", png.toByteArray());
        MainActivity main = userCenter();
        // The folder a save writes into must not exist until a save succeeds.
        File pictures = new File(Environment.getExternalStorageDirectory(), "Miremex/Picture");

        // No image is stored as missing.png, so this zoom screen never gets a picture.
        UIHelper.showImageZoomDialog(main, "http://" + server.hostPort() + "/api/image?id=missing.png");
        ImageZoomDialog missing = follow(main);
        ShadowToast.reset();
        // Saving before any image has loaded shows no toast and creates no folder.
        missing.findViewById(R.id.btn_save).performClick();
        assertNull("nothing to save before the image is there ", ShadowToast.getLatestToast());
        assertFalse(pictures.exists());
        missing.findViewById(R.id.back_iv).performClick();
        assertTrue(missing.isFinishing());

        UIHelper.showImageZoomDialog(main, "http://" + server.hostPort() + "/api/image?id=zoom.png");
        final ImageZoomDialog zoom = follow(main);
        // The save is tried only once the image view holds a drawable.
        waitFor(() -> ((android.widget.ImageView) zoom.findViewById(R.id.imagezoomdialog_image)).getDrawable() != null);
        zoom.findViewById(R.id.btn_save).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功,路径："));
        // Exactly one file is written for the one save.
        assertEquals(1, pictures.listFiles().length);
    }

    @Test
    public void helpOpensInTheWebPageScreenWhichFallsBackToTheAgreement() throws Exception {
        MainActivity main = userCenter();
        // Row 1 opens the agreement screen with the help title and the help page.
        setting(main, 1);
        AgreementActivity help = follow(main);
        assertEquals("帮助说明", title(help));
        assertEquals("http://www.shop.example/web/help.html",
                shadowOf((WebView) help.findViewById(R.id.agreement_wv)).getLastLoadedUrl());

        // Started with no extras, the same screen falls back to the user agreement title and page.
        AgreementActivity plain = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertEquals("商城用户协议", title(plain));
        assertEquals("http://m.shop.example/Mobile/ServiceAgreement.html",
                shadowOf((WebView) plain.findViewById(R.id.agreement_wv)).getLastLoadedUrl());
    }

    @Test
    public void anUnknownLinkOpensInTheMallWebViewWhichHandsOtherSchemesToTheSystem() throws Exception {
        MainActivity main = userCenter();
        UIHelper.gotoView("http://m.shop.example/sale", "", main);
        MallViewActivity mall = follow(main);
        WebView web = (WebView) mall.findViewById(R.id.webview_mall_view);
        assertEquals("http://m.shop.example/sale", shadowOf(web).getLastLoadedUrl());
        // Passing a page title to the chrome client sets the screen's title bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "限时特卖");
        assertEquals("限时特卖", title(mall));

        // An http link stays in the web view and returns false. A tel link returns true and is
        // started as an intent carrying that URI.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/sale/2"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        assertEquals(Uri.parse("tel:4000000000"), shadowOf(mall).getNextStartedActivity().getData());
    }

    @Test
    public void feedbackFromAboutIsStoredWithTheUserAndNeedsAText() throws Exception {
        login();
        MainActivity main = userCenter();
        // Row 5 opens the About screen.
        setting(main, 5);
        AboutActivity about = follow(main);
        about.findViewById(R.id.feedback_tv_about).performClick();
        final FeedBackActivity feedback = follow(about);
        EditText contact = (EditText) feedback.findViewById(R.id.contact_et_feedback);
        // The submit button is taken as the third child of the contact field's parent, so changing
        // that layout's order breaks this lookup.
        View button = ((android.view.ViewGroup) contact.getParent()).getChildAt(2);

        // Empty content is refused with a toast, and nothing is stored.
        button.performClick();
        assertEquals("请输入您的建议", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.getJSONArray("feedback").isEmpty());

        ((EditText) feedback.findViewById(R.id.content_et_feedback)).setText("希望增加夜间模式");
        contact.setText("13800000000");
        button.performClick();
        // Success finishes the screen. The stored row holds the text, the contact number and user
        // ID 1 as a string.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JSONObject stored = server.db.getJSONArray("feedback").getJSONObject(0);
        assertEquals("希望增加夜间模式", stored.getString("Description"));
        assertEquals("13800000000", stored.getString("ContactNumber"));
        assertEquals("1", stored.getString("UserID"));
    }

    @Test
    public void rateOpensTheMarketAndRecommendOpensTheSharePopup() {
        MainActivity main = userCenter();
        // Row 4 starts a market intent for this app's package.
        setting(main, 4);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), market.getData());

        // Row 3 opens the share popup, whose copy-link button copies the download page link.
        setting(main, 3);
        PopupWindow share = popup();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.copylink_popshare).performClick();
        assertEquals("http://m.shop.example/down/", clipboard());
    }
}
