/*
 * Posts a request for an item, with InfoType fixed at 3, to the CollectInfoInsertOrDel endpoint
 * and passes the raw response text to the callback. The request carries no add or remove flag;
 * every call sends the same four fields.
 */
package com.miremex.ui.shareorder.net;

import com.miremex.e_base.C;
import com.miremex.library.LogUtils;
import com.miremex.ui.shareorder.net.MyAsyncHttpUtils.MyRequestParams;
import com.miremex.ui.shareorder.net.MyAsyncHttpUtils.MyStringHttpResponseHandler;

public class SendStarOrNot {
	private static SendStarOrNot instance;
	private String url = C.API.API_RELEASE+ "CollectInfoInsertOrDel";
	
	public static SendStarOrNot getInstance() {
		if (instance == null) {
			instance = new SendStarOrNot();
		}
		return instance;
	}

	/**
	 * The ssid argument is sent as InfoID and userName goes out as given. A null callback means
	 * the result is only logged.
	 */
	public void send(int userid, String userName, int ssid, SendStarOrNotCallback callback){
		MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
		MyRequestParams params = new MyRequestParams();
		params.addBodyParameter("InfoID", ssid+"");
		params.addBodyParameter("InfoType", "3");
		params.addBodyParameter("UserID", userid+"");
		params.addBodyParameter("UserName", userName);
		httpUtils.send(1, url, params, new MyStringHttpResponseHandler(){
			@Override
			public void onSuccessStr(String result) {
				super.onSuccessStr(result);
				LogUtils.d(result);
				if (callback!=null) {
					callback.onSuccess(result);
				}
			}
			@Override
			public void onFailureStr(String msg) {
				super.onFailureStr(msg);
				LogUtils.d(msg);
				if (callback!=null) {
					callback.onFailure(msg);
				}
			}
		});
	}
	public interface SendStarOrNotCallback{
		public void onSuccess(String result);
		public void onFailure(String msg);
	}

}
