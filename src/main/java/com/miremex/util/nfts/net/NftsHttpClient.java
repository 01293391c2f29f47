package com.miremex.util.nfts.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.miremex.util.nfts.net.inter.TextHttpCallBack;

import cz.msebera.android.httpclient.Header;

/**
 * Form POST client that hands the answer over as text. Each request gets a client of its own: the
 * requests of one AsyncHttpClient share its HttpContext, and two running at once can take each other's
 * connection from it, which fails one of them with "Connection has been shut down".
 */
public class NftsHttpClient {

    /** AsyncHttpClient's own default, 10 s. */
    private int timeout = 10000;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Any HTTP status outside 2xx, and any transport error, ends in onFailure().
     */
    public void post(String url, RequestParams params, final TextHttpCallBack textHttpCallBack) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(timeout);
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
