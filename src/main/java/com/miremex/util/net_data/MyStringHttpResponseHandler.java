package com.miremex.util.net_data;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Response handler for MyAsyncHttpUtils: subclasses override the text hooks below.
 */
public class MyStringHttpResponseHandler extends TextHttpResponseHandler {

    @Override
    public void onStart() {
        super.onStart();
        onStartm();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onSuccessStr(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailureStr(throwable != null ? throwable.toString() : responseString);
    }

    void onStartm() {
    }

    void onSuccessStr(String result) {
    }

    /**
     * msg is the error text, or the answer body when there is no exception.
     */
    void onFailureStr(String msg) {
    }
}
