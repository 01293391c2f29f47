/*
 * Robolectric tests of the buying flow: picking a coat's attributes and quantity, choosing a
 * trader, adding to the cart, confirming the bill with an address and coupons, settling, and the
 * answers of the pay screens. The helpers look up visible views by their shown text, tap them and
 * idle the main looper, wait for texts or toasts, and write the login state to both UserDataUtil
 * readers. Tests check the intents each screen starts and the JSON held in server.db, and several
 * change that data (traders, addresses, stock) and restore it in finally blocks so later tests see
 * it unchanged.
 */
package com.miremex.ui.buying;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.bean.buying.commodity.InfoCommodityTagBean;
import com.miremex.library.StaticDataUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.buying.bill.BillConfirmActivity;
import com.miremex.ui.buying.commodity_select.CommodityTagSelectActivity;
import com.miremex.ui.buying.commodity_select.ImageSizeReadmeActivity;
import com.miremex.ui.buying.merchant_detail.TraderDetailActivity;
import com.miremex.ui.buying.settlement.PayOKActivity;
import com.miremex.ui.buying.settlement.SettlementActivity;
import com.miremex.ui.buying.trader_list.TraderSelectActivity;
import com.miremex.ui.common.ImageZoomDialog;
import com.miremex.ui.usercenter.PayDialogActivity;
import com.miremex.ui.usercenter.address.UserAddressListActivity;
import com.miremex.ui.usercenter.bean.UserAddressModel;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.ui.usercenter.order.OrderManagerActivity;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.view.picker.NumberPicker;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyingTest extends ShopTestBase {

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The shown view that displays the text. */
    private static TextView view(View v, String text) {
        // Depth-first search. An invisible view prunes its whole subtree, so text inside a hidden
        // parent is never found. The first match in child order wins, and null means no match.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = view(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(Activity a, String... texts) throws Exception {
        // Texts are handled in order, each waited for until a visible view shows it. The view is
        // searched a second time because the wait only reports that it exists.
        for (final String text : texts) {
            waitFor(() -> view(root(a), text) != null);
            tap(view(root(a), text));
        }
    }

    /** A click, then the main looper runs what it posted (the injected click listeners take no second click before). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void settle() {
        // Drains work the test left posted on the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stored login, as read through the shared UserDataUtil and as read afresh by the trader screen. */
    private static void loggedIn(boolean in) throws Exception {
        // When logging out, login() is skipped and only the two stored flags are cleared.
        if (in) login();
        UserDataUtil.getInstance(context()).setLoginState(in);
        new UserDataUtil(context()).setLoginState(in);
    }

    private static String started(Activity a) {
        // peek leaves the intent queued. When nothing was started, the error carries the latest
        // toast text so the failure shows what the screen reported instead.
        if (shadowOf(a).peekNextStartedActivity() == null) throw new AssertionError("nothing started; toast " + ShadowToast.getTextOfLatestToast());
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void toast(final String text) throws Exception {
        try {
            // On timeout the AssertionError is replaced with one naming the toast actually shown.
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast " + ShadowToast.getTextOfLatestToast() + " instead of " + text);
        }
    }

    /** The attribute screen of the coat, opened as its detail screen opens it. */
    private static CommodityTagSelectActivity coat() throws Exception {
        // A bare Activity acts as the caller, so the intent UIHelper starts can be followed like
        // one started from the real detail screen.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommodityTagSelectActivity(detail, "amazon/101", 101, "coat");
        CommodityTagSelectActivity select = follow(detail);
        // The colour label appearing marks the attribute data for item 101 as loaded.
        waitFor(() -> texts(root(select)).contains("颜色"));
        return select;
    }

    /** The trader screen for the coat in the colour and size, the count raised by plus clicks. */
    private static TraderSelectActivity traders(String color, String size, int plus) throws Exception {
        CommodityTagSelectActivity select = coat();
        // Colour, then size, each a visible label. The count starts at 1, as the first test shows:
        // one plus click gives p_iCount 2.
        click(select, color, size);
        for (int i = 0; i < plus; i++) click(select, "+");
        click(select, "下一步");
        TraderSelectActivity traders = follow(select);
        // The second trader's name appearing marks the trader list as loaded.
        waitFor(() -> texts(root(traders)).contains("全球代购"));
        return traders;
    }

    private static JSONObject tag(int tagId) {
        // Looks through every info's tags in the server data. It returns the stored JSONObject
        // itself, so a put on it changes what the server answers, or null when no tag has the ID.
        for (Object info : server.db.getJSONArray("infos"))
            for (Object t : ((JSONObject) info).getJSONArray("tags"))
                if (((JSONObject) t).getIntValue("iCommodityTagID") == tagId) return (JSONObject) t;
        return null;
    }

    @Test
    public void attributesAndQuantityLeadToTheTraderScreen() throws Exception {
        CommodityTagSelectActivity select = coat();
        // With nothing chosen the price shows the range over the coat's tags; choosing grey and L
        // narrows it to that tag's single price.
        assertTrue(texts(root(select)).contains("商品单价：美元 899.00-929.00"));
        click(select, "灰色", "L", "+");
        assertTrue(texts(root(select)).contains("商品单价：美元 929.00"));
        click(select, "下一步");
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(TraderSelectActivity.class.getName(), next.getComponent().getClassName());
        // Grey L is tag 1012, and one plus click from 1 gives count 2.
        assertEquals(1012, ((InfoCommodityTagBean) next.getSerializableExtra("tag_bean")).getiCommodityTagID());
        assertEquals(2, next.getIntExtra("p_iCount", 0));
        assertEquals("amazon/101", next.getStringExtra("info_detail_url"));
    }

    @Test
    public void attributeRulesSizeChartZoomAndTheOldEntry() throws Exception {
        CommodityTagSelectActivity select = coat();
        click(select, "下一步");
        // Next with no attribute chosen is refused with a toast.
        toast("请选择商品属性");
        click(select, "灰色");
        waitFor(() -> !view(root(select), "M").isEnabled());   // no grey coat in M
        click(select, "灰色");                                 // a second tap deselects
        waitFor(() -> view(root(select), "M").isEnabled());

        click(select, "尺码参考");
        // Picking dialog item 1 opens the size chart with size_readme 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chart = shadowOf(select).getNextStartedActivity();
        assertEquals(ImageSizeReadmeActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(2, chart.getIntExtra("size_readme", 0));
        // Tapping the item image opens the zoom screen.
        tap(select.findViewById(R.id.image_iv_commodity_tag_select));
        assertEquals(ImageZoomDialog.class.getName(), started(select));

        NumberPicker picker = (NumberPicker) select.findViewById(R.id.number_picker_commodity_tag_select);
        click(select, "-");                                      // the quantity stays within 1..99
        assertEquals(1, picker.getNum());
        // One hundred plus clicks from 1 would reach 101, but the picker stops at 99.
        for (int i = 0; i < 100; i++) click(select, "+");
        assertEquals(99, picker.getNum());

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // The older entry takes the ID before the URL. The item it opens shows no size-chart link.
        UIHelper.showCommoditySelectActivity(detail, 103, "rakuten/103", "milk");
        final Activity milk = follow(detail);
        waitFor(() -> texts(root(milk)).contains("婴儿奶粉 3段"));
        assertFalse(texts(root(milk)).contains("尺码参考"));
    }

    @Test
    public void traderScreenPreselectsTheFirstTraderAndConfirmsTheBill() throws Exception {
        loggedIn(true);
        // Black M is tag 1011.
        TraderSelectActivity traders = traders("黑色", "M", 0);
        assertTrue(texts(root(traders)).contains("海外直邮店"));
        // The first trader is preselected, so its total shows without any click.
        assertEquals("973.95", ((TextView) traders.findViewById(R.id.tv_commodity_total_cost_value)).getText().toString());
        tap(traders.findViewById(R.id.btn_goto_bill_confirm));
        Intent bill = shadowOf(traders).getNextStartedActivity();
        assertEquals(BillConfirmActivity.class.getName(), bill.getComponent().getClassName());
        // The list reads trader ID, tag ID and count joined by underscores: trader 1, tag 1011,
        // one piece. After the second trader is chosen below it reads 3_1011_1.
        assertEquals("1_1011_1", bill.getStringExtra("p_Commoditylist"));

        View second = view(root(traders), "全球代购");
        while (second.getParent() != traders.findViewById(R.id.lv_merchants)) second = (View) second.getParent();
        ((RadioButton) second.findViewById(R.id.select_rb_item_trader_list)).performClick();
        // The total changes with the trader, from 973.95 to 982.94.
        assertEquals("982.94", ((TextView) traders.findViewById(R.id.tv_commodity_total_cost_value)).getText().toString());
        tap(traders.findViewById(R.id.btn_goto_bill_confirm));
        assertEquals("3_1011_1", shadowOf(traders).getNextStartedActivity().getStringExtra("p_Commoditylist"));
    }

    @Test
    public void traderRowOpensTheTraderWithItsReviews() throws Exception {
        TraderSelectActivity traders = traders("黑色", "M", 0);
        ListView list = (ListView) traders.findViewById(R.id.lv_merchants);
        // The row click passes merchant_id to the detail screen as a string.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TraderDetailActivity detail = follow(traders);
        assertEquals("1", detail.getIntent().getStringExtra("merchant_id"));
        // The summary counts the server's 2 reviews for trader 1: 1 good, 1 middling and 0 bad.
        waitFor(() -> texts(root(detail)).contains("评价(2)  好评 1  中评 1  差评 0"));
        assertTrue(texts(root(detail)).contains("发货快，包装好(海外直邮店直购)"));
        assertTrue(texts(root(detail)).contains("物流慢了点(海外直邮店直购)"));

        StaticDataUtil.setMainDomain(deadHost());   // the server is out of reach: the reviews offer a retry
        list.performItemClick(list.getChildAt(0), 0, 0);
        TraderDetailActivity offline = follow(traders);
        waitFor(() -> texts(root(offline)).contains("加载失败，点击重试"));
    }

    @Test
    public void traderRulesLoggedOutAndNoTrader() throws Exception {
        // Logged out, both the bill and the cart buttons lead to the login screen instead.
        loggedIn(false);
        TraderSelectActivity traders = traders("黑色", "M", 0);
        tap(traders.findViewById(R.id.btn_goto_bill_confirm));
        assertEquals(UserLoginActivity.class.getName(), started(traders));
        tap(traders.findViewById(R.id.btn_add_to_cart));
        assertEquals(UserLoginActivity.class.getName(), started(traders));

        // The list is cloned first so the finally block can put it back, because clear empties the
        // server's own array.
        JSONArray all = (JSONArray) server.db.getJSONArray("traders").clone();
        server.db.getJSONArray("traders").clear();   // nobody buys at this mall
        try {
            loggedIn(true);
            CommodityTagSelectActivity select = coat();
            click(select, "黑色", "M", "下一步");
            TraderSelectActivity none = follow(select);
            // the empty answer leaves the screen shown, its total the price and fee in the item's currency
            waitFor(() -> texts(root(none)).contains("美元 929.0"));
            tap(none.findViewById(R.id.btn_goto_bill_confirm));
            toast(none.getString(R.string.miremex_please_select_daigoushangjia));
            // The reset ensures the second matching toast comes from the cart button and not the
            // bill button.
            ShadowToast.reset();
            tap(none.findViewById(R.id.btn_add_to_cart));
            toast(none.getString(R.string.miremex_please_select_daigoushangjia));
            // Neither refused button started a screen.
            assertEquals(null, shadowOf(none).getNextStartedActivity());
        } finally {
            server.db.getJSONArray("traders").addAll(all);
        }
    }

    @Test
    public void addToCartStoresTheLineOnTheServerWithinTheStock() throws Exception {
        loggedIn(true);
        TraderSelectActivity traders = traders("黑色", "M", 0);
        tap(traders.findViewById(R.id.btn_add_to_cart));
        toast("成功加入购物车");
        boolean inCart = false;
        // The flag is OR-ed over every cart row, so it is true when any row matches user 1, tag
        // 1011, trader 1 and quantity 1.
        for (Object o : server.db.getJSONArray("carts")) {
            JSONObject c = (JSONObject) o;
            inCart |= c.getIntValue("iUserID") == 1 && c.getIntValue("iCommodityTagID") == 1011
                    && c.getIntValue("iTraderID") == 1 && c.getIntValue("iQuantity") == 1;
        }
        assertTrue(inCart);

        TraderSelectActivity three = traders("灰色", "L", 2);   // 2 in stock
        tap(three.findViewById(R.id.btn_add_to_cart));
        // A count of 3 against a stock of 2 is refused with a toast saying 2 more can be added.
        toast("还可以添加2件");
        // With stock 0 on tag 1012 the same button gives a different refusal. The finally block
        // puts 2 back for later tests.
        tag(1012).put("stock", 0);
        try {
            tap(three.findViewById(R.id.btn_add_to_cart));
            toast("库存不足");
        } finally {
            tag(1012).put("stock", 2);
        }
    }

    @Test
    public void billUsesTheDefaultAddressAndACouponAndPlacesTheOrder() throws Exception {
        loggedIn(true);
        TraderSelectActivity traders = traders("黑色", "M", 0);
        tap(traders.findViewById(R.id.btn_goto_bill_confirm));
        BillConfirmActivity bill = follow(traders);
        // The bill starts with the payable amount before any coupon and the default address shown.
        waitFor(() -> texts(root(bill)).contains("应付：￥1063.85"));
        assertTrue(texts(root(bill)).contains("王小明  13800000000"));
        tap(bill.findViewById(R.id.coupon_tv_bill_confirm));
        ShadowAlertDialog coupons = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The coupon is found by its label, so the order of the dialog's items does not matter.
        coupons.clickOnItem(java.util.Arrays.asList(coupons.getItems()).indexOf("满200减20"));
        // That coupon takes 20 off: 1063.85 minus 20 gives 1043.85.
        waitFor(() -> texts(root(bill)).contains("应付：￥1043.85"));
        // Counted before submitting, so the new order sits at this index afterwards.
        int orders = server.db.getJSONArray("orders").size();
        tap(bill.findViewById(R.id.submit_bn_bill_confirm));
        // The order is read only once the bill has started its next screen.
        waitFor(() -> shadowOf(bill).peekNextStartedActivity() != null);
        JSONObject order = server.db.getJSONArray("orders").getJSONObject(orders);
        assertEquals(1, order.getIntValue("iOrderStatus"));
        // The order stores the used coupon's code as a JSON array and the default address.
        assertEquals("[\"BYB20-1\"]", order.getJSONArray("usedCoupons").toJSONString());
        assertEquals("建国路1号", order.getString("strAddress"));
        SettlementActivity settlement = follow(bill);
        assertTrue(texts(root(settlement)).contains("应付：￥1043.85"));
        tap(settlement.findViewById(R.id.pay_bn_settlement));
        Intent pay = shadowOf(settlement).getNextStartedActivity();
        assertEquals(PayDialogActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the new order's ID.
        assertEquals(order.getIntValue("iOrderID"), pay.getIntExtra("orderID", 0));
    }

    @Test
    public void billCouponCodesAddressChoiceAndNoAddress() throws Exception {
        loggedIn(true);
        TraderSelectActivity traders = traders("黑色", "M", 0);
        tap(traders.findViewById(R.id.btn_goto_bill_confirm));
        BillConfirmActivity bill = follow(traders);
        waitFor(() -> texts(root(bill)).contains("应付：￥1063.85"));
        String before = ((TextView) bill.findViewById(R.id.coupon_tv_bill_confirm)).getText().toString();
        // Takes the number before the first 张 when the label reads as a usable count; any other
        // label counts as 0.
        int usable = before.contains("张可用") ? Integer.parseInt(before.substring(0, before.indexOf('张'))) : 0;
        tap(bill.findViewById(R.id.receive_bn_bill_confirm));
        // An empty code, an unknown code and then a valid one each give their own toast.
        toast("请输入优惠券号码");
        ((TextView) bill.findViewById(R.id.couponcode_et_bill_confirm)).setText("NOPE");
        tap(bill.findViewById(R.id.receive_bn_bill_confirm));
        toast("优惠券号码无效");
        ((TextView) bill.findViewById(R.id.couponcode_et_bill_confirm)).setText("CASH10");
        tap(bill.findViewById(R.id.receive_bn_bill_confirm));
        toast("兑换成功：10元现金券");
        // Redeeming a code raises the usable count by exactly one.
        waitFor(() -> texts(root(bill)).contains((usable + 1) + "张可用，点击选择"));

        tap(bill.findViewById(R.id.address_layout_bill_confirm));
        Intent list = shadowOf(bill).getNextStartedActivity();
        assertEquals(UserAddressListActivity.class.getName(), list.getComponent().getClassName());
        // The address list is opened for picking, not in edit mode.
        assertFalse(list.getBooleanExtra("isEditMode", true));
        // Clones the first address into a second, non-default one with another contact and street,
        // and stores it on the server so the order can refer to it.
        JSONObject other = (JSONObject) server.db.getJSONArray("addresses").getJSONObject(0).clone();
        other.put("iAddressNumber", 2);
        other.put("iIsDefault", 0);
        other.put("strContacts", "李四");
        other.put("strAddress", "人民路8号");
        server.db.getJSONArray("addresses").add(other);
        Intent picked = new Intent().putExtra("UserAddressModel", JSON.parseObject(other.toJSONString(), UserAddressModel.class));
        // receiveResult replays the list's answer into the bill's result handling with
        // ADDRESS_RESPONSE_CODE, as if the user had picked that address.
        shadowOf(bill).receiveResult(list, UserAddressListActivity.ADDRESS_RESPONSE_CODE, picked);
        waitFor(() -> texts(root(bill)).contains("李四  13800000000"));
        int orders = server.db.getJSONArray("orders").size();
        tap(bill.findViewById(R.id.submit_bn_bill_confirm));
        // The order is written before the next screen starts, and it carries the picked address,
        // not the default one.
        waitFor(() -> server.db.getJSONArray("orders").size() > orders);
        assertEquals("人民路8号", server.db.getJSONArray("orders").getJSONObject(orders).getString("strAddress"));
        waitFor(() -> shadowOf(bill).peekNextStartedActivity() != null);
        assertEquals(SettlementActivity.class.getName(), started(bill));

        JSONArray addresses = (JSONArray) server.db.getJSONArray("addresses").clone();
        // With no addresses stored, a new bill shows a prompt and refuses to submit. The finally
        // block puts the addresses back.
        server.db.getJSONArray("addresses").clear();
        try {
            tap(traders.findViewById(R.id.btn_goto_bill_confirm));
            BillConfirmActivity noAddress = follow(traders);
            waitFor(() -> texts(root(noAddress)).contains("请添加收货地址"));
            tap(noAddress.findViewById(R.id.submit_bn_bill_confirm));
            toast("请添加收货地址");
        } finally {
            server.db.getJSONArray("addresses").addAll(addresses);
        }
    }

    @Test
    public void billReportsCouponsAndPricesItCannotGet() throws Exception {
        loggedIn(true);
        TraderSelectActivity traders = traders("黑色", "M", 0);
        tap(traders.findViewById(R.id.btn_goto_bill_confirm));
        BillConfirmActivity bill = follow(traders);
        waitFor(() -> texts(root(bill)).contains("应付：￥1063.85"));
        JSONArray all = (JSONArray) server.db.getJSONArray("traders").clone();
        server.db.getJSONArray("traders").clear();   // the trader has left: the server answers nothing
        try {
            tap(bill.findViewById(R.id.coupon_tv_bill_confirm));
            // Choosing the first coupon now asks the server about a trader that is gone, and a
            // network-error toast follows.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            toast("貌似网络不给力");
            // A new bill for the missing trader shows a load-failure text.
            tap(traders.findViewById(R.id.btn_goto_bill_confirm));
            BillConfirmActivity none = follow(traders);
            waitFor(() -> texts(root(none)).contains("数据加载失败"));
        } finally {
            server.db.getJSONArray("traders").addAll(all);
        }
        // After the traders are back, an unreachable host makes the same coupon choice fail with
        // the same toast.
        ShadowToast.reset();
        StaticDataUtil.setMainDomain(deadHost());
        tap(bill.findViewById(R.id.coupon_tv_bill_confirm));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        toast("貌似网络不给力");
    }

    /** Runs the pay plug-in stand-in started by the pay screen and hands its answer back, or the given one. */
    private static void unionPayAnswers(PayDialogActivity pay, String answer) throws Exception {
        // Card payment starts the plug-in activity and passes the first order's stored strPayTN as
        // tn.
        click(pay, "银行卡支付");
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent started = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.db.getJSONArray("orders").getJSONObject(0).getString("strPayTN"), started.getStringExtra("tn"));
        // The plug-in is built from the started intent. With a null answer its own result intent
        // is handed back; otherwise a new intent carries pay_result.
        Activity plugin = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        Intent result = answer == null ? shadowOf(plugin).getResultIntent() : new Intent().putExtra("pay_result", answer);
        // The result comes back as RESULT_OK in both cases, so only the intent's contents differ.
        shadowOf(pay).receiveResult(started, Activity.RESULT_OK, result);
    }

    @Test
    public void unpaidOrderSettlesButThePayStandInsDoNotPay() throws Exception {
        loggedIn(true);
        // Order 501 is opened from a bare activity, and its detail screen's pay button leads to
        // settlement and then the pay dialog.
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showOrderDetailActivity(orders, 501);
        Activity detail = follow(orders);
        click(detail, "马上付款");
        SettlementActivity settlement = follow(detail);
        assertTrue(texts(root(settlement)).contains("应付：￥1063.85"));
        click(settlement, "去支付");
        PayDialogActivity pay = follow(settlement);

        click(pay, "支付宝支付");
        toast("未完成支付");
        // Left to itself, the plug-in's result is reported as a user cancel, and the answer "fail"
        // as a failed payment.
        unionPayAnswers(pay, null);
        toast("用户取消了支付");
        unionPayAnswers(pay, "fail");
        toast("支付失败！");
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        // No screen was started, and the order keeps status 1, the status a newly placed order
        // gets.
        assertEquals(1, server.db.getJSONArray("orders").getJSONObject(0).getIntValue("iOrderStatus"));
    }

    @Test
    public void paidOrderShowsThePayOkPageWithTheShareCoupon() throws Exception {
        loggedIn(true);
        Activity settlement = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showPayDialogActivity(settlement, 501);
        PayDialogActivity pay = follow(settlement);
        unionPayAnswers(pay, "onSuccess");   // this test plays a plug-in that was paid
        PayOKActivity ok = follow(pay);
        // The order ID reaches the OK screen as a string.
        assertEquals("501", ok.getIntent().getStringExtra("orderID"));
        // The share coupon dialog is found by its fragment tag.
        waitFor(() -> ok.getFragmentManager().findFragmentByTag("ShareCouponDialog") != null);
        waitFor(() -> texts(root(ok)).contains("跑步鞋"));   // "guess you like"
        tap(ok.findViewById(R.id.btn_bill));
        assertEquals(OrderManagerActivity.class.getName(), started(ok));
        tap(ok.findViewById(R.id.btn_main));
        Intent home = shadowOf(ok).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Extra value 29 selects the main pager tab, as StartTest's tab test shows.
        assertEquals(29, home.getIntExtra("open_main_page_i", 0));
    }
}
