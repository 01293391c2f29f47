/*
 * Fetches the child categories under a parent category and returns them as menu entries. send
 * posts parentUrl to the endpoint resolved by AppDataHelper, parses the body as an array of
 * CategoryL2 and copies each one into a MenuItem. The callback gets onFail both when the transport
 * fails and when AppDataHelper.checkResultForJson rejects the body.
 */
package com.miremex.util.net_data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.MenuItem;
import com.miremex.bean.info.CategoryL2;
import com.miremex.e_base.C;
import com.miremex.library.DebugUtil;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 子目录页
 */
public class GetChildCatagoryListJson {

    private static String sUrl = C.API.API_RELEASE + "GetChildCatagoryListJson";
    private static GetChildCatagoryListJson instance = null;
    private static Context context = GlobalContext.getInstance();

    /**
     * The context argument is not used; requests go through the static application context from
     * GlobalContext. The instance is created on the first call and reused after that.
     */
    public static GetChildCatagoryListJson getInstance(Context context) {
        if (instance == null) {
            instance = new GetChildCatagoryListJson();

        }
        return instance;
    }

    public void send(final String parentUrl, final Callback callback) {
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyRequestParams params = new MyRequestParams();
        params.addBodyParameter("parentUrl", parentUrl);

        // Static, so every send call shares this resolved URL and replaces it each time.
        sUrl = AppDataHelper.getAppDataHelper(context).getUrlWithApi(
                "GetChildCatagoryListJson");
        DebugUtil.i("GetChildCatagoryListJson", sUrl);
        // 1 = POST
        httpUtils.send(1, sUrl, params,
                new MyStringHttpResponseHandler() {
                    @Override
                    void onSuccessStr(String result) {
                        super.onSuccessStr(result);
                        if (AppDataHelper.checkResultForJson(result)) {
                            List<CategoryL2> categoryL2s = JSON.parseArray(result, CategoryL2.class);
                            List<MenuItem> menuItems = new ArrayList<MenuItem>();
                            // Order is kept: the n-th CategoryL2 becomes the n-th MenuItem, built
                            // from name, image, URL and parent name in that argument order. An
                            // empty array gives an empty list, which is still passed to onSuccess.
                            for (CategoryL2 categoryL2 : categoryL2s) {
                                menuItems.add(new MenuItem(
                                        categoryL2.getCatName(),
                                        categoryL2.getCatImage(),
                                        categoryL2.getCatUrl(),
                                        categoryL2.getParentName()));
                            }
                            if (callback != null) {
                                callback.onSuccess(menuItems);
                            }
                        } else if (callback != null) {
                            callback.onFail();
                        }
                    }

                    @Override
                    void onFailureStr(String exStr) {
                        super.onFailureStr(exStr);
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                });
    }

    public interface Callback {
        void onSuccess(List<MenuItem> data);

        void onFail();
    }


}
