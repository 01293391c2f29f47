/*
 * Requests one page of likes for an item from the GetPraise endpoint and forwards the raw response
 * string to the callback. Unlike the comment-list request, the caller supplies both InfoType and
 * PraiseVal, so neither is fixed here.
 */
package com.miremex.ui.shareorder.net;

import com.miremex.e_base.C;
import com.miremex.library.LogUtils;
import com.miremex.ui.shareorder.net.MyAsyncHttpUtils.MyRequestParams;
import com.miremex.ui.shareorder.net.MyAsyncHttpUtils.MyStringHttpResponseHandler;

public class GetShareOrderLikeListBySSID {

	private static GetShareOrderLikeListBySSID instance;
	private String url = C.API.API_RELEASE + "GetPraise";

	public static GetShareOrderLikeListBySSID getInstance() {
		if (instance == null) {
			instance = new GetShareOrderLikeListBySSID();
		}
		return instance;
	}

	/**
	 * All five numbers are sent as decimal strings with no range check; for example page 2 and
	 * pageSize 10 become "2" and "10".
	 */
	public void getItem(int infoId, int page, int pageSize, int infoType,int praiseVal,GetShareOrderLikeListCallback callback){
		MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
		MyRequestParams params = new MyRequestParams();
		params.addBodyParameter("InfoID", infoId+"");
		params.addBodyParameter("Page", page+"");
		params.addBodyParameter("PageSize", pageSize+"");
		params.addBodyParameter("InfoType",infoType+"");
		params.addBodyParameter("PraiseVal", praiseVal+"");
		httpUtils.send(1, url, params, new MyStringHttpResponseHandler(){
			@Override
			public void onSuccessStr(String result) {
				super.onSuccessStr(result);
				LogUtils.d(result);
				// A null callback leaves the response only logged, for both success and failure.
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
	public interface GetShareOrderLikeListCallback{
		public void onSuccess(String result);

		public void onFailure(String msg);
	}

}
