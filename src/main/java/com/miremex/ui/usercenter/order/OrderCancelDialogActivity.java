/*
 * Lets the user pick a cancel reason for one order and sends it to the CancelOrder API with the
 * stored user ID and app password. The handler runs after the request and closes the progress
 * dialog. On code 100 it shows a toast, sets RESULT_OK and finishes; any other code only shows a
 * network-error toast and leaves the dialog open for another try.
 */
package com.miremex.ui.usercenter.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.loopj.android.http.RequestParams;
import com.miremex.base.BaseDialogActivity;
import com.miremex.library.StaticDataUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.AppDataHelper;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;

/**
 * Asks for a reason and cancels an order (extras orderID, orderStatus). The reason goes to the
 * server as the order's close mark; on success the result is RESULT_OK.
 */
public class OrderCancelDialogActivity extends BaseDialogActivity {

    private int orderID;
    private RadioGroup reasonGroup;

    /**
     * Built with no Looper argument, the handler binds to the thread that creates the activity,
     * the main thread, so its toasts and finish run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissPGDialog();
            if (msg.what == 100) {
                UIHelper.showToast(getApplicationContext(), "订单已取消");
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
        setContentLayout(R.layout.activity_order_cancel_dialog);
        setDialogTitle("取消订单");
        orderID = getIntent().getIntExtra("orderID", 0);
        reasonGroup = (RadioGroup) findViewById(R.id.reason_rg_order_cancel_dialog);
        // Status 2 (paid, awaiting shipment) is refunded when cancelled.
        if (getIntent().getIntExtra("orderStatus", 0) == 2) {
            findViewById(R.id.refund_tv_order_cancel_dialog).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void ClickRightButton(View view) {
        UserInfoModel userInfoModel = UserDataUtil.getInstance(this).getUserInfo();
        // The reason sent is the checked radio button's label text, so the server gets the words
        // shown on screen, not an index.
        String reason = ((RadioButton) findViewById(reasonGroup.getCheckedRadioButtonId())).getText().toString();
        RequestParams params = new RequestParams();
        params.add("p_iUserID", userInfoModel.getUserID());
        params.add("p_strPwd", userInfoModel.getStrAPPPwd());
        params.add("p_OrderID", orderID + "");
        params.add("p_CloseMark", reason);
        // The progress dialog opens before the request, so the handler's dismissPGDialog has one
        // to close on either outcome.
        showPGDialog("正在取消订单...");
        AppDataHelper.getAppDataHelper(this).StringQuery(params, StaticDataUtil.getUrlWithApi("CancelOrder"), handler);
    }
}
