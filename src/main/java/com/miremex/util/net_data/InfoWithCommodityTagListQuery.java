/*
 * Loads the page data for an info item: a title, a main image URL and its list of commodity tags.
 * getCommodityPageInfo posts p_iInfoID to the URL from AppDataHelper, reads the three values from
 * one JSON object and passes them to the callback. A transport failure calls onFail and then asks
 * APIUtil to change the API.
 */
package com.miremex.util.net_data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.miremex.e_base.C;
import com.miremex.library.DebugUtil;
import com.miremex.library.LogUtils;
import com.miremex.util.APIUtil;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;
import com.miremex.view.tag.TagBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoWithCommodityTagListQuery {
	/**
	 * Static, and overwritten on each request with the URL from AppDataHelper.
	 */
	private static String url = C.API.API_RELEASE + "InfoWithCommodityTagListQuery";

	private static InfoWithCommodityTagListQuery infoWithCommodityTagListQuery = null;
	private static Context context = GlobalContext.getInstance();

	public static InfoWithCommodityTagListQuery getInstance() {
		return infoWithCommodityTagListQuery == null ? new InfoWithCommodityTagListQuery() : infoWithCommodityTagListQuery;
	}

	public void getCommodityPageInfo(String p_iInfoID, final GetCommodityPageCallback getCommodityPageCallback) {
		MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();

		url = AppDataHelper.getAppDataHelper(context).getUrlWithApi("InfoWithCommodityTagListQuery");
		DebugUtil.i("getCommodityPageInfo",url);
		MyRequestParams params = new MyRequestParams();
		params.addBodyParameter("p_iInfoID", p_iInfoID);

		// 1 = POST
		httpUtils.send(1, url, params, new MyStringHttpResponseHandler() {
			@Override
			void onSuccessStr(String result) {
				super.onSuccessStr(result);
				LogUtils.d(result);
				try {
					// strInfoTitle, InfoCommodityTagList and strMainImage are all required. A
					// missing key throws JSONException, and parsing stops with onFail.
					JSONObject jo = new JSONObject(result);

					String title = jo.getString("strInfoTitle");

					JSONArray jaCommodities = jo.getJSONArray("InfoCommodityTagList");

					// The array is serialized back to text so fastjson can map each element to a
					// TagBean; element order is kept.
					java.util.List<TagBean> tagBeans = JSON.parseArray(jaCommodities.toString(), TagBean.class);

                    String urlIcon = jo.getString("strMainImage");

					if (getCommodityPageCallback != null) {

						// The arguments go in the order title, image URL, tags, which is not the
						// order the keys are read in.
						getCommodityPageCallback.onSuccess(title,urlIcon, tagBeans);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (getCommodityPageCallback != null) {
						getCommodityPageCallback.onFail();
					}
				}
			}

			@Override
			void onFailureStr(String exStr) {
				super.onFailureStr(exStr);
				LogUtils.d("");
				LogUtils.d(exStr);
				if (getCommodityPageCallback != null) {

					getCommodityPageCallback.onFail();
				}
				// Runs after onFail, so the callback sees the failure before the API changes.
				APIUtil.getApiUtil(context).changeApi();

			}
		});
	}

	public interface GetCommodityPageCallback {
		void onSuccess(String title, String urlIcon, java.util.List<TagBean> tagBeans);

		void onFail();
	}
}
