/*
 * Tests the order list and the order detail, whose menu buttons change with each order's state.
 * The seed orders are 501 unpaid, 502 paid but not shipped, 503 shipped, 504 finished and 505
 * closed. The tests act through the screens and then check the shared fake server's order objects:
 * iOrderStatus 2 waits for shipping, 6 is finished, 7 is closed, and iIsRefund 2 means refunding.
 * The static helpers here, for finding an order, opening a loaded detail, reading rows and
 * checking started screens, are also used by the logistics tests.
 */
package com.miremex.ui.usercenter.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.meiyahaitao.android.R;
import com.miremex.server.ShopServer;
import com.miremex.ui.MainActivity;
import com.miremex.ui.buying.settlement.SettlementActivity;
import com.miremex.ui.info_detail.InfoDetailActivity;
import com.miremex.ui.kefu.ConsultActivity;
import com.miremex.ui.usercenter.bean.OrderModel;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list (F1) and the order detail with its actions per state (F2). */
public class OrderTest extends ShopTestBase {

    @Before
    public void seedOrders() throws Exception {
        // The default orders are copied from a new fake server before each test, so changes such
        // as deletion or new status codes do not carry over.
        server.db.put("orders", new ShopServer().db.getJSONArray("orders"));
        login();
    }

    /**
     * Returns the server's own object, not a copy, so a test can edit it to change what the app
     * loads next. It returns null when no order has the id, which the delete check relies on.
     */
    static JSONObject order(int id) {
        for (Object o : server.db.getJSONArray("orders")) {
            if (((JSONObject) o).getIntValue("iOrderID") == id) return (JSONObject) o;
        }
        return null;
    }

    /** The detail of an order, opened as the order list opens it, once loaded. */
    static OrderDetailActivity detail(int id) throws Exception {
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(context(), OrderDetailActivity.class).putExtra("orderID", id)).setup().get();
        // Loading counts as done once the order-number text ends with the id; before that the
        // field does not hold it yet.
        waitFor(() -> text(detail, R.id.orderid_tv_orderdetail).endsWith(id + ""));
        return detail;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The menu buttons shown, in order. */
    static List<String> menu(Activity a) {
        // Returns the texts found in the menu layout, which the tests compare with the expected
        // button labels in order.
        return texts(a.findViewById(R.id.ordermenu_layout_orderdetail));
    }

    /** The texts of every row the list's adapter holds. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // A list whose adapter is not set yet reads as empty, so waitFor can keep polling without
        // failing.
        if (list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null) out.addAll(texts(row));
        }
        return out;
    }

    static Intent started(Activity a, Class<?> screen) {
        // Takes the next started intent, so a second call sees the screen started after it.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Answers the open alert dialog with its positive button. */
    static void confirm() {
        // The latest dialog must be a support AlertDialog; its positive button runs the confirmed
        // action.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void orderListShowsEachOrdersStateAndOpensItsDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UIHelper.showOrderManagerActivity(main);
        final OrderManagerActivity list = follow(main);
        final ListView lv = (ListView) list.findViewById(R.id.listview_baselist);
        // "交易关闭" belongs to the last order, 505, so its presence means the whole list has loaded.
        waitFor(() -> rows(lv).contains("交易关闭"));
        List<String> shown = rows(lv);
        // Each state must appear at or after the one before it. For example, if "待发货" is at 1 and
        // "待收货" is at 2, i moves to 2. A missing state gives -1 and fails.
        int i = 0;
        for (String state : Arrays.asList("待付款", "待发货", "待收货", "交易完成", "交易关闭")) {
            int at = shown.indexOf(state);
            assertTrue(state + " in order", at >= i);
            i = at;
        }
        lv.performItemClick(null, 0, 0);
        // The first row is order 501, so its id is passed to the detail.
        assertEquals(501, started(list, OrderDetailActivity.class).getIntExtra("orderID", 0));
    }

    @Test
    public void orderListNeedsLoginAndSaysWhenThereAreNoOrders() throws Exception {
        // With the order data empty and the user still logged in, the list shows its empty-state
        // text.
        server.db.getJSONArray("orders").clear();
        final OrderManagerActivity list = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("暂无订单"));

        // After the user data is cleared, the same helper routes to login instead of the list.
        UserDataUtil.getInstance(context()).clearUserdate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UIHelper.showOrderManagerActivity(main);
        started(main, UserLoginActivity.class);
    }

    @Test
    public void confirmingReceiptFinishesTheOrder() throws Exception {
        final OrderDetailActivity detail = detail(503);
        // A shipped order offers logistics and receipt; btn3 is the receipt button.
        assertEquals(Arrays.asList("查看物流", "确认收货"), menu(detail));
        detail.findViewById(R.id.btn3_ordermenu_orderdetail).performClick();
        confirm();
        waitFor(() -> menu(detail).contains("评价订单"));
        // Confirming moves the order to status 6 on the server, and the menu switches to delete,
        // logistics and review.
        assertEquals(6, order(503).getIntValue("iOrderStatus"));
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("删除订单", "查看物流", "评价订单"), menu(detail));
    }

    @Test
    public void unpaidAndUnshippedOrdersAreCancelledWithAReasonOrPaid() throws Exception {
        OrderDetailActivity unpaid = detail(501);
        assertEquals(Arrays.asList("取消订单", "马上付款"), menu(unpaid));
        // For an unpaid order, btn3 pays by handing the whole OrderModel to settlement.
        unpaid.findViewById(R.id.btn3_ordermenu_orderdetail).performClick();
        OrderModel toPay = (OrderModel) started(unpaid, SettlementActivity.class).getSerializableExtra("OrderModel");
        assertEquals(501, toPay.getiOrderID());
        unpaid.findViewById(R.id.btn1_ordermenu_orderdetail).performClick();
        final OrderCancelDialogActivity cancel = follow(unpaid);
        // An unpaid order has no refund notice in the cancel dialog.
        assertEquals(View.GONE, cancel.findViewById(R.id.refund_tv_order_cancel_dialog).getVisibility());
        confirmCancel(cancel);
        assertEquals(7, order(501).getIntValue("iOrderStatus"));
        // Without a chosen reason, the dialog records "我不想买了" as the close note.
        assertEquals("我不想买了", order(501).getString("strCloseMark"));
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());

        OrderDetailActivity paid = detail(502);
        // A paid, unshipped order can only be cancelled, and its cancel dialog shows the refund
        // notice.
        assertEquals(Arrays.asList("取消订单"), menu(paid));
        paid.findViewById(R.id.btn1_ordermenu_orderdetail).performClick();
        OrderCancelDialogActivity refund = follow(paid);
        assertEquals(View.VISIBLE, refund.findViewById(R.id.refund_tv_order_cancel_dialog).getVisibility());
        confirmCancel(refund);
        // Cancelling a paid order sets the refund flag to 2. Reopening then shows the closed
        // status with the reason and the refunding note, and hides the menu.
        assertEquals(2, order(502).getIntValue("iIsRefund"));
        final OrderDetailActivity closed = detail(502);
        assertTrue(text(closed, R.id.orderstatu_tv_orderdetail).startsWith("交易关闭 (用户取消，原因：我不想买了)，退款中"));
        assertEquals(View.GONE, closed.findViewById(R.id.ordermenu_layout_orderdetail).getVisibility());
    }

    @Test
    public void anOrderPaidMeanwhileOffersNoPaymentWhenTheDetailReturns() throws Exception {
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(context(), OrderDetailActivity.class).putExtra("orderID", 501)).setup();
        final OrderDetailActivity detail = controller.get();
        waitFor(() -> menu(detail).contains("马上付款"));
        // The server marks the order paid behind the open screen, and pause and resume reload the
        // order.
        order(501).put("iOrderStatus", 2);
        controller.pause().resume();
        waitFor(() -> text(detail, R.id.orderstatu_tv_orderdetail).startsWith("待发货"));
        // Once the status is waiting for shipping, only cancel remains.
        assertEquals(Arrays.asList("取消订单"), menu(detail));
    }

    private static void confirmCancel(final OrderCancelDialogActivity cancel) throws Exception {
        Button ok = null;
        // Finds the button labelled "确定" among the touchable views; if there are several, the last
        // one wins.
        for (View v : cancel.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) ok = (Button) v;
        }
        ok.performClick();
        // The dialog closes itself after the server accepts the cancel, and then it shows the
        // toast.
        waitFor(cancel::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedAndClosedOrdersAreReviewedOrDeleted() throws Exception {
        OrderDetailActivity finished = detail(504);
        // For a finished order, btn3 opens the review with the OrderModel and btn2 opens logistics
        // by order id.
        assertEquals(Arrays.asList("删除订单", "查看物流", "评价订单"), menu(finished));
        finished.findViewById(R.id.btn3_ordermenu_orderdetail).performClick();
        OrderModel toReview = (OrderModel) started(finished, OrderTraderReviewActivity.class).getSerializableExtra("orderModel");
        assertEquals(504, toReview.getiOrderID());
        finished.findViewById(R.id.btn2_ordermenu_orderdetail).performClick();
        assertEquals(504, started(finished, LogisticActivity.class).getIntExtra("orderID", 0));
        final OrderDetailActivity closed = detail(505);
        // A closed order offers only delete, and its status text ends with the recorded reason.
        assertEquals(Arrays.asList("删除订单"), menu(closed));
        assertEquals("交易关闭 (用户取消，原因：不想买了)", text(closed, R.id.orderstatu_tv_orderdetail));
        closed.findViewById(R.id.btn1_ordermenu_orderdetail).performClick();
        // After confirming, the detail finishes and the server no longer has order 505.
        confirm();
        waitFor(closed::isFinishing);
        assertNull(order(505));
    }

    @Test
    public void detailCopiesTheOrderNumberConsultsAndOpensItsItems() throws Exception {
        // Created and started but not resumed, this detail has not loaded its data, so consulting
        // only shows the wait toast.
        OrderDetailActivity early = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(context(), OrderDetailActivity.class).putExtra("orderID", 503)).create().start().get();
        early.findViewById(R.id.consult_bn_orderdetail).performClick();
        assertEquals("信息未加载完成，请稍候", ShadowToast.getTextOfLatestToast());

        OrderDetailActivity detail = detail(503);
        detail.findViewById(R.id.copyorderid_bn_orderdetail).performClick();
        assertEquals("订单编号已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The order number is copied as plain text.
        assertEquals("503", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.consult_bn_orderdetail).performClick();
        // Consulting passes the order's trader, id 1 in the seed data.
        assertEquals(1, started(detail, ConsultActivity.class).getIntExtra("traderID", 0));

        ListView items = (ListView) detail.findViewById(R.id.commodity_listview_orderdetail);
        items.performItemClick(null, 0, 0);
        // The first item of order 503 opens its product detail, id 102.
        assertEquals(102, started(detail, InfoDetailActivity.class).getIntExtra("infoid", 0));
    }
}
