/*
 * Tests the path from an order's detail to its shipments, their tracking, and the overseas leg,
 * using the order data of a freshly built fake server. The static helpers from the order tests do
 * the opening, the row reading and the started-intent checks. When an order has one line, the
 * detail's first menu button goes straight to tracking. When it has several lines, that button
 * first lists the shipments. The tracking screen can also be opened with only an order id, or with
 * a passed line that has empty logistics.
 */
package com.miremex.ui.usercenter.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.meiyahaitao.android.R;
import com.miremex.server.ShopServer;
import com.miremex.ui.usercenter.bean.OrderCommodityListModel;
import com.miremex.ui.usercenter.bean.OrderLogisticModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.miremex.ui.usercenter.order.OrderTest.detail;
import static com.miremex.ui.usercenter.order.OrderTest.order;
import static com.miremex.ui.usercenter.order.OrderTest.rows;
import static com.miremex.ui.usercenter.order.OrderTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shipments of an order (F3), its tracking (F4) and the overseas leg (F5). */
public class LogisticTest extends ShopTestBase {

    @Before
    public void seedOrders() throws Exception {
        // Each test starts from a fresh copy of the default orders, so a line added to order 503
        // in one test does not show up in another.
        server.db.put("orders", new ShopServer().db.getJSONArray("orders"));
        login();
    }

    private static String text(LogisticActivity a) {
        return ((TextView) a.findViewById(R.id.aboutlogistic_logistic)).getText().toString();
    }

    @Test
    public void ordersOfSeveralItemsListTheirShipmentsEachWithItsTracking() throws Exception {
        JSONArray lines = order(503).getJSONArray("ListOrdersCommodity");
        // The copy of the first line becomes a second shipment with its own id, title and tracking
        // number.
        JSONObject second = (JSONObject) lines.getJSONObject(0).clone();
        second.put("iOrdersCommodityID", 613);
        second.put("strInfoTitle", "羊毛大衣");
        // The copy gets its own logistics object before its number changes, so the new number
        // belongs to the second line only.
        JSONObject logistics = new JSONObject();
        logistics.putAll(second.getJSONObject("OrdersLogistics"));
        logistics.put("strTransportNumber", "SF0000000002");
        second.put("OrdersLogistics", logistics);
        lines.add(second);

        OrderDetailActivity detail = detail(503);
        // With two lines, this button opens the shipment list, not the tracking screen.
        detail.findViewById(R.id.btn1_ordermenu_orderdetail).performClick();
        final OrderLogisticListActivity shipments = follow(detail);
        final ListView list = (ListView) shipments.findViewById(R.id.lv_order_logistic_list);
        waitFor(() -> rows(list).containsAll(Arrays.asList("跑步鞋", "羊毛大衣")));
        // Position 1 is the added line, so the intent must carry its id 613 along with the order
        // id.
        list.performItemClick(null, 1, 0);
        Intent next = started(shipments, LogisticActivity.class);
        assertEquals(503, next.getIntExtra("orderID", 0));
        assertEquals(613, ((OrderCommodityListModel) next.getSerializableExtra("orderCommodityListModel")).getiOrdersCommodityID());
        LogisticActivity tracking = Robolectric.buildActivity(LogisticActivity.class, next).setup().get();
        // The tracking screen built from that intent shows the carrier and the number of the
        // second shipment.
        assertEquals("转运公司：顺丰速运\n转运单号：SF0000000002", text(tracking));
    }

    @Test
    public void trackingShowsTheCarrierCopiesItsNumberAndLeadsOverseas() throws Exception {
        OrderDetailActivity detail = detail(503);
        detail.findViewById(R.id.btn1_ordermenu_orderdetail).performClick();
        // Order 503 has a single line by default, so the same button leads straight to tracking.
        final LogisticActivity tracking = follow(detail);
        waitFor(() -> text(tracking).length() > 0);
        assertEquals("转运公司：顺丰速运\n转运单号：SF1234567890", text(tracking));
        ListView list = (ListView) tracking.findViewById(R.id.listview_logistic);
        // Each tracking row shows the event text and then its time, and there are 3 events in all.
        assertEquals(Arrays.asList("快件已到达北京朝阳集散中心", "2026-12-08 09:30:00"), texts(list.getAdapter().getView(0, null, list)));
        assertEquals(3, list.getAdapter().getCount());

        tracking.findViewById(R.id.copyorderid_bn_logistic).performClick();
        // The copy button puts only the tracking number on the clipboard and confirms it with a
        // toast.
        assertEquals("转运单号已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Position 2, the last of the 3 events, opens the overseas tracking.
        list.performItemClick(null, 2, 0);
        final FremdnessLogisticActivity overseas = follow(tracking);
        final ListView foreign = (ListView) overseas.findViewById(R.id.listview_fremdnesslogistic);
        waitFor(() -> foreign.getAdapter() != null);
        // The overseas rows list each event before its time and end with a data-source line.
        assertEquals(Arrays.asList("UPS: Shipped from seller", "2026-12-02 15:00:00", "UPS: Delivered to forwarding warehouse",
                "2026-12-03 10:00:00", "数据来自快递100"), rows(foreign));
    }

    @Test
    public void trackingWithoutDataSaysSoAndCannotCopy() throws Exception {
        // Order 501 is in the seed data but has no tracking, so the screen shows the empty message
        // and leaves the carrier text blank.
        final LogisticActivity none = Robolectric.buildActivity(LogisticActivity.class,
                new Intent(context(), LogisticActivity.class).putExtra("orderID", 501)).setup().get();
        waitFor(() -> texts(none.getWindow().getDecorView()).contains("暂无物流信息"));
        assertTrue(text(none).isEmpty());

        // No order has id 9999, so nothing loads and the copy button can only report its error
        // toast.
        final LogisticActivity unknown = Robolectric.buildActivity(LogisticActivity.class,
                new Intent(context(), LogisticActivity.class).putExtra("orderID", 9999)).setup().get();
        waitFor(() -> texts(unknown.getWindow().getDecorView()).contains("暂无物流信息"));
        unknown.findViewById(R.id.copyorderid_bn_logistic).performClick();
        assertEquals("对不起，复制出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPassedShipmentWithoutTrackingIsFetchedByTheOrder() throws Exception {
        OrderCommodityListModel passed = new OrderCommodityListModel();
        // The passed line has an empty logistics model, so the screen fetches tracking by order
        // 503 and gets the same 3 events as the direct path.
        passed.setOrdersLogistics(new OrderLogisticModel());
        LogisticActivity tracking = Robolectric.buildActivity(LogisticActivity.class, new Intent(context(), LogisticActivity.class)
                .putExtra("orderID", 503).putExtra("orderCommodityListModel", passed)).setup().get();
        final ListView list = (ListView) tracking.findViewById(R.id.listview_logistic);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
    }
}
