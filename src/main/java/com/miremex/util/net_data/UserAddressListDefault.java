/*
 * Fetches a user's default delivery address and delivers it as a UserAddressModel through the
 * nested Callback. getData posts the user ID and password to a URL resolved through AppDataHelper
 * and reports onStart when the request starts. It then either maps the reply or reports onFail. A
 * lazily created singleton serves all callers, and the static url field keeps the last URL
 * resolved.
 */
package com.miremex.util.net_data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.miremex.e_base.C;
import com.miremex.library.DebugUtil;
import com.miremex.ui.usercenter.bean.UserAddressModel;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;

public class UserAddressListDefault {
    /**
     * Static, so the URL resolved by any call replaces this starting value for every later reader.
     */
    private static String url = C.API.API_RELEASE + "UserAddressListDefault";

    private static Context context = GlobalContext.getInstance();
    private static UserAddressListDefault instance = null;

    public static UserAddressListDefault getInstance() {
        if (instance == null) {
            instance = new UserAddressListDefault();
        }

        return instance;
    }

    public void getData(String p_iUserID, String p_strPwd, final Callback callback) {
        MyAsyncHttpUtils mHttpUtils = MyAsyncHttpUtils.newInstance();
        MyRequestParams mParams = new MyRequestParams();
        mParams.addBodyParameter("p_iUserID", p_iUserID);
        mParams.addBodyParameter("p_strPwd", p_strPwd);
        url = AppDataHelper.getAppDataHelper(context).getUrlWithApi("UserAddressListDefault");
        DebugUtil.i("UserAddressListDefault", url);
        mHttpUtils.send(1, url, mParams, new MyStringHttpResponseHandler() {

            @Override
            void onStartm() {
                super.onStartm();
                // Each branch skips a null callback, so the request still runs without one.
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);
                // A body with no address object means no address. It reports onFail, the same as a
                // transport failure, so callers cannot tell the two apart.
                if (!AppDataHelper.checkResultForJson(result)) {
                    if (callback != null) {
                        callback.onFail();
                    }
                } else {
                    // The reply is a JSON array and only its first element is kept, so any further
                    // addresses in it are ignored.
                    UserAddressModel mUserAddressModel = JSON.parseArray(result, UserAddressModel.class).get(0);

                    if (callback != null) {
                        callback.onSuccess(mUserAddressModel);
                    }
                }
            }

            @Override
            void onFailureStr(String msg) {
                super.onFailureStr(msg);

                // A transport failure passes no message to the callback, the same as the
                // empty-reply case above.
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    public interface Callback {
        void onStart();

        void onSuccess(UserAddressModel mUserAddressModel);

        void onFail();
    }
}
