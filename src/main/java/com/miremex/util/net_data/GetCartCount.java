/*
 * Asks the server how many items are in a user's cart and hands the number to a callback. getCount
 * posts the user ID and password through a fresh MyAsyncHttpUtils to a URL that AppDataHelper
 * resolves at call time. The response handler turns the plain-number body into an int.
 */
package com.miremex.util.net_data;

import android.content.Context;

import com.miremex.e_base.C;
import com.miremex.library.DebugUtil;
import com.miremex.library.LogUtils;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;

/**
 * @des 购物车商品数
 */

public class GetCartCount {
	private static GetCartCount instance = null;
	private static Context context = GlobalContext.getInstance();

	/**
	 * Only a starting value; getCount overwrites it with the URL from AppDataHelper before each
	 * request.
	 */
	private String url = C.API.API_RELEASE+"GetCartCount";

	public static GetCartCount getInstance() {
		if (instance == null) {
			instance = new GetCartCount();
		}
		return instance;
	}



	public void getCount(String p_iUserID,
			String p_strPwd,final GetCartCountCallBack getCartCountCallBack) {
		MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
		MyRequestParams params = new MyRequestParams();
		params.addBodyParameter("p_iUserID", p_iUserID);
		params.addBodyParameter("p_strPwd", p_strPwd);


		url = AppDataHelper.getAppDataHelper(context).getUrlWithApi("GetCartCount");
		DebugUtil.i("CommodityListPrice", url);
		// 1 = POST
		httpUtils.send(1, url, params,
				new MyStringHttpResponseHandler() {
					@Override
					void onSuccessStr(String result) {
						super.onSuccessStr(result);
						LogUtils.d(result);

						// 返回的是纯数字的商品数
						int count = 0;
						try {
							// The body is trimmed first, so "3\n" yields 3. A non-numeric body
							// leaves count at 0, and that 0 is still reported through onSuccess,
							// not onFail.
							count = Integer.valueOf(result.trim());
						} catch (NumberFormatException e) {
							 
							e.printStackTrace();
						}

						if (getCartCountCallBack != null) {
							getCartCountCallBack.onSuccess(count);
						}



					}

					@Override
					void onFailureStr(String exStr) {
						super.onFailureStr(exStr);

						if (getCartCountCallBack != null) {
							getCartCountCallBack.onFail();
						}

					}
				});
	}

	public interface GetCartCountCallBack {
		void onSuccess(int cartPdoCount);
		

		void onFail();
	}
}
