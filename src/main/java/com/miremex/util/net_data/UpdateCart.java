/*
 * Sends a cart quantity update for a user to the UpdateCart endpoint and reports the outcome to
 * the caller's Handler as an android.os.Message. A lazily created singleton holds the last
 * resolved URL. Each send resolves the URL again through AppDataHelper and logs the raw reply.
 */
package com.miremex.util.net_data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.miremex.e_base.C;
import com.miremex.library.DebugUtil;
import com.miremex.library.LogUtils;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;

public class UpdateCart {
    private String url = C.API.API_RELEASE + "UpdateCart";

    private static Context context = GlobalContext.getInstance();
    private static UpdateCart instance = null;

    public static UpdateCart getInstance() {
        if (instance == null) {
            instance = new UpdateCart();
        }

        return instance;
    }

    private UpdateCart() {
    }

    public void send(String p_iUserID, String p_strPwd, String CartIDCountList, final Handler handler) {
        MyAsyncHttpUtils mHttpUtils = MyAsyncHttpUtils.newInstance();
        MyRequestParams mParams = new MyRequestParams();
        mParams.addBodyParameter("p_iUserID", p_iUserID);
        mParams.addBodyParameter("p_strPwd", p_strPwd);
        mParams.addBodyParameter("CartIDCountList", CartIDCountList);

        url = AppDataHelper.getAppDataHelper(context).getUrlWithApi("UpdateCart");
        DebugUtil.i("UpdateCart", url);

        mHttpUtils.send(1, url, mParams, new MyStringHttpResponseHandler() {
            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);

                LogUtils.d(result);

                // With a null handler the reply is only logged.
                if (handler != null) {
                    Message msg = new Message();
                    // The reply is compared after trimming, so " true\n" gives what 21 and "false"
                    // gives 22. Any other body leaves what at 0, and the message is still sent.
                    if ("true".equals(result.trim())) {
                        msg.what = 21;
                    } else if ("false".equals(result.trim())) {
                        msg.what = 22;
                    }
                    handler.sendMessage(msg);
                }
            }

            @Override
            void onFailureStr(String msg) {
                super.onFailureStr(msg);
                if (handler != null) {
                    Message msg2 = new Message();
                    // Transport failures use a separate code, 201, and drop the failure text.
                    msg2.what = 201;
                    handler.sendMessage(msg2);
                }
            }
        });
    }

}
