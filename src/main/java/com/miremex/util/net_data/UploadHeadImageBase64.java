/*
 * Uploads a Base64-encoded avatar image for a user and passes the comma-separated reply back as an
 * array of URLs. A lazily created singleton issues each request with a 30-second timeout. The
 * response handler forwards start, success and failure to the nested Callback when one is given.
 */
package com.miremex.util.net_data;

import com.miremex.e_base.C;
import com.miremex.library.LogUtils;

/**
 * 获得用户头像url
 */
public class UploadHeadImageBase64 {
    /**
     * Built once from the release base and used as is; send does not resolve it through
     * AppDataHelper.
     */
    private String url = C.API.API_RELEASE + "UploadHeadImageBase64";

    private static UploadHeadImageBase64 instance = null;


    public static UploadHeadImageBase64 getInstance() {
        if (instance == null) {
            instance = new UploadHeadImageBase64();
        }

        return instance;
    }

    public void send(String imageBase64, String _iUserID, final Callback uploadHeadImageBase64Callback) {
        MyAsyncHttpUtils mHttpUtils = MyAsyncHttpUtils.newInstance();
        mHttpUtils.setTimeout(30 * 1000);
        MyRequestParams mParams = new MyRequestParams();

        mParams.addBodyParameter("_Image", imageBase64);
        mParams.addBodyParameter("_userid", _iUserID);

        mHttpUtils.send(1, url, mParams, new MyStringHttpResponseHandler() {
            @Override
            void onStartm() {
                super.onStartm();
                if (uploadHeadImageBase64Callback != null) {
                    uploadHeadImageBase64Callback.onStart();
                }
            }

            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);

                LogUtils.d(result);
                //success
                String[] avatarUrls = result.split(",");
                if (uploadHeadImageBase64Callback != null) {
                    uploadHeadImageBase64Callback.onSuccess(avatarUrls);
                }
            }

            @Override
            void onFailureStr(String msg) {
                super.onFailureStr(msg);
                LogUtils.d(msg);
                if (uploadHeadImageBase64Callback != null) {
                    uploadHeadImageBase64Callback.onFail();
                }
            }

        });
    }

    public interface Callback {
        void onSuccess(String[] avatarUrls);
        void onStart();
        void onFail();
    }
}
