/*
 * Posts a request for one page of comments on a share order to the GetReviewJson endpoint and
 * hands the raw response text to a caller-supplied callback without parsing it. getInstance builds
 * one shared instance on its first call and reuses it. Each getItem call builds its own http
 * helper and parameter set, so calls share no request state.
 */
package com.miremex.ui.shareorder.net;

import com.miremex.e_base.C;
import com.miremex.library.LogUtils;
import com.miremex.ui.shareorder.net.MyAsyncHttpUtils.MyRequestParams;
import com.miremex.ui.shareorder.net.MyAsyncHttpUtils.MyStringHttpResponseHandler;

public class GetShareOrderCommentListBySSID {
	private static GetShareOrderCommentListBySSID instance;
	private String url = C.API.API_RELEASE + "GetReviewJson";
	
	public static GetShareOrderCommentListBySSID getInstance() {
		if (instance == null) {
			instance = new GetShareOrderCommentListBySSID();
		}
		return instance;
	}

	public void getItem(int ssid, int page, int pageSize,GetShareOrderCommentListCallback callback){
		MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
		MyRequestParams params = new MyRequestParams();
		params.addBodyParameter("SSID", ssid+"");
		params.addBodyParameter("Page", page+"");
		params.addBodyParameter("PageSize", pageSize+"");
		// InfoType is fixed at 3 here rather than taken from the caller.
		params.addBodyParameter("InfoType", "3");
		httpUtils.send(1, url, params, new MyStringHttpResponseHandler(){
			@Override
			public void onSuccessStr(String result) {
				super.onSuccessStr(result);
				LogUtils.d(result);
				// A null callback is allowed; the response is then only logged, and failures below
				// follow the same rule.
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
	public interface GetShareOrderCommentListCallback{
		public void onSuccess(String result);

		public void onFailure(String msg);
	}
}
