/*
 * Wraps a loopj AsyncHttpClient so the request classes can post form parameters or issue a GET,
 * and can manage timeout and cancellation.
 */
package com.miremex.util.net_data;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class MyAsyncHttpUtils {
	private static MyAsyncHttpUtils instance = null;
	@SuppressWarnings("deprecation")
	private AsyncHttpClient client = null;

	/**
	 * Builds a new wrapper with its own client on every call; the static field only keeps the
	 * latest one.
	 */
	public static MyAsyncHttpUtils newInstance() {

		instance = new MyAsyncHttpUtils();
		return instance;

	}

	@SuppressWarnings("deprecation")
	private MyAsyncHttpUtils() {
		client = new AsyncHttpClient();
		client.setTimeout(0);
	}

	public void send(String url, MyRequestParams params,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		client.post(url, params.getParams(), asyncHttpResponseHandler);

	}

	/**
	 * For Post 1 ,for get 2
	 */
	public void send(int httpMethod, String url, MyRequestParams params,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		// 1 posts params. 2 issues a GET to the bare URL and drops params. Any other value sends
		// nothing, and the handler never runs.
		if (httpMethod == 1) {
			client.post(url, params.getParams(), asyncHttpResponseHandler);
		} else if (httpMethod == 2) {
			client.get(url, asyncHttpResponseHandler);
		}

	}

	public void setTimeout(int time) {
		client.setTimeout(time);
	}
	public void cancel(Context mContext){
		client.cancelRequests(mContext, true);
	}

}
