/*
 * Wraps three share-order list requests, each posting to its own endpoint and passing the raw
 * response string to the callback given for that call. They are the general list filtered by
 * selection and tag, one user's list, and a list fetched by logged-in user alone. The shared
 * instance comes from getInstance, while each call builds a fresh http helper and parameters, so
 * calls do not share request data.
 */
package com.miremex.ui.shareorder.net;

import com.miremex.e_base.C;
import com.miremex.library.LogUtils;
import com.miremex.ui.shareorder.net.MyAsyncHttpUtils.MyRequestParams;
import com.miremex.ui.shareorder.net.MyAsyncHttpUtils.MyStringHttpResponseHandler;

public class GetShareOrderList {
	private static GetShareOrderList instance;
	private String url = C.API.API_RELEASE + "GetShareShoppingInfo";
	private String urlByUserId = C.API.API_RELEASE + "GetShareShoppingInfoByUserIDs";
	private String urlQuanzi = C.API.API_RELEASE + "GetShareShoppingInfoByBeUserIDs";
	private GetShareOrderListCallback callbackByUser;

	public static GetShareOrderList getInstance() {
		if (instance == null) {
			instance = new GetShareOrderList();
		}
		return instance;
	}
	/**
	 * Sends UserID, Selected, TagURL, Page and PageSize to the GetShareShoppingInfo endpoint.
	 * Paging values go out as decimal strings; for example page 1 with pageSize 20 gives "1" and
	 * "20".
	 */
	public void getList(int userId,int selected,String tagUrl ,int page,int pageSize,GetShareOrderListCallback callback){

		MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
		MyRequestParams params = new MyRequestParams();
		params.addBodyParameter("UserID", userId+"");
		params.addBodyParameter("Selected", selected+"");
		// A null tag is sent as an empty string, so the TagURL parameter is always present in the
		// body.
		if(tagUrl!=null){
			params.addBodyParameter("TagURL", tagUrl);
		}else{
			params.addBodyParameter("TagURL", "");
		}
		params.addBodyParameter("Page", page+"");
		params.addBodyParameter("PageSize", pageSize+"");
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

	/**
	 * Posts to the ByUserIDs endpoint with both the viewed UserID and the LogUserID, plus status,
	 * show flag and paging. The result goes only to the callback argument passed to this call.
	 */
	public void getUserShareOrderList(int userId,int logUserId,int status,int showFlag,int page,int pageSize,GetShareOrderListCallback callbackByUser){

		MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
		MyRequestParams params = new MyRequestParams();
		params.addBodyParameter("UserID", userId+"");
		params.addBodyParameter("LogUserID", logUserId+"");
		params.addBodyParameter("Status", status+"");
		params.addBodyParameter("Status", status+"");
		params.addBodyParameter("ShowFlag", showFlag+"");
		params.addBodyParameter("Page", page+"");
		params.addBodyParameter("PageSize", pageSize+"");
		httpUtils.send(1, urlByUserId, params, new MyStringHttpResponseHandler(){
			@Override
			public void onSuccessStr(String result) {
				super.onSuccessStr(result);
				LogUtils.d(result);
				if (callbackByUser!=null) {
					callbackByUser.onSuccess(result);
				}
			}
			@Override
			public void onFailureStr(String msg) {
				super.onFailureStr(msg);
				LogUtils.d(msg);
				if (callbackByUser!=null) {
					callbackByUser.onFailure(msg);
				}

			}
		});

	}
	/**
	 * Needs only LogUserID and paging, with no UserID, and posts to the ByBeUserIDs endpoint.
	 */
	public void getQuanziShareOrderList(int logUserId,int page,int pageSize,GetShareOrderListCallback callbackByUser){

		MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
		MyRequestParams params = new MyRequestParams();
		params.addBodyParameter("LogUserID", logUserId+"");
		params.addBodyParameter("Page", page+"");
		params.addBodyParameter("PageSize", pageSize+"");
		httpUtils.send(1, urlQuanzi, params, new MyStringHttpResponseHandler(){
			@Override
			public void onSuccessStr(String result) {
				super.onSuccessStr(result);
				LogUtils.d(result);
				// As in the other methods, a null callback means the outcome is only logged.
				if (callbackByUser!=null) {
					callbackByUser.onSuccess(result);
				}
			}
			@Override
			public void onFailureStr(String msg) {
				super.onFailureStr(msg);
				LogUtils.d(msg);
				if (callbackByUser!=null) {
					callbackByUser.onFailure(msg);
				}

			}
		});

	}
	public interface GetShareOrderListCallback{
		public void onSuccess(String result);

		public void onFailure(String msg);
	}
}
