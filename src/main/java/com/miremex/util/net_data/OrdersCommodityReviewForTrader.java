/*
 * Fetches a page of product reviews for one trader, filtered by review type, together with review
 * totals. The caller's requestMode is not sent; it is passed back unchanged in onSuccess so the
 * caller can tell which of its requests a result belongs to. The handler first forwards onStart.
 * It then either parses the JSON object into a TraderReviewBean list plus four counts, or reports
 * onFail.
 */
package com.miremex.util.net_data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.buying.trader.TraderReviewBean;
import com.miremex.e_base.C;
import com.miremex.library.DebugUtil;
import com.miremex.library.LogUtils;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询店铺的商品评论信息
 */
public class OrdersCommodityReviewForTrader {
    private static Context context = GlobalContext.getInstance();

    private static OrdersCommodityReviewForTrader instance = null;

    /**
     * Only a starting value; each request resets it and then replaces it with the URL from
     * AppDataHelper.
     */
    private String url = C.API.API_RELEASE + "OrdersCommodityReviewForTrader";

    private OrdersCommodityReviewForTrader() {

    }

    /**
     * Because the constructor is private, this lazily created instance is the only one.
     */
    public static OrdersCommodityReviewForTrader getInstance() {

        if (instance == null) {
            instance = new OrdersCommodityReviewForTrader();
        }
        return instance;
    }



    public void getOrdersCommodityReviewForTraderList(final int requestMode, String p_iTraderID,
                                                      int p_iReviewType, int p_iPageIndex,
                                                      int p_iPageSize, final GetOrdersCommodityReviewForTraderListCallback getOrdersCommodityReviewForTraderListCallback) {
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        url = C.API.API_RELEASE + "OrdersCommodityReviewForTrader";
        MyRequestParams requestParams = new MyRequestParams();
        // The numeric arguments become form strings by concatenation, so a page index of 2 is sent
        // as "2".
        requestParams.addBodyParameter("p_iTraderID", p_iTraderID + "");
        requestParams.addBodyParameter("p_iReviewType", p_iReviewType + "");
        requestParams.addBodyParameter("p_iPageIndex", p_iPageIndex + "");
        requestParams.addBodyParameter("p_iPageSize", p_iPageSize + "");
        // This assignment replaces the one above, so the request goes to the AppDataHelper URL.
        url = AppDataHelper.getAppDataHelper(context).getUrlWithApi(
                "OrdersCommodityReviewForTrader");
        DebugUtil.i("OrdersCommodityReviewForTrader", url);
        // 1 = POST
        httpUtils.send(1, url, requestParams, new MyStringHttpResponseHandler() {
            // Overrides the handler's start hook, so the caller learns the request has begun
            // before any success or failure call.
            @Override
            public void onStart() {
                super.onStart();
                if (getOrdersCommodityReviewForTraderListCallback != null) {
                    getOrdersCommodityReviewForTraderListCallback.onStart();
                }
            }

            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);
                LogUtils.d(result);
                try {
                    JSONObject jo = new JSONObject(result);
                    // ReviewInfoList is required; if it is missing, JSONException stops parsing
                    // and onFail runs.
                    JSONArray jaReviewInfoList = jo.getJSONArray("ReviewInfoList");
                    // Each array element becomes a TraderReviewBean, in the same order; an empty
                    // array gives an empty list.
                    java.util.List<TraderReviewBean> traderReviewBeans = JSON.parseArray(jaReviewInfoList.toString(),
                            TraderReviewBean.class);
                    // The value is discarded, but if the key is missing, JSONException is still
                    // thrown and onFail runs.
                    jo.getInt("iPageCount");
                    // org.json's getInt also accepts numeric strings, so "12" becomes 12. A
                    // non-numeric value throws JSONException, the same as a missing key.
                    int iReviewCount = jo.getInt("iReviewCount");
                    int iGoodCount = jo.getInt("iGoodCount");
                    int iMiddleCount = jo.getInt("iMiddleCount");
                    int iBadCount = jo.getInt("iBadCount");
                    if (getOrdersCommodityReviewForTraderListCallback != null) {

                        // For example,
                        // {"ReviewInfoList":[],"iPageCount":0,"iReviewCount":5,"iGoodCount":3,"iMiddleCount":1,"iBadCount":1}
                        // gives an empty list with counts 5, 3, 1 and 1. The page count is not
                        // passed on.
                        getOrdersCommodityReviewForTraderListCallback.onSuccess(requestMode, traderReviewBeans, iReviewCount,
                                iGoodCount, iMiddleCount, iBadCount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getOrdersCommodityReviewForTraderListCallback != null) {
                        getOrdersCommodityReviewForTraderListCallback.onFail();
                    }
                }
            }
            @Override
            void onFailureStr(String exStr) {
                super.onFailureStr(exStr);
                LogUtils.d(exStr);
                if (getOrdersCommodityReviewForTraderListCallback != null) {
                    // Transport failures reach the same onFail as parse failures, so the caller
                    // cannot tell them apart.
                    getOrdersCommodityReviewForTraderListCallback.onFail();
                }
            }
        });
    }

    public interface GetOrdersCommodityReviewForTraderListCallback {

        void onStart();

        void onSuccess(int requestMode, java.util.List<TraderReviewBean> traderReviewBeans, int iReviewCount,
                       int iGoodCount, int iMiddleCount, int iBadCount);

        void onFail();
    }

}
