/*
 * Requests the coupons usable for a set of commodities and returns them in three groups. send
 * posts the commodity list, the three coupon lists, the user credentials, the address number and
 * the app identifiers. It reads the response as one JSON object holding FremdnessCouponList,
 * CashCouponList and BybCouponList arrays. Each parsed coupon gets its title from its gift name
 * before the callback sees it. The single MyAsyncHttpUtils held by the instance serves both send
 * and cancel, so cancel acts on the same client that send uses.
 */
package com.miremex.util.net_data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.coupon.Coupon;
import com.miremex.e_base.C;
import com.miremex.library.DebugUtil;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 获取可用的优惠券
 */

public class GetCouponListByCommodity {
    /**
     * Static, and overwritten by every send with the URL from AppDataHelper.
     */
    private static String url = C.API.API_RELEASE + "GetCouponListByCommodity";

    private static GetCouponListByCommodity instance = null;
    private static Context context = GlobalContext.getInstance();
    /**
     * Created once together with the singleton and shared by all requests; cancel works through
     * this same client.
     */
    MyAsyncHttpUtils mHttpUtils = MyAsyncHttpUtils.newInstance();

    /**
     * Because the constructor is private, this lazily created instance is the only one.
     */
    public static GetCouponListByCommodity getInstance() {
        if (instance == null) {
            instance = new GetCouponListByCommodity();
        }
        return instance;
    }

    private GetCouponListByCommodity() {
    }

    public void send(String p_Commoditylist, String fremdnessCouponList, String bybCouponList,
                     String cashCouponList, String p_iUserID, String p_strPwd,
                     String p_AddressNumber, String AppID, String AppName, String ClientLanType,
                     final Callback callback) {
        MyRequestParams mParams = new MyRequestParams();
        mParams.addBodyParameter("p_Commoditylist", p_Commoditylist);
        mParams.addBodyParameter("fremdnessCouponList", fremdnessCouponList);
        mParams.addBodyParameter("bybCouponList", bybCouponList);
        mParams.addBodyParameter("cashCouponList", cashCouponList);
        mParams.addBodyParameter("p_iUserID", p_iUserID);
        mParams.addBodyParameter("p_strPwd", p_strPwd);
        mParams.addBodyParameter("p_AddressNumber", p_AddressNumber);
        mParams.addBodyParameter("AppID", AppID);
        mParams.addBodyParameter("AppName", AppName);
        mParams.addBodyParameter("ClientLanType", ClientLanType);
        url = AppDataHelper.getAppDataHelper(context).getUrlWithApi(
                "GetCouponListByCommodity");
        DebugUtil.i("GetCouponListByCommodity", url);
        // 1 = POST
        mHttpUtils.send(1, url, mParams, new MyStringHttpResponseHandler() {
            @Override
            void onStartm() {
                super.onStartm();
            }

            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);
                List<Coupon> f_Coupons = new ArrayList<Coupon>();
                List<Coupon> c_Coupons = new ArrayList<Coupon>();
                List<Coupon> b_Coupons = new ArrayList<Coupon>();
                // All three keys are read from a single JSON object. A missing key throws
                // JSONException, which is reported to onFail.
                try {
                    JSONObject mJSONObject = new JSONObject(result);
                    // The three lists repeat the same two steps. The array value is turned back
                    // into text and parsed into Coupon objects, then each title is copied from
                    // getGift().getStrGiftName().
                    f_Coupons = JSON.parseArray(mJSONObject.get("FremdnessCouponList").toString(), Coupon.class);
                    for (Coupon coupon : f_Coupons) {
                        coupon.setTitle(coupon.getGift().getStrGiftName());
                    }
                    c_Coupons = JSON.parseArray(mJSONObject.get("CashCouponList").toString(), Coupon.class);
                    for (Coupon coupon : c_Coupons) {
                        coupon.setTitle(coupon.getGift().getStrGiftName());
                    }
                    b_Coupons = JSON.parseArray(mJSONObject.get("BybCouponList").toString(), Coupon.class);
                    for (Coupon coupon : b_Coupons) {
                        coupon.setTitle(coupon.getGift().getStrGiftName());
                    }

                    if (callback != null) {
                        // The callback order is fremdness, cash, byb, which differs from the
                        // request order fremdness, byb, cash; keep the two apart when adding a
                        // group.
                        callback.onSuccess(f_Coupons, c_Coupons, b_Coupons);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    if (callback != null) {
                        // Parse failures and transport failures share onFail. Here the text is the
                        // exception's toString; from onFailureStr it is the handler's error text.
                        callback.onFail(e.toString());
                    }
                }


            }

            @Override
            void onFailureStr(String exStr) {
                super.onFailureStr(exStr);
                if (callback != null) {
                    callback.onFail(exStr);
                }
            }
        });
    }

    /**
     * Delegates to MyAsyncHttpUtils.cancel, which cancels the client's requests for the given
     * context and may interrupt ones already running.
     */
    public void cancel(Context mContext) {
        mHttpUtils.cancel(mContext);
    }

    public interface Callback {
        void onSuccess(List<Coupon> fremdnessCoupons, List<Coupon> cashCoupons, List<Coupon> bybCoupons);

        void onFail(String ex);
    }
}
