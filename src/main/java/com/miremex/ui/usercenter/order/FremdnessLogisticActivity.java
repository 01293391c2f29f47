/*
 * Shows overseas tracking entries for one order item. onCreate reads the logged-in user and the
 * serialized OrderCommodityListModel from the intent, builds a footer label, and calls getData to
 * post a list query. The result arrives on LogisticHandler. Message 70 carries the list, which is
 * reversed and shown through a LogisticAdapter with the footer; message 71 shows the network-error
 * view, whose retry button calls getData again. The model from the intent must have a non-null
 * OrdersLogistics, because getData reads its carrier name and number.
 */
package com.miremex.ui.usercenter.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.adapter.LogisticAdapter;
import com.miremex.ui.usercenter.bean.LogisticsListModel;
import com.miremex.ui.usercenter.bean.OrderCommodityListModel;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.UserDataUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FremdnessLogisticActivity extends BackBnBaseActivity {

    private OrderCommodityListModel orderCommodityListModel;
    private UserInfoModel userInfoModel;
    private List<LogisticsListModel> FremdnessList;
    private ListView listView;
    private LogisticAdapter adapter;
    private TextView shuoming_tv;

    /**
     * The handler is created with the activity instance, so its messages are handled on the thread
     * that built the activity.
     */
    private LogisticHandler handler = new LogisticHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_fremdnesslogistic);

        listView = (ListView) findViewById(R.id.listview_fremdnesslogistic);
        userInfoModel = UserDataUtil.getInstance(this).getUserInfo();

        orderCommodityListModel = (OrderCommodityListModel) getIntent().getSerializableExtra("orderCommodityListModel");

        // Built once in code and attached as a list footer after the first list arrives.
        shuoming_tv = new TextView(this);
        shuoming_tv.setTextSize(15);
        shuoming_tv.setText("数据来自快递100");
        shuoming_tv.setTextColor(getResources().getColor(com.miremex.library.R.color.listitem_source));
        shuoming_tv.setGravity(Gravity.CENTER);
        shuoming_tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // setPadding takes pixels, while setTextSize above is in scaled units.
        shuoming_tv.setPadding(20, 20, 20, 20);

        getData();

        setTitle("境外物流信息");
    }


    private void getData() {
        RequestParams params = new RequestParams();
        params.add("p_iUserID",userInfoModel.getUserID());
        params.add("p_strPwd",userInfoModel.getStrAPPPwd());
        params.add("p_iOrderID",orderCommodityListModel.getiOrderID()+"");
        params.add("p_iOrdersCommodityID",orderCommodityListModel.getiOrdersCommodityID()+"");
        params.add("strFremdness",orderCommodityListModel.getOrdersLogistics().getStrFremdness());
        params.add("strFremdnessNumber",orderCommodityListModel.getOrdersLogistics().getStrFremdnessNumber());
        // The handler is given to the helper, and results come back as messages whose what values
        // 70 and 71 are handled below.
        appDataHelper.ListQuery(params, appDataHelper.getUrlWithApi("OrdersFremdnessLogisticsListQuery"), LogisticsListModel.class, true, handler);
        // The loading bar goes up after the request is queued; handleMessage hides it for every
        // message, before the switch.
        showLoadingBar();
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        getData();
    }

    class LogisticHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoadingBar();

            switch (msg.what) {
                case 70: // list loaded
                    FremdnessList = (ArrayList<LogisticsListModel>) msg.obj;
                    // A null list leaves the screen blank, without an empty or error view.
                    if (FremdnessList != null) {
                        // Reverses the order in place, so entries [a, b, c] are shown as c, b, a.
                        Collections.reverse(FremdnessList);
                        adapter = new LogisticAdapter(FremdnessLogisticActivity.this, FremdnessList);
                        listView.setAdapter(adapter);
                        // The footer label appears below the last tracking entry.
                        listView.addFooterView(shuoming_tv);
                    }

                    break;
                case 71: // load failed
                    showNetErrorView();
                    break;
            }
        }
    }
}
