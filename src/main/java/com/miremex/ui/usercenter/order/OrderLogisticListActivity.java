/*
 * Loads one order with its commodity list from the OrdersWithCommodityListByOrderID API and lists
 * the commodities. Prices are labelled with the currency name looked up from the order cost's
 * currency code. The handler picks the view by message code: 100 parses and shows the list, 101
 * shows the empty view, and 102 shows the network-error view, whose button repeats getData. A
 * tapped row passes the order ID and that row's commodity to the logistics page, reading
 * orderModel, which is set only after code 100 arrives.
 */
package com.miremex.ui.usercenter.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.AppManager;
import com.miremex.library.StaticDataUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.usercenter.adapter.OrderCommodityListAdapter;
import com.miremex.ui.usercenter.bean.OrderModel;
import com.miremex.util.UIHelper;
import com.miremex.util.currency.CurrencyDaoImpl;

/**
 * Shipments of an order whose commodities travel separately (extra orderID): one row per
 * commodity, each opening its own logistics page.
 */
public class OrderLogisticListActivity extends BackBnBaseActivity {

    private int orderID;
    private ListView listView;
    private OrderModel orderModel;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoadingBar();
            switch (msg.what) {
                case 100:
                    // The reply text is parsed with fastjson and kept in the field, because the
                    // item click needs the same commodity list the adapter shows.
                    orderModel = JSON.parseObject((String) msg.obj, OrderModel.class);
                    // The int currency code is appended to an empty string because the lookup
                    // takes the code as text.
                    String currencyUnit = CurrencyDaoImpl.getInstance(getApplicationContext())
                            .getCurrencyName(orderModel.getModelOrderCost().getiCurrency() + "");
                    listView.setAdapter(new OrderCommodityListAdapter(getApplicationContext(),
                            orderModel.getListOrdersCommodity(), currencyUnit));
                    break;
                case 101:
                    showEmptyView("暂无物流信息", "", R.drawable.icon_zanwuwuliuxinxi);
                    break;
                case 102:
                    showNetErrorView();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_order_logistic_list);
        setTitle("物流详情");
        orderID = getIntent().getIntExtra("orderID", 0);
        listView = (ListView) findViewById(R.id.lv_order_logistic_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list the adapter was built from, so row n maps to
                // commodity n.
                UIHelper.showLogisticActivity(OrderLogisticListActivity.this, orderID,
                        orderModel.getListOrdersCommodity().get(position));
            }
        });
        // The handler hides this loading bar first, whatever the reply code.
        showLoadingBar();
        getData();
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        getData();
    }

    /**
     * Sends the stored user ID, app password and order ID; it runs once at start and again each
     * time the network-error button is pressed.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.add("p_iUserID", userInfoModel.getUserID());
        params.add("p_strPwd", userInfoModel.getStrAPPPwd());
        params.add("p_iOrderID", orderID + "");
        appDataHelper.StringQuery(params, StaticDataUtil.getUrlWithApi("OrdersWithCommodityListByOrderID"), handler);
    }

    /**
     * Opened from a notification with the app closed, there is nothing to go back to, so the app
     * is started from its splash screen.
     */
    @Override
    public void finish() {
        if (!AppManager.getAppManager().isActivityExist(MainActivity.class)) {
            UIHelper.showSplashActivity(this);
        }
        super.finish();
    }
}
