/*
 * Fetches one share order by SSID for a given user, posting SSID and UserID and passing the raw
 * response text to the callback unparsed. The shared instance comes from getInstance.
 */
package com.miremex.ui.shareorder.net;

import com.miremex.e_base.C;
import com.miremex.library.LogUtils;
import com.miremex.ui.shareorder.net.MyAsyncHttpUtils.MyRequestParams;
import com.miremex.ui.shareorder.net.MyAsyncHttpUtils.MyStringHttpResponseHandler;

public class GetShareOrderItemBySSID {
	private static GetShareOrderItemBySSID instance;
	private String url = C.API.API_RELEASE + "GetShareShoppingInfoBySSID";
	/**
	 * Endpoint used only when getItem is called with toRead true.
	 */
	private String urlToRead = C.API.API_RELEASE + "GetShareShoppingInfoBySSIDToRead";

	public static GetShareOrderItemBySSID getInstance() {
		if (instance == null) {
			instance = new GetShareOrderItemBySSID();
		}
		return instance;
	}

	public void getItem(int userid, int SSID, boolean toRead, GetShareOrderItemCallback callback){
		MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
		MyRequestParams params = new MyRequestParams();
		params.addBodyParameter("SSID", SSID+"");
		params.addBodyParameter("UserID", userid+"");
		// toRead only switches the endpoint, to the ToRead variant; both endpoints receive the
		// same two parameters.
		String urlStr = url;
		if(toRead)
			urlStr = urlToRead;
		httpUtils.send(1, urlStr, params, new MyStringHttpResponseHandler(){
			@Override
			public void onSuccessStr(String result) {
				super.onSuccessStr(result);
				LogUtils.d(result);
				// With a null callback the result is only logged; failures follow the same rule
				// below.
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
	public interface GetShareOrderItemCallback{
		public void onSuccess(String result);

		public void onFailure(String msg);
	}
}
