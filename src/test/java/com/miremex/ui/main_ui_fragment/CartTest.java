/*
 * Checks the cart tab and its badge against the server that ShopTestBase provides, whose data sits
 * in server.db. Before each test the server's carts table is reset to a single row, and tests read
 * that same table back through cartRow to see what the app changed. cartTab, row and shown open
 * the main screen and reach into its views, so each test taps and reads as a user would, waiting
 * on the screen where replies arrive later.
 */
package com.miremex.ui.main_ui_fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.buying.bill.BillConfirmActivity;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.util.UserDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab (E1) and the cart badge on the main screen (E2). */
public class CartTest extends ShopTestBase {

    @Before
    public void oneShoeInTheCart() {
        // cartRow reads server through a static method, so the table is shared by all tests in the
        // class; clearing it first keeps one test's edits from leaking into the next.
        JSONArray carts = server.db.getJSONArray("carts");
        carts.clear();
        // One row for user 1 holding tag 1021 with quantity 1, which the cart shows as one 跑步鞋
        // priced 459.00.
        carts.add(JSONObject.parseObject("{\"iCartID\":1,\"iUserID\":1,\"iCommodityTagID\":1021,\"iTraderID\":1,\"iQuantity\":1}"));
    }

    private static JSONObject cartRow(int cartId) {
        // A linear scan over the live table; returns null when no row has that id, which is how
        // the delete test sees the row is gone.
        for (Object o : server.db.getJSONArray("carts")) {
            if (((JSONObject) o).getIntValue("iCartID") == cartId) return (JSONObject) o;
        }
        return null;
    }

    /** The main screen with the cart tab selected. */
    private static MainActivity cartTab() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab button is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabbutton_04).performClick();
        return main;
    }

    /** Row i of the cart list, as the list shows it. */
    private static View row(MainActivity main, int i) {
        // The row view is built fresh by the adapter with no recycled view, so it reflects the
        // adapter's current data rather than whatever child the list has laid out.
        ListView list = (ListView) main.findViewById(R.id.cart_lv_cart);
        return list.getAdapter().getView(i, null, list);
    }

    private static String shown(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void cartListsChangesAndRemovesItemsAndGoesOnToBuying() throws Exception {
        login();
        final MainActivity main = cartTab();
        // The cart loads asynchronously, so the test waits until the item name appears before
        // reading the total.
        waitFor(() -> texts(main.findViewById(R.id.cart_layout_cart)).contains("跑步鞋"));
        assertEquals("商品合计：￥459.00", shown(main, R.id.total_tv_cart));

        // Plus on row 0 takes the quantity from 1 to 2, so the total doubles: 459.00 × 2 = 918.00.
        row(main, 0).findViewById(R.id.plus_tv_cart_item).performClick();
        waitFor(() -> shown(main, R.id.total_tv_cart).equals("商品合计：￥918.00"));
        assertEquals(2, cartRow(1).getIntValue("iQuantity"));
        // The badge on the main screen follows the new count too, not only the server row.
        waitFor(() -> "2".equals(shown(main, R.id.tv_cart_count)));

        main.findViewById(R.id.settle_bn_cart).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BillConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The list string ends with the quantity 2 just set and has the tag id 1021 in the middle;
        // the leading 1 matches several of the row's ids, all of which are 1.
        assertEquals("1_1021_2", next.getStringExtra("p_Commoditylist"));

        row(main, 0).findViewById(R.id.delete_tv_cart_item).performClick();
        // Removing the last item may either hide the list or leave its adapter empty, so either
        // state counts as done.
        waitFor(() -> main.findViewById(R.id.cart_lv_cart).getVisibility() != View.VISIBLE
                || ((ListView) main.findViewById(R.id.cart_lv_cart)).getAdapter().getCount() == 0);
        assertNull(cartRow(1));
        // With no items the badge turns INVISIBLE rather than GONE.
        waitFor(() -> main.findViewById(R.id.hint_red_dot_cart).getVisibility() == View.INVISIBLE);
        main.findViewById(R.id.settle_bn_cart).performClick();
        // Settling an empty cart starts nothing and only shows a toast.
        assertEquals("购物车还是空的", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badgeShowsTheServersCartCount() throws Exception {
        login();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opened without selecting the cart tab, so the badge count comes from the main screen
        // itself.
        waitFor(() -> main.findViewById(R.id.hint_red_dot_cart).getVisibility() == View.VISIBLE);
        assertEquals("1", shown(main, R.id.tv_cart_count));
    }

    @Test
    public void loggedOutCartAsksForLoginAndHidesTheBadge() throws Exception {
        // Clearing the stored user data leaves the app logged out.
        UserDataUtil.getInstance(context()).clearUserdate();
        MainActivity main = cartTab();
        // Runs posted main-thread work so the tab's visibility changes are in place before they
        // are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.hint_red_dot_cart).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_layout_cart).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cart_layout_cart).getVisibility());
        main.findViewById(R.id.login_bn_cart).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countsTheServerRefusesStayAsTheyWereAndOneIsTheLeast() throws Exception {
        login();
        final JSONObject row = cartRow(1);
        row.put("iQuantity", 10);   // all the stock of this tag
        final MainActivity main = cartTab();
        waitFor(() -> "10".equals(((TextView) row(main, 0).findViewById(R.id.count_tv_cart_item)).getText().toString()));
        row(main, 0).findViewById(R.id.plus_tv_cart_item).performClick();
        // The server refuses a quantity above the stock of 10, and the app reports it with a
        // toast.
        waitFor(() -> "修改失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, row.getIntValue("iQuantity"));
        // The count and total stay at their old values: 10 × 459.00 = 4590.00.
        assertEquals("商品合计：￥4590.00", shown(main, R.id.total_tv_cart));

        // The row is changed directly on the server, so leaving the tab and coming back makes the
        // cart load it again.
        row.put("iQuantity", 1);
        main.findViewById(R.id.tabbutton_01).performClick();
        main.findViewById(R.id.tabbutton_04).performClick();
        waitFor(() -> shown(main, R.id.total_tv_cart).equals("商品合计：￥459.00"));
        // Minus at quantity 1 must not go lower; after the looper is idle the server row still
        // holds 1.
        row(main, 0).findViewById(R.id.minus_tv_cart_item).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, row.getIntValue("iQuantity"));
    }
}
