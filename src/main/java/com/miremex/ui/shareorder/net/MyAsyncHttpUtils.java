package com.miremex.ui.shareorder.net;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Share-order face of util.net_data.MyAsyncHttpUtils, with public text hooks so that handlers can
 * be written outside this package.
 */
public class MyAsyncHttpUtils {

    private com.miremex.util.net_data.MyAsyncHttpUtils httpUtils;

    public static MyAsyncHttpUtils newInstance() {
        return new MyAsyncHttpUtils();
    }

    private MyAsyncHttpUtils() {
        httpUtils = com.miremex.util.net_data.MyAsyncHttpUtils.newInstance();
    }

    /**
     * For Post 1 ,for get 2
     */
    public void send(int httpMethod, String url, MyRequestParams params, MyStringHttpResponseHandler handler) {
        httpUtils.send(httpMethod, url, params, handler);
    }

    public static class MyRequestParams extends com.miremex.util.net_data.MyRequestParams {
    }

    /**
     * Same contract as util.net_data.MyStringHttpResponseHandler, whose hooks are package-private
     * and so cannot be overridden from here.
     */
    public static class MyStringHttpResponseHandler extends TextHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            onSuccessStr(responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onFailureStr(throwable != null ? throwable.toString() : responseString);
        }

        public void onSuccessStr(String result) {
        }

        public void onFailureStr(String msg) {
        }
    }
}
