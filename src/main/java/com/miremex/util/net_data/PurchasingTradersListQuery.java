/*
 * Fetches the traders that offer a given commodity tag. getTradersList posts the tag ID and a
 * count to the GetTraderListByCommodity endpoint resolved through AppDataHelper. It parses the
 * body as a JSON array of TraderBean. On a transport failure the caller gets onFail first, then
 * APIUtil changes the API.
 */
package com.miremex.util.net_data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.buying.trader.TraderBean;
import com.miremex.e_base.C;
import com.miremex.library.DebugUtil;
import com.miremex.library.LogUtils;
import com.miremex.util.APIUtil;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;

import java.util.List;

/**
 * 查询商品对应的代购商列表
 */
public class PurchasingTradersListQuery {
    private static Context context = GlobalContext.getInstance();
    private static PurchasingTradersListQuery instance = null;
    /**
     * Only a starting value; each call replaces it with the AppDataHelper URL.
     */
    String url = C.API.API_RELEASE + "GetTraderListByCommodity";

    private PurchasingTradersListQuery() {
    }

    public static PurchasingTradersListQuery getInstance() {
        if (instance == null) {
            instance = new PurchasingTradersListQuery();
        }
        return instance;
    }

    public void getTradersList(String p_iInfoCommodityTagID, String p_iCount,
                               final GetTradersListCallback getTradersListCallback) {
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyRequestParams requestParams = new MyRequestParams();
        requestParams.addBodyParameter("p_iCount", p_iCount);
        // The argument named p_iInfoCommodityTagID is sent under the key p_iCommodityTagID, and
        // the server sees only the key.
        requestParams.addBodyParameter("p_iCommodityTagID", p_iInfoCommodityTagID);
        url = AppDataHelper.getAppDataHelper(context).getUrlWithApi(
                "GetTraderListByCommodity");
        DebugUtil.i("getTradersList", url);
        // 1 = POST
        httpUtils.send(1, url, requestParams, new MyStringHttpResponseHandler() {
            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);
                // The whole body must be an array. The list keeps the server's order, and an empty
                // array gives an empty list for onSuccess.
                List<TraderBean> traderBeans = JSON.parseArray(result,
                        TraderBean.class);
                if (getTradersListCallback != null) {
                    getTradersListCallback.onSuccess(traderBeans);
                }
            }

            @Override
            void onFailureStr(String exStr) {
                super.onFailureStr(exStr);
                LogUtils.d(exStr);
                if (getTradersListCallback != null) {
                    getTradersListCallback.onFail();
                }
                // Runs after onFail, the same order as InfoWithCommodityTagListQuery;
                // GetOrderPriceWithCoupon does the reverse.
                APIUtil.getApiUtil(context).changeApi();
            }
        });
    }

    public interface GetTradersListCallback {
        void onSuccess(List<TraderBean> traderBeans);

        void onFail();
    }

}
