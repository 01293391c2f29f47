/*
 * Sends one add-to-cart request as form fields and reports the answer twice, through the optional
 * callback and as a message to the optional handler. send builds the form and resolves the URL.
 * Its response handler sorts the trimmed answer body into success, stock limit or refusal. A
 * transport failure is reported as refusal, and then APIUtil's changeApi is called.
 */
package com.miremex.util.net_data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.miremex.e_base.C;
import com.miremex.library.DebugUtil;
import com.miremex.library.LogUtils;
import com.miremex.util.APIUtil;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;

/**
 * @des 加入购物车
 */
public class AddCart {
    private static Context context = GlobalContext.getInstance();
    private static AddCart instance = null;

    private String url = C.API.API_RELEASE + "AddCart";

    public static AddCart getInstance() {
        if (instance == null) {
            instance = new AddCart();
        }
        return instance;
    }

    private AddCart() {
    }

    /**
     * Answer: "true" = added (handler 11); a whole number n = stock limit, n more may still be
     * added (handler 209, arg1 = n); anything else = refused (handler 12). A failed request is
     * also 12.
     */
    public void send(String p_iUserID, String p_strPwd, int p_iCommodityTagID, int p_iTraderID, int count,
                     final AddCartCallback callback, final Handler handler) {
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyRequestParams params = new MyRequestParams();
        params.addBodyParameter("p_iUserID", p_iUserID);
        params.addBodyParameter("p_strPwd", p_strPwd);
        params.addBodyParameter("p_iCommodityTagID", p_iCommodityTagID + "");
        params.addBodyParameter("p_iTraderID", p_iTraderID + "");
        params.addBodyParameter("p_iCount", count + "");

        // The URL is resolved again on every send, so the field's initial value is replaced before
        // any request goes out.
        url = AppDataHelper.getAppDataHelper(context).getUrlWithApi("AddCart");
        DebugUtil.i("AddCart", url);

        httpUtils.send(1, url, params, new MyStringHttpResponseHandler() {
            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);
                LogUtils.d(result);
                String body = result.trim();
                Message msg = new Message();
                // The check is case-insensitive on the trimmed body, so " TRUE\n" also counts as
                // added.
                if ("true".equalsIgnoreCase(body)) {
                    msg.what = 11;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    // what starts at 12 and becomes 209 only when the whole body parses as an int.
                    // "5" gives 209 with arg1 5, and "0" gives 209 with arg1 0, while "false" or
                    // "5 items" stay 12. The callback still gets onFail for 209.
                    msg.what = 12;
                    try {
                        msg.arg1 = Integer.parseInt(body);
                        msg.what = 209;
                    } catch (NumberFormatException e) {
                        // not a stock limit: plain refusal
                    }
                    if (callback != null) {
                        callback.onFail();
                    }
                }
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }

            @Override
            void onFailureStr(String msg) {
                super.onFailureStr(msg);
                if (callback != null) {
                    callback.onFail();
                }
                if (handler != null) {
                    handler.sendEmptyMessage(12);
                }
                // This runs after the callback and handler have been told, so they see the failure
                // before changeApi is called.
                APIUtil.getApiUtil(context).changeApi();
            }
        });
    }

    public interface AddCartCallback {
        void onSuccess();

        void onFail();
    }
}
