/*
 * Adds or removes a like on an item through two endpoints: InsertPraise for send and DelPraise for
 * delete. Results go to separate methods of one callback interface, so a single listener can tell
 * which request finished. Both requests fix InfoType at 3 and turn the like flag into PraiseVal
 * "1" for true or "0" for false.
 */
package com.miremex.ui.shareorder.net;

import com.miremex.e_base.C;
import com.miremex.library.LogUtils;
import com.miremex.ui.shareorder.net.MyAsyncHttpUtils.MyRequestParams;
import com.miremex.ui.shareorder.net.MyAsyncHttpUtils.MyStringHttpResponseHandler;

public class SendLikeOrNot {
	private static SendLikeOrNot instance;
	private String url_send = C.API.API_RELEASE + "InsertPraise";
	private String url_del = C.API.API_RELEASE + "DelPraise";
	
	public static SendLikeOrNot getInstance() {
		if (instance == null) {
			instance = new SendLikeOrNot();
		}
		return instance;
	}
	
	/**
	 * Only send carries InfoTitle and InfoImage, which are passed through as given.
	 */
	public void send(int userid, int infoID, boolean like,
			String infoTitle,String infoImage, SendLikeOrNotCallback callback){
		MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
		MyRequestParams params = new MyRequestParams();
		params.addBodyParameter("InfoID", infoID+"");
		params.addBodyParameter("UserID", userid+"");
		params.addBodyParameter("InfoType", "3");
		params.addBodyParameter("InfoTitle", infoTitle);
		params.addBodyParameter("InfoImage", infoImage);
		if (like) {
			params.addBodyParameter("PraiseVal", "1");
		}else{
			params.addBodyParameter("PraiseVal", "0");
		}
		httpUtils.send(1, url_send, params, new MyStringHttpResponseHandler(){
			@Override
			public void onSuccessStr(String result) {
				super.onSuccessStr(result);
				LogUtils.d(result);
				if (callback!=null) {
					callback.onSendSuccess(result);
				}
			}
			@Override
			public void onFailureStr(String msg) {
				super.onFailureStr(msg);
				LogUtils.d(msg);
				if (callback!=null) {
					callback.onSendFailure(msg);
				}
			}
		});
	}
	/**
	 * Posts the same id, type and PraiseVal fields as send, minus title and image, to the delete
	 * endpoint. A null callback leaves the result only logged.
	 */
	public void delete(int userid, int infoID, boolean like, SendLikeOrNotCallback callback){
		MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
		MyRequestParams params = new MyRequestParams();
		params.addBodyParameter("InfoID", infoID+"");
		params.addBodyParameter("UserID", userid+"");
		params.addBodyParameter("InfoType", "3");
		if (like) {
			params.addBodyParameter("PraiseVal", "1");
		}else{
			params.addBodyParameter("PraiseVal", "0");
		}
		httpUtils.send(1, url_del, params, new MyStringHttpResponseHandler(){
			@Override
			public void onSuccessStr(String result) {
				super.onSuccessStr(result);
				LogUtils.d(result);
				if (callback!=null) {
					callback.onDelSuccess(result);
				}
			}
			@Override
			public void onFailureStr(String msg) {
				super.onFailureStr(msg);
				LogUtils.d(msg);
				if (callback!=null) {
					callback.onDelFailure(msg);
				}
			}
		});
	}
	/**
	 * Each request reports to its own pair of methods, so an implementation must provide all four
	 * even if it only ever sends.
	 */
	public interface SendLikeOrNotCallback{
		public void onSendSuccess(String result);
		public void onSendFailure(String msg);
		public void onDelSuccess(String result);
		public void onDelFailure(String msg);
	}

}
