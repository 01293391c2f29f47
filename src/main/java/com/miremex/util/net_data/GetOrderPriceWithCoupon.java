/*
 * Asks the server for an order's price after the selected coupons are applied and returns it as a
 * BillConfirmCategory. send posts the commodity list, the chosen code and the available list for
 * each of the three coupon kinds, the user credentials, the address number and the app
 * identifiers. A successful body is handed to AsyncTaskParseJson, which parses it on a background
 * thread and calls back on the UI thread. On a transport failure, APIUtil switches the API before
 * onFail is called.
 */
package com.miremex.util.net_data;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.miremex.bean.buying.bill_confirm_page.BillConfirmCategory;
import com.miremex.e_base.C;
import com.miremex.library.DebugUtil;
import com.miremex.library.LogUtils;
import com.miremex.util.APIUtil;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;

/**
 * @des 获取使用优惠券后的订单价格
 */
public class GetOrderPriceWithCoupon {
    /**
     * There is no getInstance here; the class is used through its default constructor, and each
     * send makes a new MyAsyncHttpUtils.
     */
    private static Context context = GlobalContext.getInstance();
    private String url = C.API.API_RELEASE + "GetOrderPriceWithCoupon";

    public void send(String p_Commoditylist, String fremdnessCode, String cashCode, String bybCode,
                     String fremdnessCouponList, String bybCouponList, String cashCouponList, String p_iUserID, String p_strPwd,
                     String p_AddressNumber, String AppID, String AppName, String ClientLanType, final Callback callback) {
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyRequestParams params = new MyRequestParams();
        params.addBodyParameter("p_Commoditylist", p_Commoditylist);
        params.addBodyParameter("fremdnessCode", fremdnessCode);
        params.addBodyParameter("cashCode", cashCode);
        params.addBodyParameter("bybCode", bybCode);
        params.addBodyParameter("fremdnessCouponList", fremdnessCouponList);
        params.addBodyParameter("bybCouponList", bybCouponList);
        params.addBodyParameter("cashCouponList", cashCouponList);
        params.addBodyParameter("p_iUserID", p_iUserID);
        params.addBodyParameter("p_strPwd", p_strPwd);
        params.addBodyParameter("p_AddressNumber", p_AddressNumber);

        params.addBodyParameter("AppID", AppID);
        params.addBodyParameter("AppName", AppName);
        params.addBodyParameter("ClientLanType", ClientLanType);
        url = AppDataHelper.getAppDataHelper(context).getUrlWithApi(
                "GetOrderPriceWithCoupon");
        DebugUtil.i("GetOrderPriceWithCoupon", url);
        // The two-argument send always issues a POST, the same as send(1, ...) elsewhere.
        httpUtils.send(url, params, new MyStringHttpResponseHandler() {
            @Override
            void onStartm() {
                super.onStartm();
            }

            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);
                // Logs the time the body arrived, before background parsing starts.
                LogUtils.d("GetCouponPrice 01 " + System.currentTimeMillis());
                // Parsing moves off the main thread. The callback is passed into the task so that
                // onPostExecute can reach it.
                new AsyncTaskParseJson(callback).execute(result);
            }

            @Override
            void onFailureStr(String exStr) {
                super.onFailureStr(exStr);

                APIUtil.getApiUtil(context).changeApi();
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * An inner, non-static AsyncTask. Each instance runs once and holds both the callback and a
     * reference to the enclosing object until it finishes.
     */
    class AsyncTaskParseJson extends AsyncTask<String, Integer, BillConfirmCategory> {

        Callback mCallback;

        public AsyncTaskParseJson(Callback callback) {
            mCallback = callback;

        }

        @Override
        protected BillConfirmCategory doInBackground(String... jsonResult) {
            BillConfirmCategory bean;
            try {
                bean = JSON.parseObject(jsonResult[0], BillConfirmCategory.class);
            } catch (JSONException e) {
                // a malformed body is reported as a failure in onPostExecute
                return null;
            }

            // Still on the background thread, the parsed bean goes through
            // CommodityListPrice.fixCategoryBeanForUI before it is returned.
            CommodityListPrice.fixCategoryBeanForUI(bean);

            return bean;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            LogUtils.d(values[0].toString());
        }

        /**
         * Runs on the UI thread with whatever doInBackground returned.
         */
        @Override
        protected void onPostExecute(BillConfirmCategory result) {
            super.onPostExecute(result);

            if (mCallback != null) {
                // an empty or malformed body gives no bean
                if (result == null) {
                    mCallback.onFail();
                } else {
                    mCallback.onSuccess(result);
                }
            }
        }

    }

    public interface Callback {


        void onSuccess(BillConfirmCategory result);

        void onFail();
    }
}
