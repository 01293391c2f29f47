/*
 * Posts a coupon code, cart and coupon-list strings and user credentials to the ReceiveCouponCode
 * endpoint, then turns the JSON reply into either a Coupon or a failure message. send builds the
 * body parameters, resolves the URL through AppDataHelper and hands an anonymous response handler
 * to MyAsyncHttpUtils. Every outcome reaches the caller through the nested Callback, and nothing
 * is reported when that callback is null.
 */
package com.miremex.util.net_data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.coupon.Coupon;
import com.miremex.e_base.C;
import com.miremex.library.DebugUtil;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得兑换券
 */
public class ReceiveCouponCode {
    /**
     * Starting value only: send replaces it with the AppDataHelper URL before each request, so the
     * instance keeps the last URL it used.
     */
    private String url = C.API.API_RELEASE + "ReceiveCouponCode";

    /**
     * Application context shared by all instances and taken once when the class loads;
     * AppDataHelper needs it to resolve the URL.
     */
    private static Context context = GlobalContext.getInstance();


    public void send(String p_Commoditylist, String couponCode, String fremdnessCouponList, String bybCouponList, String cashCouponList,
                     String p_iUserID, String p_strPwd, String p_AddressNumber, String AppID, String AppName, String ClientLanType,
                     final Callback callback) {
        MyAsyncHttpUtils mHttpUtils = MyAsyncHttpUtils.newInstance();
        MyRequestParams mParams = new MyRequestParams();

        mParams.addBodyParameter("p_Commoditylist", p_Commoditylist);
        mParams.addBodyParameter("couponCode", couponCode);
        mParams.addBodyParameter("fremdnessCouponList", fremdnessCouponList);
        mParams.addBodyParameter("bybCouponList", bybCouponList);
        mParams.addBodyParameter("cashCouponList", cashCouponList);

        mParams.addBodyParameter("p_iUserID", p_iUserID);
        mParams.addBodyParameter("p_strPwd", p_strPwd);
        mParams.addBodyParameter("p_AddressNumber", p_AddressNumber);
        mParams.addBodyParameter("AppID", AppID);
        mParams.addBodyParameter("AppName", AppName);
        mParams.addBodyParameter("ClientLanType", ClientLanType);

        url = AppDataHelper.getAppDataHelper(context).getUrlWithApi
                ("ReceiveCouponCode");
        DebugUtil.i("ReceiveCouponCode", url);
        mHttpUtils.send(url, mParams, new MyStringHttpResponseHandler() {
            @Override
            void onStartm() {
                super.onStartm();
            }

            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);
                try {
                    JSONObject jo = new JSONObject(result);
                    // The nested couponReturn object decides the branch. If it or
                    // CouponReturnResult is absent, getJSONObject or getBoolean throws
                    // JSONException, and the catch below reports that exception's message.
                    boolean couponAvailable = jo.getJSONObject("couponReturn").getBoolean("CouponReturnResult");
                    if (!couponAvailable) {
                        // Example:
                        // {"couponReturn":{"CouponReturnResult":false,"CouponReturnDes":"used"}}
                        // ends in onFail("used").
                        String CouponReturnDes = jo.getJSONObject("couponReturn").getString("CouponReturnDes");
                        if (callback != null) {
                            callback.onFail(CouponReturnDes);
                        }
                    } else {
                        // On success fastjson maps the whole body, not only couponReturn, onto
                        // Coupon. The title is then copied from the gift name, so the two match.
                        Coupon couponAdding = JSON.parseObject(result, Coupon.class);
                        couponAdding.setTitle(couponAdding.getGift().getStrGiftName());
                        if (callback != null) {
                            callback.onSuccess(couponAdding);
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.onFail(e.getMessage());
                    }
                }
            }

            @Override
            void onFailureStr(String msg) {
                super.onFailureStr(msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    public interface Callback {
        void onSuccess(Coupon coupon);
        void onFail(String Msg);
    }
}
