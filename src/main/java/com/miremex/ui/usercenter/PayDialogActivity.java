/*
 * A payment-method dialog for one order, whose ID comes from the ORDERID intent extra. Either
 * button posts the user's ID, the app password and the order ID to a payment-info URL and routes
 * the reply to a Handler. The URL's host may be swapped for a configured pay host. The Alipay
 * handler runs the Alipay SDK on a worker thread and checks the result it posts back. The UnionPay
 * handler starts the UnionPay payment activity with the returned trade number, and that outcome
 * arrives in onActivityResult. Success on either path opens the pay-OK screen and closes this
 * dialog.
 */
package com.miremex.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alipay.sdk.app.PayTask;
import com.miremex.base.BaseDialogActivity;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.AppDataHelper;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.pay.PayResult;
import com.loopj.android.http.RequestParams;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class PayDialogActivity extends BaseDialogActivity {

    public static final String ORDERID = "orderID";

    private UserInfoModel userInfoModel;

    private AppDataHelper appDataHelper;

    /**
     * These are the default request URLs; onCreate replaces their host part when a pay host is
     * configured.
     */
    private String
            AliPayUrl = "http://pay.shop.example/Alimobilepay/mobileinfosend.aspx",
            YinLanUrl = "http://203.0.113.10:5000/UPPayPage/AppConsume.aspx";

    private Button zhifubaobn, yinhangkabn;

    public static final int
            PAY_SUCCESS = 100;
    /**
     * The message code for the SDK result posted back from the payment thread, kept apart from the
     * 100, 101 and 102 codes this handler also receives.
     */
    private static final int SDK_PAY_FLAG = 1000;

    private Handler AliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    DebugUtil.i("AliPayHandler", "" + msg.obj);
                    final String payInfo = (String) msg.obj;

                    // An empty pay-info string is treated as a network problem: the dialog closes
                    // and nothing is sent to the SDK.
                    if (TextUtils.isEmpty(payInfo)) {
                        PayDialogActivity.this.dismissPGDialog();
                        UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                        return;
                    }

                    // PayTask.pay blocks until the Alipay flow ends, so it runs off the main
                    // thread and posts its result back here as SDK_PAY_FLAG. The progress dialog
                    // stays up until that message arrives.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayDialogActivity.this);
                            String result = alipay.pay(payInfo);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            AliPayHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                    break;
                // Codes 101 and 102 both just close the dialog and show the network toast.
                case 101:
                    PayDialogActivity.this.dismissPGDialog();
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    break;
                case 102:
                    PayDialogActivity.this.dismissPGDialog();
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    break;

                case SDK_PAY_FLAG:{
                    PayDialogActivity.this.dismissPGDialog();
                    PayResult payResult = new PayResult((String) msg.obj);

                    DebugUtil.i("PayResult", payResult.toString());

                    // Any status other than 9000 shows 未完成支付 and keeps this dialog open for
                    // another try.
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”且 result 含 onSuccess="true" 时视为支付成功
                    if (resultStatus.equals("9000") && payResult.getResult().contains("onSuccess=\"true\"")) {
                        UIHelper.showToast(getApplicationContext(), "支付成功");
                        paySuccess();
                    } else {
                        UIHelper.showToast(getApplicationContext(), "未完成支付");

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private Handler YinLianHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs before the switch, so every reply closes the progress dialog, even one
            // with an unknown code.
            PayDialogActivity.this.dismissPGDialog();
            switch (msg.what) {
                case 100:
                    DebugUtil.i("YinLianHandler", "" + msg.obj);
                    String YinLianTN = (String) msg.obj;
                    // Starts the UnionPay activity with the trade number from the reply; its
                    // outcome comes back through onActivityResult.
                    UPPayAssistEx.startPayByJAR(PayDialogActivity.this, PayActivity.class, null
                            , null, YinLianTN, "00");
                    break;
                case 101:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    break;
                case 102:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    break;

                default:
                    break;
            }
        }
    };

    private int orderID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.part_paydialog);

        setDialogTitle("选择支付方式");

        userInfoModel = UserDataUtil.getInstance(getApplicationContext()).getUserInfo();
        appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());

        // Defaults to 0 when the extra is missing. The value is posted as orderlist and passed on
        // to the pay-OK screen.
        orderID = getIntent().getIntExtra(ORDERID, 0);

        String payHost = new ConfigUtil(this).getPayHost();
        if (!TextUtils.isEmpty(payHost)) {
            AliPayUrl = AliPayUrl.replaceFirst("//[^/]+", "//" + payHost);
            YinLanUrl = YinLanUrl.replaceFirst("//[^/]+", "//" + payHost);
        }

        zhifubaobn = (Button) findViewById(R.id.zhifubao_bn_paydialog);
        yinhangkabn = (Button) findViewById(R.id.yinhangka_bn_paydialog);

        zhifubaobn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(AliPayUrl, AliPayHandler);
            }
        });
        yinhangkabn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(YinLanUrl, YinLianHandler);
            }
        });
    }

    /**
     * The shared end of both payment paths: it opens the pay-OK screen for this order and closes
     * the dialog.
     */
    public void paySuccess() {
        UIHelper.showPayOKActivity(this, "" + orderID);
        finish();
    }

    /**
     * The query delivers its reply to the given handler, and each handler closes the progress
     * dialog that is shown after the request is sent.
     */
    void getData(String url, Handler handler) {
        RequestParams params = new RequestParams();

        params.add("UserID", userInfoModel.getUserID());
        params.add("SourcePwd", userInfoModel.getStrAPPPwd());

        params.add("orderlist", "" + orderID);

        appDataHelper.StringQuery(params, url, handler);
        showPGDialog("努力加载中...");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result that carries data is handled, whatever the requestCode and resultCode; one
        // without data shows nothing.
        if (data == null) {
            return;
        }

        String msg = "";
        /*
         * pay_result 为 onSuccess、fail、cancel 时分别提示支付成功、支付失败、支付取消
         */
        String str = data.getExtras().getString("pay_result");

        // The comparisons ignore case. Any other value leaves msg as the empty string, and that is
        // what goes to showToast.
        if (str.equalsIgnoreCase("onSuccess")) {

            msg = "支付成功！";
            paySuccess();

        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }

        UIHelper.showToast(getApplicationContext(), msg);
    }
}
