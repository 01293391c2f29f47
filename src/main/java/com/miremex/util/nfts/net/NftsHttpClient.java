package com.miremex.util.nfts.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.miremex.util.nfts.net.inter.TextHttpCallBack;

import cz.msebera.android.httpclient.Header;

/**
 * Form POST client that hands the answer over as text.
 */
public class NftsHttpClient {

    private AsyncHttpClient client;

    public NftsHttpClient() {
        client = new AsyncHttpClient();
    }

    public void setTimeout(int timeout) {
        client.setTimeout(timeout);
    }

    /**
     * Any HTTP status outside 2xx, and any transport error, ends in onFailure().
     */
    public void post(String url, RequestParams params, final TextHttpCallBack textHttpCallBack) {
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                textHttpCallBack.onSuccess(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                textHttpCallBack.onFailure();
            }
        });
    }
}
