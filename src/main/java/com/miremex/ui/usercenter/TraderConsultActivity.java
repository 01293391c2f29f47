/*
 * Builds a list of people to chat with. The official customer service can come first, followed by
 * one entry per distinct trader found in the user's orders, which load after the list is already
 * on screen. traderList is shared by the adapter and the click handler, so rows added by the order
 * callback become tappable once notifyDataSetChanged runs. consult opens the chat with the tapped
 * trader's ID and short name, adding chatOrderInfoModel when the intent carried one.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.bean.buying.trader.TraderBean;
import com.miremex.model.ChatOrderInfoModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.OrderModel;
import com.miremex.util.ChatUtil;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.net.GetUserOrderList;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Whom to consult: the official customer service (extra isShowGuanfang) and the traders of the
 * user's orders. A row opens the chat with that trader, carrying the order info of extra
 * chatOrderInfoModel when there is one.
 */
public class TraderConsultActivity extends BackBnBaseActivity {

    /** Trader ID and name of the official customer service. */
    public static final int GUANFANG_TRADER_ID = 168921;
    public static final String GUANFANG_NAME = "官方客服";

    private ArrayList<TraderConsultModel> traderList = new ArrayList<TraderConsultModel>();
    private TraderConsultAdapter adapter;
    private ChatOrderInfoModel chatOrderInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_trader_consult);
        setTitle("咨询客服");
        chatOrderInfoModel = (ChatOrderInfoModel) getIntent().getSerializableExtra("chatOrderInfoModel");
        // Defaults to true, so the official entry appears unless the caller passes false; it is
        // added first, so it sits at position 0.
        if (getIntent().getBooleanExtra("isShowGuanfang", true)) {
            traderList.add(new TraderConsultModel(GUANFANG_TRADER_ID, GUANFANG_NAME, "", true));
        }
        ListView listView = (ListView) findViewById(R.id.lv_trader_consult);
        adapter = new TraderConsultAdapter(this, traderList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to the ListView, so the position indexes traderList
                // directly.
                consult(traderList.get(position));
            }
        });
        loadOrderTraders();
    }

    private void consult(TraderConsultModel trader) {
        // A null model means the intent carried no order info, so the call without it is used.
        if (chatOrderInfoModel != null) {
            UIHelper.showConsultActivity(this, trader.getTraderID(), trader.getShortTradeName(), chatOrderInfoModel);
        } else {
            UIHelper.showConsultActivity(this, trader.getTraderID(), trader.getShortTradeName());
        }
    }

    /**
     * Adds each trader of the user's recent orders once, with the logo known from the trader cache.
     */
    private void loadOrderTraders() {
        GetUserOrderList getUserOrderList = new GetUserOrderList(this);
        getUserOrderList.setOnRefreshListDataListener(new OnRefreshListDataListener() {
            @Override
            public void onRefreshListDataSuccess(Object data) {
                ChatUtil chatUtil = ChatUtil.getInstance(TraderConsultActivity.this);
                // Holds the IDs added in this callback, so a trader with several orders gets one
                // row; for example, orders from traders 5, 5 and 7 add rows for 5 and 7 only.
                List<Integer> added = new ArrayList<Integer>();
                for (OrderModel order : (List<OrderModel>) data) {
                    int traderID = order.getiTraderID();
                    // Orders whose trader ID is 0 get no row.
                    if (traderID == 0 || added.contains(traderID)) {
                        continue;
                    }
                    added.add(traderID);
                    // A trader missing from ChatUtil's cache still gets a row, with an empty logo.
                    TraderBean traderBean = chatUtil.getTraderBeanByID(traderID);
                    traderList.add(new TraderConsultModel(traderID, order.getStrTraderName(),
                            traderBean == null ? "" : traderBean.getLogo(), false));
                }
                // One notify after the loop shows all the appended rows together.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRefreshListDataEmpty() {
            }

            @Override
            public void onRefreshListDataTimeOut() {
                // After a timeout, the list keeps whatever rows it already had.
                UIHelper.showToast(TraderConsultActivity.this, R.string.wangluobugeili);
            }
        });
        // The listener is set above before refresh is called, so the result is delivered to it.
        getUserOrderList.refresh(userInfoModel.getUserID(), userInfoModel.getStrAPPPwd(), 0, 1, 50);
    }
}
