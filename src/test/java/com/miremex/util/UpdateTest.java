/*
 * Robolectric tests of the app update flow and of moving to the next API host after a failed
 * request. Before each test the first-start flag is cleared, and the server's update record is set
 * to version 2.0, version code 2, with ForcedUpdate 1. mainAsksToUpdate starts MainActivity and
 * polls the main looper until an alert dialog appears or its time runs out, and download runs
 * DownloadService on a request intent until the service stops itself. Results are read from the
 * dialog, the toasts, the started install intent and the file left in the download folder.
 */
package com.miremex.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.library.StaticDataUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.service.DownloadService;
import com.miremex.ui.MainActivity;
import com.miremex.ui.usercenter.FeedBackActivity;
import com.miremex.util.push.PushUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check and download (M7) and moving on to the next stored host when a request fails (M8). */
public class UpdateTest extends ShopTestBase {

    /**
     * ForcedUpdate 1 gives the ordinary dialog with a "not today" button; the second test sets 2
     * to get the forced one.
     */
    @Before
    public void aNewerVersionIsOut() throws Exception {
        new PushUtil(context()).setIsFirstTime(false);
        JSONObject update = server.db.getJSONObject("update");
        update.put("Version", "2.0");
        update.put("VersionCode", 2);
        update.put("UpdateInfo", "修复若干问题");
        update.put("ForcedUpdate", 1);
    }

    /**
     * The package is kept in the Downloads folder under the app's external storage path as
     * miremex.apk; the tests read its content or check that it is gone.
     */
    private static File apk() {
        return new File(FileUtils.getAppExCardPath(context()) + "/" + Environment.DIRECTORY_DOWNLOADS, "miremex.apk");
    }

    /** Starts the main screen and gives the update check some seconds; the dialog it shows, or null. */
    private static AlertDialog mainAsksToUpdate(MainActivity[] main, int seconds) throws Exception {
        ShadowAlertDialog.reset();
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + seconds * 1000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling after the click lets work the button posted run before the caller asserts.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The service is created with the request intent and given one start, with flags 0 and start
     * id 1. The wait ends when it stops itself after finishing or failing.
     */
    private static DownloadService download(Intent request) throws Exception {
        final DownloadService service = Robolectric.buildService(DownloadService.class, request).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void anUpdateIsDownloadedFromTheServerCheckedAndInstalled() throws Exception {
        MainActivity[] main = new MainActivity[1];
        AlertDialog dialog = mainAsksToUpdate(main, 10);
        assertEquals("版本更新", shadowOf(dialog).getTitle());
        assertEquals("修复若干问题", shadowOf(dialog).getMessage());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("后台下载中...", ShadowToast.getTextOfLatestToast());
        // The positive button starts the download service with a URL built from the test server's
        // host and port.
        Intent request = shadowOf(main[0]).getNextStartedService();
        assertEquals("http://" + server.hostPort() + "/api/DownloadApk", request.getStringExtra("app_update_url"));

        download(request);
        // After the download, an install intent with the package MIME type points at the saved
        // file, whose bytes are the server's package text.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk().getAbsolutePath(), install.getData().getPath());
        assertEquals("package 2.0", new String(Files.readAllBytes(apk().toPath()), "UTF-8"));

        // With the package already on disk, accepting the next prompt installs it directly and
        // starts no service.
        click(mainAsksToUpdate(main, 10), DialogInterface.BUTTON_POSITIVE);
        assertNull("the downloaded package is installed without downloading it again", shadowOf(main[0]).getNextStartedService());
        assertEquals(apk().getAbsolutePath(), shadowOf(main[0]).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void notTodayQuietsTheDialogButNotAForcedUpdateAndABadChecksumIsThrownAway() throws Exception {
        MainActivity[] main = new MainActivity[1];
        // The MD5 given does not match the served package, so the service shows a check-failure
        // toast and deletes the file.
        Intent request = new Intent(context(), DownloadService.class)
                .putExtra("app_update_url", "http://" + server.hostPort() + "/api/DownloadApk")
                .putExtra("app_update_md5", "0123456789abcdef0123456789abcdef");
        download(request);
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertFalse(apk().exists());

        // The neutral button is "not today"; a start within the next three seconds shows no
        // dialog.
        click(mainAsksToUpdate(main, 10), DialogInterface.BUTTON_NEUTRAL);
        assertNull("not asked again today", mainAsksToUpdate(main, 3));

        // Raising ForcedUpdate to 2 makes the dialog come back even after "not today", titled
        // 重要版本升级, not cancelable and without a negative button.
        server.db.getJSONObject("update").put("ForcedUpdate", 2);
        AlertDialog dialog = mainAsksToUpdate(main, 10);
        assertTrue("a forced update is asked even after \"not today\"", dialog != null);
        assertEquals("重要版本升级", shadowOf(dialog).getTitle());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void aFailedRequestMovesOnToTheNextStoredHost() throws Exception {
        // The hosts are passed as a comma-separated list, with an unreachable host first and the
        // test server second.
        APIUtil.getApiUtil(context()).initApi(deadHost() + "," + server.hostPort());
        final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.content_et_feedback)).setText("页面打不开");
        EditText contact = (EditText) feedback.findViewById(R.id.contact_et_feedback);
        // The submit control is found as the third child of the contact field's parent.
        android.view.View submit = ((android.view.ViewGroup) contact.getParent()).getChildAt(2);

        submit.performClick();
        // The first request fails on the dead host, shows the network toast and stores nothing.
        // The base URL has by then moved to the second host, so the next submit reaches the
        // server.
        waitLong(() -> "貌似网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("http://" + server.hostPort() + "/api/", StaticDataUtil.getBASEURL());
        assertTrue(server.db.getJSONArray("feedback").isEmpty());

        submit.performClick();
        waitFor(feedback::isFinishing);
        assertEquals("页面打不开", server.db.getJSONArray("feedback").getJSONObject(0).getString("Description"));
    }

    /** The HTTP client retries a refused connection several times before it gives up. */
    private static void waitLong(Callable<Boolean> condition) throws Exception {
        // The deadline is 30 seconds, and the check inside the loop fails the test once it passes;
        // the looper is idled every 50 ms so toasts posted to it appear.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
