/*
 * Covers the address list in manage and select mode, and the address editor with its region picker
 * and ID card photos. Every test works on the addresses of user ID 1 in server.db. The helpers add
 * records by copying that user's first address and open the list with the extras the app uses.
 * They then wait for a row by contact name before touching it. For the photos, MediaScanner is
 * registered under the MediaStore authority, a JPEG is written to the file the camera Intent
 * names, and RESULT_OK is handed back to the editor.
 */
package com.miremex.ui.usercenter;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.address.UserAddressEditActivity;
import com.miremex.ui.usercenter.address.UserAddressListActivity;
import com.miremex.ui.usercenter.bean.UserAddressModel;
import com.miremex.util.addr_edit.ChooseAddressActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H9 address list (manage and select) and H10 adding / editing an address with ID photos and the region picker. */
public class AddressTest extends ShopTestBase {

    @Before
    public void loggedIn() throws Exception {
        // Runs before every test, so each starts logged in as the user whose addresses the helpers
        // read.
        login();
    }

    private static JSONArray myAddresses() {
        // A new array each call, holding the same record objects, so edits to a returned record
        // change server.db itself.
        JSONArray out = new JSONArray();
        for (Object o : server.db.getJSONArray("addresses")) {
            if (((JSONObject) o).getIntValue("iUserID") == 1) out.add(o);
        }
        return out;
    }

    /**
     * Gives the first of the user's records with that number, or null once it has been deleted.
     */
    private static JSONObject address(int number) {
        for (Object o : myAddresses()) {
            if (((JSONObject) o).getIntValue("iAddressNumber") == number) return (JSONObject) o;
        }
        return null;
    }

    private static void addAddress(int number, String contact) {
        // Needs at least one existing address. The copy matches it in every field but number,
        // default flag and contact, and is added as not default.
        JSONObject a = (JSONObject) myAddresses().getJSONObject(0).clone();
        a.put("iAddressNumber", number);
        a.put("iIsDefault", 0);
        a.put("strContacts", contact);
        server.db.getJSONArray("addresses").add(a);
    }

    private static UserAddressListActivity list(boolean editMode) {
        // as UIHelper.showUserAddressListActivity opens it: from the user centre to manage, from an order to
        // pick with the order's current address
        Intent intent = new Intent(context(), UserAddressListActivity.class).putExtra("isEditMode", editMode);
        // In select mode, addressNum 1 marks address 1 as the order's current one.
        if (!editMode) intent.putExtra("addressNum", 1);
        return Robolectric.buildActivity(UserAddressListActivity.class, intent).setup().get();
    }

    /** A row as the list draws it, with its buttons wired, once the list has it. */
    private static View row(ListView rows, String contact) throws Exception {
        // Waits until the contact is listed, then builds the row with no convertView so the
        // adapter wires its buttons. Each call gives a new view.
        waitFor(() -> position(rows, contact) >= 0);
        return rows.getAdapter().getView(position(rows, contact), null, rows);
    }

    private static int position(ListView rows, String contact) {
        // Stops before the footers and starts at 0, which assumes no header rows; it gives -1 if
        // no row has that contact.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            if (contact.equals(((UserAddressModel) rows.getAdapter().getItem(i)).getStrContacts())) return i;
        }
        return -1;
    }

    /** Stands in for the media scanner that a camera intent's file Uri goes through: it answers with the same file. */
    public static class MediaScanner extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * call() is the one method that answers: it wraps the path passed as arg in a file Uri
         * under EXTRA_STREAM. The other methods return null or 0.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void manageModeSetsTheDefaultDeletesAfterConfirmAndOpensTheEditor() throws Exception {
        addAddress(2, "李四");
        final UserAddressListActivity manage = list(true);
        final ListView rows = (ListView) manage.findViewById(R.id.address_lv_useraddress);
        assertTrue(texts(row(rows, "王小明")).contains("1101**********1234"));
        // Making address 2 the default must also clear the flag on address 1.
        row(rows, "李四").findViewById(R.id.default_address_layout_useraddress).performClick();
        waitFor(() -> address(2).getIntValue("iIsDefault") == 1);
        assertEquals(0, address(1).getIntValue("iIsDefault"));

        // In manage mode a row tap opens the editor for that address, with isUpDate true.
        rows.performItemClick(null, position(rows, "李四"), 0);
        Intent edit = shadowOf(manage).getNextStartedActivity();
        assertEquals(UserAddressEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isUpDate", false));
        manage.clickRightbn();
        edit = shadowOf(manage).getNextStartedActivity();
        // The default here is true, so false must come from the Intent itself.
        assertFalse(edit.getBooleanExtra("isUpDate", true));

        row(rows, "李四").findViewById(R.id.delete_layout_useraddress).performClick();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定删除地址？"));
        // Only the positive button of the confirm dialog deletes. Once address 2 is gone, address
        // 1 is the default again.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> address(2) == null && position(rows, "李四") < 0);
        assertEquals(1, address(1).getIntValue("iIsDefault"));
    }

    @Test
    public void selectModeReturnsThePickedOrTheCurrentAddress() throws Exception {
        addAddress(3, "张三");
        UserAddressListActivity select = list(false);
        ListView rows = (ListView) select.findViewById(R.id.address_lv_useraddress);
        assertTrue(texts(select.getWindow().getDecorView()).contains("选择地址"));
        // the current address (number 1) is marked and can't be deleted
        assertEquals(View.GONE, row(rows, "王小明").findViewById(R.id.delete_layout_useraddress).getVisibility());
        rows.performItemClick(null, position(rows, "张三"), 0);
        assertTrue(select.isFinishing());
        // A picked row finishes the list with ADDRESS_RESPONSE_CODE and the chosen model, number
        // 3.
        assertEquals(UserAddressListActivity.ADDRESS_RESPONSE_CODE, shadowOf(select).getResultCode());
        assertEquals(3, ((UserAddressModel) shadowOf(select).getResultIntent().getSerializableExtra("UserAddressModel")).getiAddressNumber());

        UserAddressListActivity back = list(false);
        // Waits for the rows first, so the current address has loaded before back is pressed.
        row((ListView) back.findViewById(R.id.address_lv_useraddress), "王小明");
        back.clickLeftbn();
        // Leaving with back returns ADDRESS_REQUEST_CODE together with the current address, number
        // 1.
        assertEquals(UserAddressListActivity.ADDRESS_REQUEST_CODE, shadowOf(back).getResultCode());
        assertEquals(1, ((UserAddressModel) shadowOf(back).getResultIntent().getSerializableExtra("UserAddressModel")).getiAddressNumber());
    }

    private static String error(Activity screen, int id) {
        // The error text of a MaterialEditText, or null when the field has none.
        CharSequence error = ((MaterialEditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Chooses the camera for an ID card photo and returns the camera intent the editor starts. */
    private static Intent camera(UserAddressEditActivity editor, int layout) {
        // Picks item 0 of the photo source dialog, which the helper takes to be the camera.
        editor.findViewById(layout).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera;
        // Skips any other started Intents until the image capture one. Running out of Intents
        // gives null here and throws.
        do {
            camera = shadowOf(editor).getNextStartedActivity();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        return camera;
    }

    /** Takes an ID card photo with the camera the editor asks for. */
    private static void photograph(UserAddressEditActivity editor, int layout, int image) throws Exception {
        Intent camera = camera(editor, layout);
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 320 by 200 JPEG at quality 90 is written to the exact file the camera Intent asked
            // for.
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data Intent, so the editor has to read the photo from the file it
        // named.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        final ImageView shown = (ImageView) editor.findViewById(image);
        waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void newAddressNeedsItsFieldsThenSavesWithRegionAndIdPhotos() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        UserAddressListActivity manage = list(true);
        manage.clickRightbn();
        Intent add = shadowOf(manage).getNextStartedActivity();
        // The editor is built from the Intent the list started. The controller is kept so the
        // picker's answer can be delivered with newIntent.
        ActivityController<UserAddressEditActivity> controller = Robolectric.buildActivity(UserAddressEditActivity.class, add).setup();
        UserAddressEditActivity editor = controller.get();

        // An empty form fails on all four fields at once, plus a toast for the missing photos, and
        // the editor stays open.
        editor.clickRightbn();
        assertEquals("收件人不能为空", error(editor, R.id.contact_et_useraddressedit));
        assertEquals("请填写11位手机号码", error(editor, R.id.mobile_et_useraddressedit));
        assertEquals("地区不能为空", error(editor, R.id.addressselect_et_useraddressedit));
        assertEquals("请填写15位或18位身份证号码", error(editor, R.id.idcardnum_et_useraddressedit));
        assertEquals("身份证照片不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.addressselect_et_useraddressedit).performClick();
        ChooseAddressActivity regions = follow(editor);
        ListView choices = (ListView) regions.findViewById(R.id.lv_choose_address);
        // Each pick reloads the same list with the next level: province, then city, then district.
        for (String name : new String[]{"广东省", "深圳市", "南山区"}) {
            int i = 0;
            while (!name.equals(choices.getAdapter().getItem(i))) i++;
            choices.performItemClick(null, i, i);
        }
        assertTrue(regions.isFinishing());
        // The picker answers by starting the editor again, so its Intent is handed to the existing
        // editor through newIntent.
        controller.newIntent(shadowOf(regions).getNextStartedActivity());
        assertEquals("广东省 深圳市 南山区", ((TextView) editor.findViewById(R.id.addressselect_et_useraddressedit)).getText().toString());

        photograph(editor, R.id.idcard_front_Layout_useraddress, R.id.idcard_front_iv_useraddress);
        photograph(editor, R.id.idcard_back_Layout_useraddress, R.id.idcard_back_iv_useraddress);
        type(editor, R.id.contact_et_useraddressedit, "赵六");
        type(editor, R.id.mobile_et_useraddressedit, "13912345678");
        type(editor, R.id.idcardnum_et_useraddressedit, "440305199001011234");
        type(editor, R.id.detailaddress_et_useraddressedit, "科技园路2号");
        type(editor, R.id.zipcode_et_useraddressedit, "518000");
        editor.clickRightbn();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The new address is the last of the user's records.
        JSONObject saved = myAddresses().getJSONObject(myAddresses().size() - 1);
        assertEquals("赵六", saved.getString("strContacts"));
        assertEquals("440305", saved.getString("strDistrictCode"));
        assertEquals("深圳市", saved.getString("strCityName"));
        assertTrue(saved.getString("strIDCardFrontImage").contains(".jpg"));
        assertTrue(saved.getString("strIDCardBackImage").contains(".jpg"));
        // The greedy pattern strips everything up to the last "id=", leaving the key under which
        // the uploaded image sits in server.db.
        assertNotNull(server.db.getJSONObject("images").get(saved.getString("strIDCardBackImage").replaceAll(".*id=", "")));
    }

    @Test
    public void editingKeepsTheMaskedIdNumberAndStoresTheChange() throws Exception {
        addAddress(4, "孙七");
        UserAddressListActivity manage = list(true);
        ListView rows = (ListView) manage.findViewById(R.id.address_lv_useraddress);
        row(rows, "孙七").findViewById(R.id.edit_layout_useraddress).performClick();
        UserAddressEditActivity editor = follow(manage);
        // The editor shows the stored ID number masked.
        assertEquals("1101**********1234", ((TextView) editor.findViewById(R.id.idcardnum_et_useraddressedit)).getText().toString());
        type(editor, R.id.contact_et_useraddressedit, "孙八");
        editor.clickRightbn();
        waitFor(editor::isFinishing);
        JSONObject address = address(4);
        assertEquals("孙八", address.getString("strContacts"));
        // Saving without touching the masked field keeps the full stored number, and the region
        // stays as it was.
        assertEquals("110101199001011234", address.getString("strIDCardNumber"));
        assertEquals("朝阳区", address.getString("strDistrictName"));
    }

    @Test
    public void aNewAddressNeedsBothPhotosTakenNotJustTheCameraOpened() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ActivityController<UserAddressEditActivity> controller = Robolectric.buildActivity(UserAddressEditActivity.class).setup();
        UserAddressEditActivity editor = controller.get();
        // Delivers a region the way the picker does: with the label under ADDR and the codes as
        // JSON.
        controller.newIntent(new Intent().putExtra("ADDR", "广东省 深圳市 南山区").putExtra("userAddressModelJson",
                "{\"strProvinceCode\":\"440000\",\"strProvinceName\":\"广东省\",\"strCityCode\":\"440300\",\"strCityName\":\"深圳市\","
                        + "\"strDistrictCode\":\"440305\",\"strDistrictName\":\"南山区\"}"));
        for (int layout : new int[]{R.id.idcard_front_Layout_useraddress, R.id.idcard_back_Layout_useraddress}) {
            // Both cameras are opened but cancelled, so no photo file is taken.
            shadowOf(editor).receiveResult(camera(editor, layout), Activity.RESULT_CANCELED, null);
        }
        type(editor, R.id.contact_et_useraddressedit, "赵六");
        type(editor, R.id.mobile_et_useraddressedit, "13912345678");
        type(editor, R.id.idcardnum_et_useraddressedit, "440305199001011234");
        type(editor, R.id.detailaddress_et_useraddressedit, "科技园路2号");
        type(editor, R.id.zipcode_et_useraddressedit, "518000");
        editor.clickRightbn();
        // Opening the camera isn't enough; the save is refused with the photo toast and the editor
        // stays open.
        assertEquals("身份证照片不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backAfterAnEditAsksBeforeLeaving() throws Exception {
        UserAddressEditActivity editor = Robolectric.buildActivity(UserAddressEditActivity.class).setup().get();
        type(editor, R.id.contact_et_useraddressedit, "赵六");
        // A full back press, down then up, after a change opens a confirm dialog instead of
        // finishing.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(editor.isFinishing());
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("您所做的更改将会丢失，是否确定取消编辑？"));
        // Only the positive button lets the editor finish.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(editor::isFinishing);
    }
}
