/*
 * Shows an order's trader and commodities from the serialized OrderModel extra and submits a
 * review to OrdersCommodityReviewInsert. submit() stops with a toast when the trimmed text is
 * empty. Otherwise it maps the checked radio button to a review type and sends the user ID, app
 * password, order ID, trader ID, type and text. The handler closes the progress dialog; code 100
 * shows a success toast, sets RESULT_OK and finishes, and any other code shows a network-error
 * toast and keeps the screen for another try.
 */
package com.miremex.ui.usercenter.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.StaticDataUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.adapter.OrderCommodityListAdapter;
import com.miremex.ui.usercenter.bean.OrderModel;
import com.miremex.util.UIHelper;
import com.miremex.util.currency.CurrencyDaoImpl;

/**
 * Reviews the trader of a finished order (extra orderModel): the order's commodities, a rating
 * (好评 1, 中评 2, 差评 3) and a text. On success the result is RESULT_OK.
 */
public class OrderTraderReviewActivity extends BackBnBaseActivity {

    private OrderModel orderModel;
    private RadioGroup typeGroup;
    private EditText content_et;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissPGDialog();
            if (msg.what == 100) {
                UIHelper.showToast(getApplicationContext(), "评价成功");
                setResult(RESULT_OK);
                finish();
            } else {
                UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_order_trader_review);
        setTitle("评价订单");
        // onCreate reads the trader name, cost and commodity list from this object straight away,
        // so the extra has to be present.
        orderModel = (OrderModel) getIntent().getSerializableExtra("orderModel");
        typeGroup = (RadioGroup) findViewById(R.id.type_rg_order_trader_review);
        content_et = (EditText) findViewById(R.id.content_et_order_trader_review);
        ((TextView) findViewById(R.id.trader_tv_order_trader_review)).setText("商家：" + orderModel.getStrTraderName());
        // The currency code is turned into text for the lookup, so the listed prices carry the
        // order's currency name.
        String currencyUnit = CurrencyDaoImpl.getInstance(this).getCurrencyName(orderModel.getModelOrderCost().getiCurrency() + "");
        ((ListView) findViewById(R.id.lv_order_trader_review)).setAdapter(
                new OrderCommodityListAdapter(this, orderModel.getListOrdersCommodity(), currencyUnit));
        findViewById(R.id.submit_bn_order_trader_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming first means text made only of spaces counts as empty and is refused.
        String content = content_et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UIHelper.showToast(this, "请输入评价内容");
            return;
        }
        int reviewType;
        // Only the middle and bad buttons are matched. The good button, or no button checked at
        // all (id -1), falls to default and sends type 1.
        switch (typeGroup.getCheckedRadioButtonId()) {
            case R.id.middle_rb_order_trader_review:
                reviewType = 2;
                break;
            case R.id.bad_rb_order_trader_review:
                reviewType = 3;
                break;
            default:
                reviewType = 1;
                break;
        }
        RequestParams params = new RequestParams();
        params.add("p_iUserID", userInfoModel.getUserID());
        params.add("p_strPwd", userInfoModel.getStrAPPPwd());
        params.add("p_iOrderID", orderModel.getiOrderID() + "");
        params.add("p_iTraderID", orderModel.getiTraderID() + "");
        params.add("p_iReviewType", reviewType + "");
        params.add("p_strReviewContent", content);
        // The progress dialog opens before the request, so the handler's dismissPGDialog closes it
        // whichever code comes back.
        showPGDialog("正在提交...");
        appDataHelper.StringQuery(params, StaticDataUtil.getUrlWithApi("OrdersCommodityReviewInsert"), handler);
    }
}
