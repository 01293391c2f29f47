/*
 * Shows the logistics trail for an order. If the intent's OrderCommodityListModel already has a
 * non-empty logistics list, initData shows it straight away. Otherwise getData posts
 * OrdersLogisticsListQuery by order ID, parses an OrderModel with fastjson and shows its first
 * commodity; swipe refresh and the network-error retry call getData too. initData sets
 * orderLogisticModel, which the copy button and the row click depend on. When an overseas carrier
 * name is present, tapping the last row opens FremdnessLogisticActivity with the same model.
 */
package com.miremex.ui.usercenter.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.Interface.StringDataListener;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.adapter.LogisticAdapter;
import com.miremex.ui.usercenter.bean.LogisticsListModel;
import com.miremex.ui.usercenter.bean.OrderCommodityListModel;
import com.miremex.ui.usercenter.bean.OrderLogisticModel;
import com.miremex.ui.usercenter.bean.OrderModel;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 订单物流查询
 */
public class LogisticActivity extends BackBnBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra keys; the serialized model is optional, while the order ID is what getData
     * sends.
     */
    public static final String ORDERCOMMODITYLISTMODEL = "orderCommodityListModel";
    public static final String ORDERID = "orderID";

    private ListView listView;
    private TextView aboutlogistic_tv;

    private MySwipeRefreshLayout swipeRefreshLayout;

    private UserInfoModel userInfoModel;
    private OrderCommodityListModel orderCommodityListModel;

    private OrderLogisticModel orderLogisticModel;
    private OrderModel orderModel;//订单列表model

    private LogisticAdapter adapter;
    private List<LogisticsListModel> infoList;//物流列表
    private int orderID;
    private Button copyOrderId_bn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_logistic);

        setTitle("物流详情");
        orderCommodityListModel = (OrderCommodityListModel) getIntent().getSerializableExtra(ORDERCOMMODITYLISTMODEL);
        // Defaults to 0 when the extra is missing, and 0 is then sent as the order ID.
        orderID = getIntent().getIntExtra(ORDERID, 0);
        userInfoModel = UserDataUtil.getInstance(this).getUserInfo();
        initViewID();
        setListener();
        // The null check comes first, so a missing model goes to the network before its lists are
        // read. Example: a model carrying 3 entries goes to initData with no request; a null or
        // empty list triggers a fetch.
        if (orderCommodityListModel == null || orderCommodityListModel.getOrdersLogistics().getLogisticsInfoList() == null || orderCommodityListModel.getOrdersLogistics().getLogisticsInfoList().size() == 0) {
            // The full loading bar appears only for this first fetch; later fetches from refresh
            // show just the swipe indicator.
            showLoadingBar();
            getData();
        } else {
            initData();
        }
    }

    private void initViewID() {
        listView = (ListView) findViewById(R.id.listview_logistic);
        aboutlogistic_tv = (TextView) findViewById(R.id.aboutlogistic_logistic);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipelayout_logistic);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipethemecolor));
        copyOrderId_bn = (Button) findViewById(R.id.copyorderid_bn_logistic);
    }

    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions equal list indexes because no header is added. With 4 entries and
                // an overseas carrier name, only position 3 opens the overseas screen.
                if (!TextUtils.isEmpty(orderLogisticModel.getStrFremdness())) {
                    if (position == infoList.size() - 1) {//如果是最后一项，那么点击跳转到境外的物流
                        Intent intent = new Intent(LogisticActivity.this, FremdnessLogisticActivity.class);
                        intent.putExtra("orderCommodityListModel", orderCommodityListModel);
                        startActivity(intent);
                    }
                }
            }
        });

        copyOrderId_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderLogisticModel != null) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The clip has an empty label; its text is the transport number held by the
                    // last model that initData loaded.
                    ClipData clipData = ClipData.newPlainText("", orderLogisticModel.getStrTransportNumber() + "");
                    clipboardManager.setPrimaryClip(clipData);
                    UIHelper.showToast(LogisticActivity.this, "转运单号已复制");
                } else {
                    UIHelper.showToast(LogisticActivity.this, "对不起，复制出错");
                }
            }
        });
    }

    private void initData() {
        orderLogisticModel = orderCommodityListModel.getOrdersLogistics();
        StringBuffer stringBuffer = new StringBuffer();
        String transportCompany = orderLogisticModel.getStrTransportCompanyName();
        String transportNum = orderLogisticModel.getStrTransportNumber();

        // The two-line header is written only when a transit company name exists; without one, the
        // text view is set to an empty string.
        if (!TextUtils.isEmpty(transportCompany)) {
            stringBuffer.append("转运公司：" + transportCompany + "\n");
            stringBuffer.append("转运单号：" + transportNum);
        }
        aboutlogistic_tv.setText(stringBuffer.toString());

        // Kept in a field so the row click can compare a position with the last index.
        infoList = orderCommodityListModel.getOrdersLogistics().getLogisticsInfoList();
        if (infoList != null && infoList.size() > 0) {
            // The adapter's third argument is true exactly when an overseas carrier name exists,
            // the same condition that lets the last row open the overseas screen.
            if (!TextUtils.isEmpty(orderCommodityListModel.getOrdersLogistics().getStrFremdness())) {
                adapter = new LogisticAdapter(getApplicationContext(), infoList, true);
            } else {
                adapter = new LogisticAdapter(getApplicationContext(), infoList, false);
            }
            listView.setAdapter(adapter);
        } else {
            // An empty or missing list replaces the content with the empty view and leaves no
            // adapter set.
            showEmptyView("暂无物流信息", "", R.drawable.icon_zanwuwuliuxinxi);
        }
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    void getData() {

        // Turned on for every fetch, including the first, and turned off in onQueryComplete.
        swipeRefreshLayout.setRefreshing(true);

        RequestParams params = new RequestParams();
        params.add("p_iUserID", userInfoModel.getUserID());
        params.add("p_strPwd", userInfoModel.getStrAPPPwd());
        // The order ID from the intent is used, not the one inside any model passed in.
        params.add("p_iOrderID", orderID + "");

        appDataHelper.postStringQuery(params, appDataHelper.getUrlWithApi("OrdersLogisticsListQuery"), new StringDataListener() {
            @Override
            public void onQuerySuccess(String result) {
                orderModel = JSON.parseObject(result, OrderModel.class);
                // Only the first commodity of the returned order is shown, and it replaces any
                // model that came with the intent.
                orderCommodityListModel = orderModel.getListOrdersCommodity().get(0);
                initData();
            }

            @Override
            public void onQueryTimeout() {
                showNetErrorView();
            }

            @Override
            public void onQueryEmpty() {
                showEmptyView("暂无物流信息", "", R.drawable.icon_zanwuwuliuxinxi);
            }

            @Override
            public void onQueryComplete() {
                // Closes both the first-fetch loading bar and the swipe indicator, whichever of
                // the two is showing.
                hideLoadingBar();
                swipeRefreshLayout.setRefreshing(false);
            }
        });


    }
}
