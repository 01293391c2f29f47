/*
 * Loads one trader's detail record and returns it as a TraderBean. getPurchasingTradersDetail
 * posts the trader ID under the key held in a constant and parses the whole response body as one
 * object. Both handlers call the callback without a null check, so a callback must always be
 * supplied.
 */
package com.miremex.util.net_data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.buying.trader.TraderBean;
import com.miremex.e_base.C;
import com.miremex.library.DebugUtil;
import com.miremex.library.LogUtils;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;

/**
 * 查询代购商详情
 */
public class PurchasingTradersDetailQuery {
    private static Context context = GlobalContext.getInstance();
    private static PurchasingTradersDetailQuery instance = null;
    String url = C.API.API_RELEASE + "PurchasingTradersDetailQuery";
    /**
     * The form key. Its name matches the method parameter, which is why the request line qualifies
     * it with the class name.
     */
    private static final String p_iTraderID = "p_iTraderID";

    private PurchasingTradersDetailQuery() {
    }

    public static PurchasingTradersDetailQuery getInstance() {
        if (instance == null) {
            instance = new PurchasingTradersDetailQuery();
        }
        return instance;
    }

    public void getPurchasingTradersDetail(String p_iTraderID,
                                           final GetPurchasingTradersDetailCallback getPurchasingTradersDetailCallback) {
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        // Overwritten a few lines down by the AppDataHelper URL, which is the one the request
        // uses.
        url = C.API.API_RELEASE + "PurchasingTradersDetailQuery";
        MyRequestParams requestParams = new MyRequestParams();
        // Inside the method the bare name p_iTraderID means the parameter, so the class-qualified
        // name is needed to get the key string.
        requestParams.addBodyParameter(PurchasingTradersDetailQuery.p_iTraderID, p_iTraderID);
        url = AppDataHelper.getAppDataHelper(context).getUrlWithApi(
                "PurchasingTradersDetailQuery");
        DebugUtil.i("PurchasingTradersDetailQuery", url);
        // 1 = POST
        httpUtils.send(1, url, requestParams, new MyStringHttpResponseHandler() {
            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);
                TraderBean traderBean = JSON.parseObject(result,
                        TraderBean.class);
                getPurchasingTradersDetailCallback.onSuccess(traderBean);
            }

            @Override
            void onFailureStr(String exStr) {
                super.onFailureStr(exStr);
                LogUtils.d(exStr);
                getPurchasingTradersDetailCallback.onFail();
            }
        });
    }

    public interface GetPurchasingTradersDetailCallback {
        void onSuccess(TraderBean TraderBean);

        void onFail();
    }

}
