/*
 * Drives the share-order publishing screens end to end under Robolectric, against a test server
 * whose `server.db` JSON tables the tests both seed beforehand and inspect afterwards. A new post
 * starts at the publish button and passes through an image pick, which the test answers by hand,
 * then the image-labelling screen, the bought-products picker and the edit screen; the saved row
 * is then found by its text with post(). Re-editing downloads a post's images from the server, so
 * those tests first store image bytes and point the post's imgname at them. The last two tests
 * cover the edit screen's refusals and exit dialog, and the batch uploader.
 */
package com.miremex.ui.shareorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.shareorder.data.ShareOrderDataHelper;
import com.miremex.ui.shareorder.fragment.ShareOrderMainFragment;
import com.miremex.ui.shareorder.jmodimage.model.ShareOrderInfo;
import com.miremex.ui.shareorder.jmodimage.ui.ModImageActivity;
import com.miremex.ui.shareorder.net.PublishNewShareOrder;
import com.miremex.ui.shareorder.ui.EditShareOrderActivity;
import com.miremex.ui.usercenter.bean.ShareOrderCommodityBean;
import com.miremex.ui.usercenter.shareorder.MyOrderCommodityFragmentV2;
import com.miremex.ui.usercenter.shareorder.MyShareCommodityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing a share order: pick and label an image, pick the product, write the text, upload. */
public class PublishTest extends ShareOrderTestBase {

    /**
     * Encodes a real w by h RGB PNG so image decoders accept it; only the row at height h / 2 is
     * coloured, e.g. png(400, 300) sets all 400 pixels of row 150.
     */
    private static byte[] png(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) img.setRGB(x, h / 2, 0xCC3333);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * Writes a 400 by 300 PNG into the app cache directory under the given name; its file Uri is
     * handed back as the result of the image picker.
     */
    private static File photo(String name) throws Exception {
        File f = new File(context().getCacheDir(), name);
        Files.write(f.toPath(), png(400, 300));
        return f;
    }

    /**
     * Scans the shareorders table for the first row whose InfoContent equals content, and returns
     * null when none does, so waitFor conditions can test whether an upload has arrived; content
     * must not be null.
     */
    private static JSONObject post(String content) {
        for (Object o : server.db.getJSONArray("shareorders"))
            if (content.equals(((JSONObject) o).getString("InfoContent"))) return (JSONObject) o;
        return null;
    }

    @Test
    public void publishAPickedImageLabelledWithABoughtProduct() throws Exception {
        // The login comes first because a logged-out tap on the publish button goes to the login
        // screen instead of the picker, as ShareOrderTest shows.
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShareOrderMainFragment tab = openTab(main);
        main.findViewById(R.id.ib_publish_shareOrder).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // No gallery runs under Robolectric, so the picker's result is delivered with
        // receiveResult, carrying the cached PNG as its data Uri.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("picked.png"))));
        ModImageActivity mod = follow(main);
        ViewGroup image = (ViewGroup) mod.findViewById(R.id.container_mod_image);

        // An ACTION_UP touch at (60, 80) inside the image container starts the product chooser;
        // the started intent is then used to build that activity directly.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, 80, 0));
        Intent choose = shadowOf(mod).getNextStartedActivity();
        MyShareCommodityActivity goods = Robolectric.buildActivity(MyShareCommodityActivity.class, choose).setup().get();
        MyOrderCommodityFragmentV2 bought = null;
        // The list of bought products belongs to the MyOrderCommodityFragmentV2 among the
        // chooser's fragments.
        for (Fragment f : goods.getSupportFragmentManager().getFragments())
            if (f instanceof MyOrderCommodityFragmentV2) bought = (MyOrderCommodityFragmentV2) f;
        final ListView list = (ListView) bought.getView().findViewById(R.id.listview_baselist);
        waitFor(() -> items(list) == 3);
        ShareOrderCommodityBean product = (ShareOrderCommodityBean) list.getAdapter().getItem(0);
        // Clicking row 0 picks that product and finishes the chooser; its result code and intent
        // are then replayed into the labelling screen by hand.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(goods.isFinishing());
        shadowOf(mod).receiveResult(choose, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        // Once the result arrives the container holds two child views, which the test takes as the
        // label having been placed on the image.
        assertEquals(2, image.getChildCount());

        mod.findViewById(R.id.tv_done_mod_image).performClick();
        // The done button reaches the edit screen only after background work, so the test waits
        // for the started intent before following it.
        waitFor(() -> shadowOf(mod).peekNextStartedActivity() != null);
        final EditShareOrderActivity edit = follow(mod);
        // Two tiles: the one picked image plus the tile for adding another.
        assertEquals(2, ((GridView) edit.findViewById(R.id.gv_images)).getAdapter().getCount());
        ((EditText) edit.findViewById(R.id.et)).setText("大衣很合身");
        edit.findViewById(R.id.tv_send).performClick();
        // Both conditions are needed, because the row can reach the server before the edit screen
        // finishes.
        waitFor(() -> post("大衣很合身") != null && edit.isFinishing());
        assertEquals("上传晒单成功!", toast());
        JSONObject saved = post("大衣很合身");
        // UserID 1 is the account that login() signs into, the same ID the server-side counts in
        // ShareOrderTest use.
        assertEquals(1, saved.getIntValue("UserID"));
        assertEquals(product.getInfoID(), saved.getIntValue("InfoId"));
        // The label path: first ImageTags entry, its first imgtag, whose commodityname must equal
        // the chosen product's title.
        JSONObject tag = saved.getJSONArray("ImageTags").getJSONObject(0).getJSONArray("imgtag").getJSONObject(0);
        assertEquals(product.getInfoTitle(), tag.getString("commodityname"));
        // MainImage pointing at the server's image endpoint shows the picture was uploaded before
        // the post itself.
        assertTrue(saved.getString("MainImage").contains("/api/image?id="));

        // After publishing, the tab switches to page 2, the user's own feed, and the new post's
        // SSID shows up there.
        final ListView mine = list(tab, 2);
        waitFor(() -> position(mine, saved.getIntValue("SSID")) >= 0);
        assertEquals(2, tab.getViewPager().getCurrentItem());
    }

    @Test
    public void reEditingAnOwnPostDownloadsItsImagesAndUpdatesIt() throws Exception {
        // The stored key re702.png and the rewritten imgname of post 702 make re-editing download
        // a real image from the test server.
        server.db.getJSONObject("images").put("re702.png", png(200, 200));
        JSONObject own = null;
        for (Object o : server.db.getJSONArray("shareorders")) if (((JSONObject) o).getIntValue("SSID") == 702) own = (JSONObject) o;
        own.getJSONArray("ImageTags").getJSONObject(0).put("imgname", "http://" + server.hostPort() + "/api/image?id=re702.png");
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView mine = list(openTab(main), 2);
        waitFor(() -> position(mine, 702) >= 0);
        row(mine, 702).findViewById(R.id.more_container).performClick();
        popup().getContentView().findViewById(R.id.tv_reedit_more_function).performClick();
        final EditShareOrderActivity edit = follow(main);
        final GridView grid = (GridView) edit.findViewById(R.id.gv_images);
        // The grid reaches two tiles only once the download has finished.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        EditText et = (EditText) edit.findViewById(R.id.et);
        assertEquals("宝宝很爱喝", et.getText().toString());
        et.setText("宝宝很爱喝，回购了");
        // The number of posts is taken before sending, so the final check can show that re-editing
        // updates the row instead of adding one.
        int posts = server.db.getJSONArray("shareorders").size();
        edit.findViewById(R.id.tv_send).performClick();
        waitFor(() -> post("宝宝很爱喝，回购了") != null && edit.isFinishing());
        JSONObject saved = post("宝宝很爱喝，回购了");
        // The update keeps SSID 702 and the label the post already had.
        assertEquals(702, saved.getIntValue("SSID"));
        assertEquals("婴儿奶粉", saved.getJSONArray("ImageTags").getJSONObject(0).getJSONArray("imgtag").getJSONObject(0).getString("commodityname"));
        assertEquals(posts, server.db.getJSONArray("shareorders").size());
    }

    /**
     * Opens the row's more menu, then picks re-edit in the popup that this opens.
     */
    private static void reEdit(ListView mine, int ssid) {
        row(mine, ssid).findViewById(R.id.more_container).performClick();
        popup().getContentView().findViewById(R.id.tv_reedit_more_function).performClick();
    }

    /**
     * The back key raises the confirm dialog; its positive button leaves the screen, as the test
     * below shows.
     */
    private static void leave(EditShareOrderActivity edit) {
        edit.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void reEditingAgainHoldsThatPostAloneAndAPictureThatCannotBeFetchedClosesTheScreen() throws Exception {
        server.db.getJSONObject("images").put("re702.png", png(200, 200));
        // The row at index 1 gets the stored image; gone is a deep copy made by a JSON round trip,
        // so changing its tags leaves own untouched.
        JSONObject own = server.db.getJSONArray("shareorders").getJSONObject(1), gone = JSON.parseObject(own.toJSONString());
        own.getJSONArray("ImageTags").getJSONObject(0).put("imgname", "http://" + server.hostPort() + "/api/image?id=re702.png");
        // The copy becomes post 703, whose image URL names a file the server does not hold.
        gone.put("SSID", 703);
        gone.getJSONArray("ImageTags").getJSONObject(0).put("imgname", "http://" + server.hostPort() + "/api/gone.png");
        server.db.getJSONArray("shareorders").add(gone);
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView mine = list(openTab(main), 2);
        waitFor(() -> position(mine, 702) >= 0 && position(mine, 703) >= 0);
        reEdit(mine, 702);
        EditShareOrderActivity first = follow(main);
        final GridView shown = (GridView) first.findViewById(R.id.gv_images);
        waitFor(() -> shown.getAdapter().getCount() == 2);
        leave(first);
        reEdit(mine, 702);   // chosen again before the screen just left is gone
        EditShareOrderActivity again = follow(main);
        final GridView grid = (GridView) again.findViewById(R.id.gv_images);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        leave(again);

        // Post 703's picture cannot be fetched, so the edit screen finishes by itself and shows a
        // download-error toast.
        reEdit(mine, 703);
        final EditShareOrderActivity missing = follow(main);
        waitFor(missing::isFinishing);
        assertEquals("下载图片错误..", toast());
    }

    @Test
    public void noImageNoTextFullGridAndLeavingGetTheirAnswers() throws Exception {
        login();
        // A bare host starts the edit screen with no extras, so it opens as a new post with no
        // images.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, EditShareOrderActivity.class));
        EditShareOrderActivity edit = follow(host);
        GridView grid = (GridView) edit.findViewById(R.id.gv_images);
        EditText et = (EditText) edit.findViewById(R.id.et);
        et.setText("没有图片");
        // Text without any image is refused with a toast asking for a picture.
        edit.findViewById(R.id.tv_send).performClick();
        assertEquals("没有可以上传的内容!请添加图片", toast());

        ((com.miremex.ui.shareorder.jmodimage.view.SmallImageWithDelBtn) grid.getAdapter().getView(0, null, grid)).getIvImage().performClick();
        // With no image chosen, tile 0 is the add tile; tapping its image fires the picker intent
        // checked here.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("second.png"))));
        ModImageActivity add = follow(edit);
        // The labelling screen opened from the edit screen gets MOD_MODE 2, while re-editing from
        // the more menu starts the edit screen with 1.
        assertEquals(2, add.getIntent().getIntExtra("MOD_MODE", 0));
        add.findViewById(R.id.tv_done_mod_image).performClick();
        waitFor(() -> add.isFinishing());
        idle(10);
        // One image plus the add tile gives a count of 2.
        assertEquals(2, grid.getAdapter().getCount());

        // Once an image exists, whitespace-only text is refused with a different toast.
        et.setText(" ");
        edit.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入商品信息...", toast());

        // Four items go straight into the ShareOrderDataHelper singleton, and the "ADD" event on
        // the default EventBus makes the screen reload them: 1 + 4 = 5 images.
        for (int i = 0; i < 4; i++) {
            ShareOrderInfo.ShareOrderItem item = new ShareOrderInfo.ShareOrderItem();
            item.imageFilePath = photo("more" + i + ".png").getPath();
            ShareOrderDataHelper.getInstance().add(item);
        }
        EventBus.getDefault().post("ADD");
        idle(10);
        assertEquals(5, grid.getAdapter().getCount());   // five images fill the grid: no tile to add a sixth
        // Tile 4 is an image, not a tile tagged "ADD".
        assertFalse("ADD".equals(grid.getAdapter().getView(4, null, grid).getTag()));

        // The first back press is cancelled with the negative button and the screen stays; the
        // second is confirmed with the positive button and the screen finishes.
        edit.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出编辑?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(edit.isFinishing());
        edit.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(edit.isFinishing());
    }

    /**
     * Counts stored image keys ending in ".jpg".
     */
    private static int jpegs() {
        int n = 0;
        for (String id : server.db.getJSONObject("images").keySet()) if (id.endsWith(".jpg")) n++;
        return n;
    }

    @Test
    public void batchUploaderSendsTheTestImageFourTimes() throws Exception {
        // The uploader is given a file named 2.jpg at the external storage root, holding PNG
        // bytes.
        Files.write(new File(Environment.getExternalStorageDirectory(), "2.jpg").toPath(), png(120, 120));
        // It is started with an empty ShareOrderInfo.
        PublishNewShareOrder.getInstance().send(new ShareOrderInfo());
        waitFor(() -> jpegs() == 4);   // only this uploader sends ".jpg"
        // After a further idle the count must still be 4, so no fifth upload follows.
        idle(500);
        assertEquals(4, jpegs());
    }
}
