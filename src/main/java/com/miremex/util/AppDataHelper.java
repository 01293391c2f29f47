/*
 * Central data layer that reads app settings from the manifest and package info and talks to the
 * server's endpoints for login, registration, check-in, posts, reviews, messages, coupons and
 * update checks. URLs are built from StaticDataUtil's base addresses at call time. Older endpoints
 * post through the shared AsyncHttpClient or postStringQuery and report one Handler Message whose
 * what code tells the outcome; newer ones post through NftsHttpClient and call listener methods.
 * Replies are screened by checkResult or checkResultForJson before fastjson parses them, and
 * several paths write login state, message counts or API addresses into UserDataUtil and
 * ConfigUtil. Many failure paths call changeApi, and some success paths call checkApiInfo, which
 * may start a follow-up request that refreshes the stored API addresses.
 */
package com.miremex.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.coupon.CouponReturnBean;
import com.miremex.library.ACache;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.Interface.InfoListDataListener;
import com.miremex.library.Interface.StringDataListener;
import com.miremex.library.ModelUtil;
import com.miremex.library.RSAUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.ApplyQuanModel;
import com.miremex.library.model.CheckInModel;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.model.MessageModel;
import com.miremex.library.model.PromotionModel;
import com.miremex.library.model.QuanModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.model.SearchCountModel;
import com.miremex.library.model.UpdateInfoModel;
import com.miremex.ui.usercenter.bean.AppResultBean;
import com.miremex.ui.usercenter.bean.OrderSuccessShareCouponApp;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.ui.usercenter.login.OnLoginListener;
import com.miremex.ui.usercenter.login.OnRequestCodeListener;
import com.miremex.ui.usercenter.register.OnRegisterListener;
import com.miremex.util.nfts.net.NftsHttpClient;
import com.miremex.util.nfts.net.base.NftsRequestParams;
import com.miremex.util.nfts.net.inter.OnBeanDataListener;
import com.miremex.util.nfts.net.inter.OnCheckUpdataListener;
import com.miremex.util.nfts.net.inter.TextHttpCallBack;
import com.imagezoom.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 总的数据管理类，帮助活动或者碎片从网络端获取数据信息。
 */
public class AppDataHelper {
	private final String TAG = "AppDataHelper";
	/**
	 * Used by StringQuery, the first OAuthLogin, UserUpdate, checkIn and register. Being static,
	 * each run of the Context constructor replaces it with a new client, so every instance shares
	 * whichever client was built last.
	 */
	private static AsyncHttpClient asyncHttpClient = null;
	/**
	 * Only the Context constructor creates this client, so methods that post through it, including
	 * postStringQuery and every listener-based login call, need an instance built that way, such
	 * as the one from getAppDataHelper.
	 */
	private NftsHttpClient nftsHttpClient = null;
	private static int apiCount = 0;
	/**
	 * Read by every manifest, package-name and resource lookup below. Being static, it holds the
	 * context passed to the most recently constructed instance, and all instances see that one.
	 */
	private static Context ctx;
	/**
	 * Holder for the single instance handed out by getAppDataHelper.
	 */
	private static AppDataHelper appdatahelper;
	private APIUtil apiUtils;
	private UserDataUtil userDataUtil;
	private ConfigUtil configUtil;
	/**
	 * Last promotion list parsed by getPromotionDataWithMallUrl, whether from the network reply or
	 * the cached copy; the same list object is also sent as msg.obj.
	 */
	ArrayList<PromotionModel> promotionlist;

	/**
	 * Creates no clients or utilities. Instance methods that use apiUtils, userDataUtil,
	 * configUtil or nftsHttpClient need an instance from the Context constructor.
	 */
	public AppDataHelper() {
		super();
	}

	/**
	 * Builds the user and config utilities and both HTTP clients. The AsyncHttpClient gets a 10000
	 * ms timeout plus one retry with a 10000 ms gap; the NftsHttpClient gets a 10000 ms timeout.
	 */
	public AppDataHelper(Context context) {
		userDataUtil = new UserDataUtil(context);
		configUtil = new ConfigUtil(context);
		ctx = context;
		apiUtils = APIUtil.getApiUtil(context);
		asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(10000);
		asyncHttpClient.setMaxRetriesAndTimeout(1, 10000);
		
		nftsHttpClient = new NftsHttpClient();
		nftsHttpClient.setTimeout(10000);
	}

	/**
	 * 从manifest中获取商城地址
	 *
	 * @return url
	 */
	public String getMallUrl() {
		// Starts empty so that a failed package lookup returns this initial value. If the manifest
		// lacks the MallUrl key, Bundle.getString returns null and that null is returned instead.
		String mallUrl = "";
		try {
			// GET_META_DATA is required for ApplicationInfo.metaData to be filled in; without the
			// flag the Bundle would not hold the manifest meta-data entries.
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			mallUrl = appInfo.metaData.getString("MallUrl");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return mallUrl;
	}

	/**
	 * 从manifest中获取商城名字
	 *
	 * @return
	 */
	public String getMallName() {
		// Same lookup as getMallUrl with the MallName key: the initial value comes back if the
		// package lookup fails, and null comes back if the key is absent.
		String mallName = "";
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			mallName = appInfo.metaData.getString("MallName");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return mallName;
	}

	/**
	 * 从manifest中获取商城英文名字
	 *
	 * @return
	 */
	public String getEngMallName() {
		// Same lookup with the EngMallName key; the result is null when the key is absent.
		String engmallName = "";
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			engmallName = appInfo.metaData.getString("EngMallName");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return engmallName;
	}

	/**
	 * 从manifest中获取ChannelID
	 *
	 * @return
	 */
	public String getTalkingDataChannelID() {
		// Reads TD_CHANNEL_ID. checkUpdata matches this value against the server's AppStore field
		// when it decides whether an update applies to this build.
		String channelID = "";
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			channelID = appInfo.metaData.getString("TD_CHANNEL_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return channelID;
	}

	/**
	 * 从manifest中获取appID
	 *
	 * @return appID
	 */
	public int getAppID() {
		// Bundle.getInt returns 0 when APPID is missing or is not stored as an int, so 0 is
		// returned both then and when the package lookup fails.
		int appid = 0;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			appid = appInfo.metaData.getInt("APPID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appid;
	}

	/**
	 * 获取语言种类
	 *
	 * @return clientLanType
	 */
	public int getClientLanType() {
		// Like getAppID, this yields 0 for a missing key, a non-int value or a failed lookup. Many
		// requests send it as clientLanType.
		int clientLanType = 0;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			clientLanType = appInfo.metaData.getInt("ClientLanType");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return clientLanType;
	}

	/**
	 * 获取程序名字
	 *
	 * @return appName
	 */
	public String getAppName() {
		String appName = null;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			// getString with a default returns the default only when the key is absent or maps to
			// null. The initial null is returned only when the package lookup itself fails.
			appName = appInfo.metaData.getString("AppName", "比呀比");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	/**
	 * 获取当前版本号
	 *
	 * @return
	 */
	public int getVersionCode() {
		PackageManager manager;
		PackageInfo info;
		int versionCode = 0;
		try {
			manager = ctx.getPackageManager();
			// Flag 0 is enough because only versionCode and versionName are read, and those fields
			// are always filled in.
			info = manager.getPackageInfo(ctx.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * 获取版本名称
	 *
	 * @return 返回版本名称
	 */
	public String getVersion() {
		PackageManager manager;
		PackageInfo info;
		// Returns the initial value only if the package lookup fails; otherwise it returns the
		// manifest's versionName as given.
		String versionName = "";
		try {
			manager = ctx.getPackageManager();
			info = manager.getPackageInfo(ctx.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;

	}

	/**
	 * 切换API
	 */
	public void changeApi() {
		// Delegates to APIUtil. Failure callbacks across this class call it after a transport
		// error.
		apiUtils.changeApi();
	}

	/**
	 * 获取AppDataHelper操作类，单例模式获取。
	 *
	 * @param context
	 * @return data helper
	 */
	public static AppDataHelper getAppDataHelper(Context context) {
		// Double-checked locking: the outer test skips the lock once an instance exists, and the
		// inner test stops two threads that both saw null from each building one. The context
		// passed on later calls is ignored.
		if (appdatahelper == null) {
			synchronized (AppDataHelper.class) {
				if (appdatahelper == null) {
					appdatahelper = new AppDataHelper(context);
				}
			}
		}

		return appdatahelper;
	}

	/**
	 * 获取UserDataUtil 处理类
	 *
	 * @return UserDataUtil
	 */
	public UserDataUtil getUserDataUtil() {
		return userDataUtil;
	}

	/**
	 * 获取ConfigUtil 处理类
	 *
	 * @return configUtil
	 */
	public ConfigUtil getConfigUtil() {
		return configUtil;
	}

	/**
	 * 详细到某一Api地址方法，请求自己查看api文档
	 *
	 * @param params
	 *            请求参数
	 * @param url
	 * @param handler
	 */
	public void StringQuery(RequestParams params, String url, final Handler handler) {
		// Posts with the shared AsyncHttpClient and reports through a Message obtained before the
		// request. A body that checkResult accepts is sent as obj with what=100, a body it rejects
		// gives what=101 with no obj, and an HTTP failure gives what=102.
		DebugUtil.i("StringQuery-url:", url);
		DebugUtil.i("StringQuery-Params", "" + params.toString());
		// Obtained once and filled in by whichever callback runs; each callback sends it exactly
		// once.
		final Message msg = handler.obtainMessage();
		asyncHttpClient.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				DebugUtil.i("totalSize", "" + totalSize);
				DebugUtil.i("bytesWritten", "" + bytesWritten);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				DebugUtil.i("StringQuery-onSuccess", response);
				if (checkResult(response)) {
					msg.obj = response;
					msg.what = 100;
				} else {
					msg.what = 101;
				}
				handler.sendMessage(msg);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				DebugUtil.i("StringQuery-onFailure", response);
				msg.what = 102;
				handler.sendMessage(msg);

			}

		});

	}

	/**
	 * 上传
	 *
	 * @param params
	 * @param url
	 * @param handler
	 */
	public void UpLoad(RequestParams params, String url, final Handler handler) {
		// Builds its own AsyncHttpClient with a 60 s timeout instead of the shared 10 s one.
		// Success needs only a non-empty body and does not go through checkResult; the what codes
		// 100, 101 and 102 mean the same as in StringQuery.
		DebugUtil.i("StringQuery-Params", "" + params.toString());
		final Message msg = handler.obtainMessage();
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(60 * 1000);
		asyncHttpClient.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				DebugUtil.i("UpLoad");
				// Dividing by 1024D gives fractional kilobytes for the log line, e.g. 1536 bytes
				// is logged as 1.5KB.
				DebugUtil.i("totalSize", totalSize / 1024D + "KB");
				DebugUtil.i("bytesWritten", bytesWritten / 1024D + "KB");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				DebugUtil.i("StringQuery-onSuccess", "onSuccess" + response);
				if (!TextUtils.isEmpty(response)) {
					msg.obj = response;
					msg.what = 100;
				} else {
					DebugUtil.i("StringQuery-QUERYNULL", "onNull" + response);
					msg.what = 101;
				}
				handler.sendMessage(msg);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				DebugUtil.i("StringQuery-onFailure", "onFailur" + response);
				msg.what = 102;
				handler.sendMessage(msg);

			}

		});

	}

	/**
	 * 上传
	 *
	 * @param params
	 * @param url
	 * @param handler
	 */
	public void UpLoad(RequestParams params, String url, int timeOutSec, final Handler handler) {

		// Same flow as the 60 s upload, but the caller sets the timeout in seconds, and it is
		// converted to milliseconds here: 30 becomes 30000.
		DebugUtil.i("StringQuery-Params", "" + params.toString());
		final Message msg = handler.obtainMessage();
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(timeOutSec * 1000);
		asyncHttpClient.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				DebugUtil.i("UpLoad");
				DebugUtil.i("totalSize", totalSize / 1024D + "KB");
				DebugUtil.i("bytesWritten", bytesWritten / 1024D + "KB");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				DebugUtil.i("StringQuery-onSuccess", response);
				if (!TextUtils.isEmpty(response)) {
					msg.obj = response;
					msg.what = 100;
				} else {
					DebugUtil.i("StringQuery-QUERYNULL", response);
					msg.what = 101;
				}
				handler.sendMessage(msg);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				DebugUtil.i("StringQuery-onFailure", response);
				msg.what = 102;
				handler.sendMessage(msg);

			}

		});
	}

	/**
	 * 获取列表信息
	 *
	 * @param params
	 *            网络请求参数
	 * @param url
	 *            地址
	 * @param modelClass
	 *            信息类
	 * @param isRefresh
	 *            是不是刷新
	 * @param handler
	 *            通知数据更新
	 */
	@Deprecated
	public void ListQuery(RequestParams params, String url, final Class modelClass, final boolean isRefresh, final Handler handler) {
		// Refresh and load-more use separate code ranges: refresh sends 70 with the parsed list,
		// 71 on a parse error or transport failure and 72 for a body that fails
		// checkResultForJson. Load-more sends 73, 74 and 75 for the same three cases. Each success
		// reply first gives checkApiInfo a chance to run.
		final Message msg = handler.obtainMessage();
		nftsHttpClient.post(url, params, new TextHttpCallBack() {
			@Override
			public void onSuccess(String response) {
				checkApiInfo();
				ArrayList templist = null;
				if (checkResultForJson(response)) {
					try {
						templist = (ArrayList) JSON.parseArray(response, modelClass);
						msg.obj = templist;
						if (isRefresh) {
							msg.what = 70;
						} else {
							msg.what = 73;
						}
					} catch (Exception e) {
						if (isRefresh) {
							msg.what = 71;
						} else {
							msg.what = 74;
						}
						e.printStackTrace();
					}

				} else {

					if (isRefresh) {
						msg.what = 72;
					} else {
						msg.what = 75;
					}
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure() {
				// A transport failure switches the API address before the timeout code is sent.
				changeApi();
				if (isRefresh) {
					msg.what = 71;
				} else {
					msg.what = 74;
				}
				handler.sendMessage(msg);
			}
		});

	}

	/**
	 * Listener counterpart of ListQuery. onComplete is called before any outcome, then exactly one
	 * of success, timeout (a parse error or transport failure) or no-more (a rejected body),
	 * chosen by isRefresh. Unlike ListQuery, this method neither calls checkApiInfo nor changeApi.
	 */
	public void postListQuery(RequestParams params, String url, Class modelClass, boolean isRefresh, final InfoListDataListener infoListDataListener) {
		nftsHttpClient.post(url, params, new TextHttpCallBack() {
			@Override
			public void onSuccess(String response) {
				infoListDataListener.onComplete();
				ArrayList templist = null;
				if (checkResultForJson(response)) {
					try {
						templist = (ArrayList) JSON.parseArray(response, modelClass);
						if (isRefresh) {
							infoListDataListener.onRefreshSuccess(templist);
						} else {
							infoListDataListener.onLoadMoreSuccess(templist);
						}
					} catch (Exception e) {
						if (isRefresh) {
							infoListDataListener.onRefreshTimeout();
						} else {
							infoListDataListener.onLoadMoreTimeout();
						}
						e.printStackTrace();
					}
				} else {

					if (isRefresh) {
						infoListDataListener.onRefreshNoMore();
					} else {
						infoListDataListener.onLoadMoreNoMore();
					}
				}

			}

			@Override
			public void onFailure() {
				infoListDataListener.onComplete();
				if (isRefresh) {
					infoListDataListener.onRefreshTimeout();
				} else {
					infoListDataListener.onLoadMoreTimeout();
				}
			}
		});
	}

	/**
	 * Common route for most Handler-based endpoints below. onQueryComplete comes first in both
	 * callbacks, then exactly one of onQuerySuccess (checkResult accepts the body), onQueryEmpty
	 * (it rejects it) or onQueryTimeout (transport failure). On a transport failure changeApi runs
	 * after the listener has been notified.
	 */
	public void postStringQuery(RequestParams params, String url, final StringDataListener stringDataListener) {
		nftsHttpClient.post(url, params, new TextHttpCallBack() {
			@Override
			public void onSuccess(String response) {
				stringDataListener.onQueryComplete();
				if (checkResult(response)) {
					stringDataListener.onQuerySuccess(response);
				} else {
					stringDataListener.onQueryEmpty();
				}

			}

			@Override
			public void onFailure() {
				stringDataListener.onQueryComplete();
				stringDataListener.onQueryTimeout();
				changeApi();
			}
		});
	}

	/**
	 * The base address is read on every call, so a switch made by changeApi or by the stored API
	 * settings takes effect on the next request. trim drops stray spaces, so loginWithMobileNum's
	 * "MobileLogin " resolves to "MobileLogin".
	 */
	public String getUrlWithApi(String api) {
		return StaticDataUtil.getBASEURL() + api.trim();
	}

	/**
	 * Unlike getUrlWithApi, this does not trim the API name.
	 */
	public String getSoUrlWithApi(String api) {
		return StaticDataUtil.getBASESOURL() + api;
	}

	/**
	 * 第三方登录接口
	 *
	 * @param openid
	 * @param platform
	 * @param platformNickname
	 * @param handler
	 */
	public void OAuthLogin(String openid, final String platform, String platformNickname, final Handler handler) {
		// When checkResultForJson accepts the reply, the method parses the user, saves platform,
		// openid and user in UserDataUtil and sends 13 with the model; otherwise it sends 77. On a
		// transport failure it switches the API and, if UserDataUtil still holds a user, marks
		// that user logged in and sends 13 with it.
		DebugUtil.i("OAuthLogin", "openid:" + openid + "platform:" + platform + "platformNickname:" + platformNickname);
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("openID", openid);
		params.add("platform", platform);
		params.add("platformNickname", platformNickname);
		params.add("source", ctx.getPackageName());
		params.add("appID", "" + getAppID());
		params.add("appName", getAppName());
		params.add("clientLanType", "" + getClientLanType());

		DebugUtil.i("OAuthLogin", params.toString());
		asyncHttpClient.post(StaticDataUtil.getBASEURL() + "APPOAuthVerifyLogin", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				checkApiInfo();
				if (checkResultForJson(response)) {
					UserInfoModel userInfoModel = JSON.parseObject(response, UserInfoModel.class);
					// The login state is false only when nickname or email is exactly the empty
					// string. A null nickname fails "".equals and so counts as present, which
					// leaves the state true.
					if ("".equals(userInfoModel.getNickname()) || "".equals(userInfoModel.getEmail())) {
						userDataUtil.setLoginState(false);
					} else {
						userDataUtil.setLoginState(true);
					}

					// Records the sign-in with the analytics SDK, using the platform as the
					// provider and the nickname as the user ID.
					MobclickAgent.onProfileSignIn(platform, userInfoModel.getNickname());
					userDataUtil.setLoginType(platform);
					userDataUtil.setLoginCode(openid);
					userDataUtil.setUserInfo(userInfoModel);
					msg.obj = userInfoModel;
					msg.what = 13;
				} else {
					msg.what = 77;
				}

				handler.sendMessage(msg);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				changeApi();
				// The fallback uses whatever user was last stored, so a user who logged in before
				// is still reported as signed in when the server cannot be reached.
				UserInfoModel userInfoModel = userDataUtil.getUserInfo();
				if (userInfoModel != null) {
					userDataUtil.setLoginState(true);
					msg.obj = userInfoModel;
					msg.what = 13;
				} else {
					msg.what = 77;
				}

				handler.sendMessage(msg);

			}

		});

	}

	/**
	 * 第三方登录接口(new)
	 *
	 * @param openid
	 * @param platform
	 * @param platformNickname
	 */
	public void OAuthLogin(final String openid, final String platform, String platformNickname, final OnLoginListener onLoginListener) {
		// Listener version of OAuthLogin. On success it saves only the login type and openid and
		// passes the parsed model to loginSuccess; it does not store the model or set the login
		// state. Every listener call is guarded by a null check, and there is no checkApiInfo or
		// changeApi here.
		DebugUtil.i("OAuthLogin", "openid:" + openid + "platform:" + platform + "platformNickname:" + platformNickname);
		NftsRequestParams params = new NftsRequestParams();
		params.add("openID", openid);
		params.add("platform", platform);
		params.add("platformNickname", platformNickname);
		params.add("source", ctx.getPackageName());
		params.add("appID", "" + getAppID());
		params.add("appName", getAppName());
		params.add("clientLanType", "" + getClientLanType());

		DebugUtil.i("OAuthLogin", params.toString());
		nftsHttpClient.post(getUrlWithApi("APPOAuthVerifyLogin"), params, new TextHttpCallBack() {
			@Override
			public void onSuccess(String response) {
				if (checkResultForJson(response)) {
					UserInfoModel userInfoModel = JSON.parseObject(response, UserInfoModel.class);
					MobclickAgent.onProfileSignIn(platform, userInfoModel.getNickname());
					userDataUtil.setLoginType(platform);
					userDataUtil.setLoginCode(openid);
					if (onLoginListener != null) {
						onLoginListener.loginSuccess(userInfoModel, platform);
					}
				} else {
					if (onLoginListener != null) {
						onLoginListener.loginTimeout();
					}
				}
			}

			@Override
			public void onFailure() {
				// Same cached-user fallback as the Handler version: a stored user is marked logged
				// in and reported as a success, and loginTimeout is called only when no user is
				// stored.
				UserInfoModel userInfoModel = userDataUtil.getUserInfo();
				if (userInfoModel != null) {
					userDataUtil.setLoginState(true);
					if (onLoginListener != null) {
						onLoginListener.loginSuccess(userInfoModel, platform);
					}
				} else {
					if (onLoginListener != null) {
						onLoginListener.loginTimeout();
					}
				}
			}
		});
	}

	/**
	 * 用户用户名，昵称，和电子邮箱信息更新接口
	 *
	 * @param username
	 * @param nickname
	 * @param email
	 * @param handler
	 */
	public void UserUpdate(final String username, final String nickname, final String email, final Handler handler) {
		// An accepted reply of "0", "1" or "2" is sent as 78, 81 or 82. Any other accepted reply
		// goes out with what left at the obtained Message's default of 0. A rejected body gives
		// 79, and a transport failure switches the API and gives 80.
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("userName", username);
		params.add("nickName", nickname);
		params.add("email", email);
		params.add("headImage", "");
		params.add("appID", "" + getAppID());
		params.add("appName", getAppName());
		params.add("clientLanType", "" + getClientLanType());
		asyncHttpClient.post(StaticDataUtil.getBASEURL() + "UserUpdateWithAppIDAndAppNameJson", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				checkApiInfo();
				if (checkResult(result)) {
					if ("0".equals(result)) {
						msg.what = 78;
					} else if ("1".equals(result)) {
						msg.what = 81;
					} else if ("2".equals(result)) {
						msg.what = 82;
					}
				} else {
					msg.what = 79;
				}

				handler.sendMessage(msg);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				changeApi();
				msg.what = 80;
				handler.sendMessage(msg);

			}
		});

	}

	/**
	 * 签到接口
	 *
	 * @param userID
	 * @param userName
	 * @param handler
	 */
	public void checkIn(String userID, String userName, final Handler handler) {
		// Reports 16 with the CheckInModel or 19 for a result of "0", and in both cases saves
		// today's day number. A body rejected by checkResultForJson, or a transport failure, gives
		// 18.
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("userID", userID);
		params.add("userName", userName);
		asyncHttpClient.post(StaticDataUtil.getBASEURL() + "CheckInJson", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				checkApiInfo();
				if (checkResultForJson(result)) {
					CheckInModel checkin = null;
					// Removing every '[' and ']' turns a one-element array such as [{"x":1}] into
					// an object that parseObject accepts. Brackets inside string values are
					// removed too.
					checkin = JSON.parseObject(result.replace("[", "").replace("]", ""), CheckInModel.class);
					// A null result field together with a non-zero checkInCount counts as a new
					// check-in. Any other combination that is not "0" leaves what at 0.
					if (checkin != null
							&& checkin.getResult() == null
							&& checkin.getCheckInCount() != 0) {
						// Saves the day-of-year in UTC+8 from getToday, so UserDataUtil holds the
						// day of the last check-in.
						userDataUtil.setCheckinDay(getToday());
						msg.obj = checkin;
						msg.what = 16;
					} else if ("0".equals(checkin.getResult())) {
						userDataUtil.setCheckinDay(getToday());
						msg.what = 19;
					}
				} else {
					msg.what = 18;
				}
				handler.sendMessage(msg);

			}


			@Override
			public void onFailure(int statusCode, Header[] headers, String response,
								  Throwable throwable) {
				changeApi();
				msg.what = 18;
				handler.sendMessage(msg);

			}
		});

	}

	/**
	 * @param username
	 *            用户名
	 * @param nickname
	 *            用户昵称
	 * @param password
	 *            密码--明文+时间戳进行加密(RSA)
	 * @param email
	 *            电子邮箱
	 * @param clientLanType
	 *            语言环境
	 * @param handler
	 */
	public void register(String username, String nickname, String password, String email, int clientLanType, final Handler handler) {
		// Date.getTime is in milliseconds, and dividing by 1000 gives whole Unix seconds. If the
		// try fails, the timestamp stays 0.
		long timestamp = 0;
		try {
			timestamp = new Date().getTime() / 1000;
			Log.i("unix", timestamp + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The seconds are appended to the plain password before encryption, e.g. password "abc" at
		// 1000 seconds encrypts "abc1000", so the server can see when the value was made.
		String RSAPassword = RSAUtil.encryptToString(password + timestamp);

		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("userName", username);
		params.add("nickName", nickname);
		params.add("passWord", RSAPassword);
		params.add("email", email);
		params.add("source", ctx.getPackageName());
		params.add("appID", "" + getAppID());
		params.add("appName", getAppName());
		params.add("clientLanType", "" + getClientLanType());

		asyncHttpClient.post(StaticDataUtil.getBASEURL() + "APPVerifyRegister", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				DebugUtil.i("register-onSuccess", result);
				checkApiInfo();
				// An accepted body is sent as 35 after the username, the password argument as
				// given and a fixed login type are saved in UserDataUtil. A rejected body or
				// transport failure gives 36. The request sends getClientLanType() rather than the
				// clientLanType argument.
				if (checkResult(result)) {
					msg.obj = result;
					userDataUtil.setUserName(username);
					userDataUtil.setPassword(password);
					userDataUtil.setLoginType("Miremex");
					msg.what = 35;
				} else {
					msg.what = 36;
				}
				handler.sendMessage(msg);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
				DebugUtil.i("register-onFailure", result);
				changeApi();
				msg.what = 36;
				handler.sendMessage(msg);

			}

		});

	}

	/**
	 * 发表求助贴接口
	 *
	 * @param userID
	 * @param userName
	 * @param nickname
	 * @param postInfoTitle
	 * @param commodityUrl
	 * @param infoContent
	 * @param clientLanType
	 */
	public void postInfo(String userID, String userName, String nickname, String postInfoTitle, String commodityUrl, String infoContent, int clientLanType, final Handler handler) {

		// Goes through postStringQuery. A body is sent as 39, a timeout switches the API and gives
		// 40, and an empty or rejected body gives 41. clientLanType comes from the argument here,
		// not the manifest.
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("userID", userID);
		params.add("userName", userName);
		params.add("nickname", nickname);
		params.add("postInfoTitle", postInfoTitle);
		params.add("commodityUrl", commodityUrl);
		params.add("infoContent", infoContent);
		params.add("appID", "" + getAppID());
		params.add("appName", getAppName());
		params.add("clientLanType", "" + clientLanType);
		postStringQuery(params, getUrlWithApi("PostInfoInsertWithAppIDAndAppNameJson"), new StringDataListener() {
			@Override
			public void onQuerySuccess(String result) {
				if (!"".equals(result)) {
					msg.obj = result;
					msg.what = 39;
				} else {
					msg.what = 41;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryTimeout() {
				changeApi();
				msg.what = 40;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 41;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});

	}

	/**
	 * @param infoID
	 *            信息ID
	 * @param userID
	 *            用户ID
	 * @param userName
	 *            用户名
	 * @param handler
	 *            消息通知器
	 */
	public void setCollectInfo(int infoID, String userID, String userName, final Handler handler) {

		// A reply of "0" gives 27 and "1" gives 28; any other accepted reply keeps what at 0. A
		// timeout or empty reply gives 29.
		RequestParams params = new RequestParams();
		params.add("infoID", "" + infoID);
		params.add("userID", userID);
		params.add("userName", userName);
		DebugUtil.i("AppDataHelperuserID", userID);
		final Message msg = handler.obtainMessage();
		postStringQuery(params, getUrlWithApi("SetCollectInfoJson"), new StringDataListener() {
			@Override
			public void onQuerySuccess(String result) {
				if ("0".equals(result)) {
					msg.what = 27;
				} else if ("1".equals(result)) {
					msg.what = 28;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryTimeout() {
				msg.what = 29;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 29;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});

	}

	/**
	 * 获取促销信息，超时时读取缓存
	 *
	 * @param mallUrl
	 *            商城Url
	 * @param infoNation
	 * @param handler
	 */
	public void getPromotionDataWithMallUrl(final String mallUrl, final String infoNation, final Handler handler) {
		// A fresh JSON reply is parsed, sent as 6 and cached under PromotionDataCache. On a
		// timeout the cached JSON is re-parsed and sent as 700, so callers can tell fresh data
		// from cached data. A non-JSON reply, an empty reply or a missing cache gives 7.
		final ACache cache = ACache.get(ctx);
		String url = StaticDataUtil.getBASEURL() + "GetPromotionsListWithInfoNationJson";
		RequestParams params = new RequestParams();
		params.add("mallUrl", mallUrl);
		params.add("infoNation", infoNation);
		final Message msg = handler.obtainMessage();
		postStringQuery(params, url, new StringDataListener() {
			@Override
			public void onQuerySuccess(String result) {
				if (checkResultForJson(result)) {
					promotionlist = (ArrayList<PromotionModel>) JSON.parseArray(result, PromotionModel.class);
					msg.what = 6;
					msg.obj = promotionlist;
					// The raw JSON text is cached, not the parsed list, so the timeout path parses
					// it again with the same model class.
					cache.put("PromotionDataCache", result);
					handler.sendMessage(msg);
				} else {
					msg.what = 7;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onQueryTimeout() {
				// ACache returns null when nothing is stored; both null and an empty entry fall
				// through to code 7.
				String result = cache.getAsString("PromotionDataCache");
				if (result != null && !"".equals(result)) {
					promotionlist = (ArrayList<PromotionModel>) JSON.parseArray(result, PromotionModel.class);
					msg.what = 700;
					msg.obj = promotionlist;
					handler.sendMessage(msg);
				} else {
					msg.what = 7;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 7;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});
	}

	/**
	 * 猜你喜欢，喜欢商品信息列表
	 *
	 * @param i_infoID
	 * @param i_infoType
	 * @param i_homeShow
	 * @param i_mayLikeCatCount
	 * @param i_catUrl
	 * @param i_keyword
	 * @param handler
	 */
	public void MayLikeCatInfoListQuery(int i_infoID, int i_infoType, int i_homeShow, int i_mayLikeCatCount, String i_catUrl, String i_keyword, final Handler handler) {
		// A body that parses as an InfoListModel array is sent as 42. A parse error, timeout or
		// empty reply gives 43.
		String url = StaticDataUtil.getBASEURL() + "MayLikeCatInfoListQueryJson";
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("infoID", "" + i_infoID);
		params.add("infoType", "" + i_infoType);
		params.add("homeShow", "" + i_homeShow);
		params.add("mayLikeCatCount", "" + i_mayLikeCatCount);
		params.add("catUrl", i_catUrl);
		params.add("keyword", i_keyword);
		postStringQuery(params, url, new StringDataListener() {
			@Override
			public void onQuerySuccess(String result) {
				if (checkResult(result)) {
					try {
						msg.obj = JSON.parseArray(result, InfoListModel.class);
						msg.what = 42;
					} catch (Exception e) {
						msg.what = 43;
						e.printStackTrace();
					}
				} else {
					msg.what = 43;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryTimeout() {
				msg.what = 43;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 43;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});
	}

	/**
	 * 获取礼品详细信息
	 *
	 * @param giftID
	 *            礼品Id
	 * @param giftName
	 *            礼品名字
	 * @param giftType
	 *            礼品类型
	 * @param handler
	 */
	public void getGiftDetail(String giftID, String giftName, String giftType, final Handler handler) {
		// Only the first QuanModel of the returned array is sent, as 51. A non-JSON reply, timeout
		// or empty reply gives 52.
		String firstUrl = StaticDataUtil.getBASEURL() + "GetGiftDetailJson";
		RequestParams params = new RequestParams();
		params.add("giftID", giftID);
		params.add("giftName", giftName);
		params.add("giftType", giftType);
		final Message msg = handler.obtainMessage();
		postStringQuery(params, firstUrl, new StringDataListener() {
			@Override
			public void onQuerySuccess(String result) {
				if (checkResultForJson(result)) {
					ArrayList<QuanModel> list = (ArrayList<QuanModel>) JSON.parseArray(result, QuanModel.class);
					msg.obj = list.get(0);
					msg.what = 51;
				} else {
					msg.what = 52;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryTimeout() {
				msg.what = 52;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 52;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});
	}

	/**
	 * 用户兑换券提交接口
	 *
	 * @param userID
	 * @param userName
	 * @param nickname
	 * @param giftID
	 * @param giftName
	 * @param discounts
	 * @param startTime
	 * @param endTime
	 * @param giftType
	 * @param reduceScore
	 * @param reduceGold
	 * @param mallUrl
	 * @param mallName
	 * @param handler
	 * @param isPublicGift
	 *            是否公共礼品
	 */
	public void getUserExchangeApply(String userID, String userName, String nickname, String giftID, String giftName, String discounts, String startTime, String endTime, String giftType, String reduceScore, String reduceGold, String mallUrl,
									 String mallName, String isPublicGift, final Handler handler) {

		// Fixed request-source tag sent as the mobile parameter.
		String i_mobile = "Android";// 请求源
		RequestParams params = new RequestParams();
		params.add("userID", userID);
		params.add("userName", userName);
		params.add("nickName", nickname);
		params.add("giftID", giftID);
		params.add("giftName", giftName);
		params.add("discounts", discounts);
		params.add("startTime", startTime);
		params.add("endTime", endTime);
		params.add("giftType", giftType);
		params.add("reduceScore", reduceScore);
		params.add("reduceGold", reduceGold);
		params.add("mallUrl", mallUrl);
		params.add("mallName", mallName);
		params.add("mobile", i_mobile);
		params.add("isPublicGift",isPublicGift);
		final Message msg = handler.obtainMessage();
		postStringQuery(params, getUrlWithApi("UserExchangeApplyJson"), new StringDataListener() {
			@Override
			public void onQuerySuccess(String res) {
				if (checkResultForJson(res)) {
					// Takes from the first '{' through the '}' of the first "}]", so [{"a":1}]
					// becomes {"a":1} for parseObject. With several elements, the cut runs from
					// the first element's '{' to the last element's '}'.
					String result = res.substring(res.indexOf("{"), res.indexOf("}]") + 1);
					ApplyQuanModel am = JSON.parseObject(result, ApplyQuanModel.class);
					msg.obj = am;
					msg.what = 53;

				} else {
					msg.what = 54;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryTimeout() {
				msg.what = 54;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 54;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});

	}

	/**
	 * 重置密码，发出重置邮件
	 *
	 * @param usernameoremail
	 * @param handler
	 */

	public void resetPassWord(String usernameoremail, final Handler handler) {

		// clientLanType is sent as the fixed value "1" here, not taken from getClientLanType.
		String url = StaticDataUtil.getBASEURL() + "ResetPassWordWithClientLanTypeJson";
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("UserNameOrEmail", usernameoremail);
		params.add("clientLanType", "1");

		postStringQuery(params, url, new StringDataListener() {
			@Override
			public void onQuerySuccess(String result) {

				// 去掉XML外壳，取出<string>中的内容
				if (result.contains("<string xmlns=\"http://tempuri.org/\">")) {
					// The substring between the opening tag and "</string>" is kept; e.g. a body
					// wrapping "x,True" becomes "x,True". Bodies without the tag are used as they
					// are.
					result = result.substring(result.indexOf("<string xmlns=\"http://tempuri.org/\">")+"<string xmlns=\"http://tempuri.org/\">".length(), result.indexOf("</string>"));
				}
				// "userNull" gives 62. Otherwise the text is split on commas: a second part equal
				// to "True" gives 61 with the first part as obj, and anything else, including a
				// reply with no comma, switches the API and gives 63. If checkResult rejects the
				// unwrapped text, the message is sent with what still 0.
				if (checkResult(result)) {
					if ("userNull".equals(result)) {
						msg.what = 62;
					} else {
						try {
							String[] resultarr = result.split(",");
							String email = resultarr[0];
							String isok = resultarr[1];
							if ("True".equals(isok)) {
								msg.obj = email;
								msg.what = 61;
							} else {
								changeApi();
								msg.what = 63;
							}
						} catch (Exception e) {
							e.printStackTrace();
							changeApi();
							msg.what = 63;
						}
					}

				}
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryTimeout() {
				msg.what = 63;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 63;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});
	}

	/**
	 * 获取信息详情
	 *
	 * @param infoid
	 * @param handler
	 */
	public void getInfoDetail(int infoid, final Handler handler) {
		// The first InfoDetailModel of the array is sent as 33. A non-JSON body gives 35, and a
		// timeout or empty reply gives 34.
		String firstUrl = StaticDataUtil.getBASEURL() + "GetInfoDetailForVideoJson";
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		String InfoID = infoid + "";
		params.add("InfoID", InfoID);

		postStringQuery(params, firstUrl, new StringDataListener() {
			@Override
			public void onQuerySuccess(String result) {
				if (checkResultForJson(result)) {
					final ArrayList<InfoDetailModel> infolist = (ArrayList<InfoDetailModel>) JSON.parseArray(result, InfoDetailModel.class);
					msg.what = 33;
					msg.obj = infolist.get(0);
					handler.sendMessage(msg);
				} else {
					msg.what = 35;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onQueryTimeout() {
				msg.what = 34;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 34;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});
	}

	/**
	 * 投票接口
	 *
	 * @param i_infoID
	 * @param i_userID
	 * @param i_userName
	 * @param i_voteRate
	 * @param handler
	 */
	public void Vote(int i_infoID, String i_userID, String i_userName, final String i_voteRate, final Handler handler) {

		// A reply of "0" gives 23, and "1" gives 21 with the submitted vote rate as obj. Any other
		// reply, a timeout or an empty reply gives 22.
		String url = StaticDataUtil.getBASEURL() + "VoteJson";
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("infoID", i_infoID + "");
		params.add("userID", i_userID);
		params.add("userName", i_userName);
		params.add("voteRate", i_voteRate);
		postStringQuery(params, url, new StringDataListener() {
			@Override
			public void onQuerySuccess(String result) {
				if (result.equals("0")) {
					msg.what = 23;
				} else if (result.equals("1")) {
					msg.obj = i_voteRate;
					msg.what = 21;
				} else {
					msg.what = 22;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryTimeout() {
				msg.what = 22;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 22;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});

	}

	/**
	 * 简化版评论接口
	 *
	 * @param infodetailModel
	 * @param reviewModel
	 * @param userinfoModel
	 * @param clientLanType
	 * @param handler
	 * @return succ > 0 评论成功 ,0- 评论失败
	 */
	public void ReviewInfoInsertSimplify(InfoDetailModel infodetailModel, ReviewModel reviewModel, UserInfoModel userinfoModel, int clientLanType, final Handler handler) {
		// appName here comes from the app_name string resource, not the manifest as in getAppName.
		// The reply is read as a review ID: a positive number gives 31, and anything else gives
		// 30.
		String url = StaticDataUtil.getBASEURL() + "ReviewInfoInsertWithAppIDAndAppNameJson";

		final Message msg = handler.obtainMessage();

		RequestParams params = new RequestParams();
		params.add("infoID", infodetailModel.getInfoID() + "");
		params.add("infoUrl", infodetailModel.getInfoUrl());
		params.add("userID", userinfoModel.getUserID());
		params.add("userName", userinfoModel.getUserName());
		params.add("nickName", userinfoModel.getNickname());
		params.add("userRank", userinfoModel.getUserRank() + "");
		params.add("userHeadImage", userinfoModel.getHeadImage());
		params.add("reviewID", reviewModel.getReviewID() + "");
		params.add("reviewContent", reviewModel.getReviewContent());
		params.add("isGood", reviewModel.getIsGood() + "");
		params.add("isBad", reviewModel.getIsBad() + "");
		params.add("citeReviewID", reviewModel.getCiteReviewID() + "");
		params.add("appID", getAppID() + "");
		params.add("appName", ctx.getResources().getString(R.string.app_name));
		params.add("clientLanType", clientLanType + "");

		postStringQuery(params, url, new StringDataListener() {
			@Override
			public void onQuerySuccess(String result) {
				try {
					// For example "57" gives 31, "0" gives 30, and "abc" throws
					// NumberFormatException, which is caught and also gives 30.
					int id = Integer.parseInt(result);
					if (id > 0) {
						msg.what = 31;
					} else {
						msg.what = 30;
					}
					handler.sendMessage(msg);
				} catch (NumberFormatException e) {
					msg.what = 30;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}

			@Override
			public void onQueryTimeout() {
				msg.what = 30;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 30;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});

	}

	/**
	 * 刷新评论列表接口
	 *
	 * @param InfoID
	 * @param PageIndex
	 * @param PageSize
	 * @param clientLanType
	 * @param handler
	 * @return succ 成功，并返回List<ReviewModel>类型列表
	 */
	public void getRefreshInfoReviewList(int InfoID, String PageIndex, String PageSize, int clientLanType, final Handler handler) {
		// Refresh reviews: a list passed through ModelUtil.formatReviewModel is sent as 64. A
		// parse error or timeout gives 65, and an empty or rejected body gives 66.
		String firstUrl = StaticDataUtil.getBASEURL() + "GetInfoReviewWithClientLanTypeJson";
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("infoID", InfoID + "");
		params.add("pageIndex", PageIndex);
		params.add("pageSize", PageSize);
		params.add("clientLanType", clientLanType + "");// 语言种类

		postStringQuery(params, firstUrl, new StringDataListener() {
			@Override
			public void onQuerySuccess(String res) {
				// Keeps the text from the first '[' through the first "}]", so x[{"a":1}]y becomes
				// [{"a":1}] before parsing.
				String result = res.substring(res.indexOf("["), res.indexOf("}]") + 2);
				if (checkResult(result)) {
					try {
						ArrayList<ReviewModel> templist = (ArrayList<ReviewModel>) JSON.parseArray(result, ReviewModel.class);
						msg.obj = ModelUtil.formatReviewModel(templist);
						msg.what = 64;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 65;
						handler.sendMessage(msg);
					}

				} else {
					msg.what = 66;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onQueryTimeout() {
				msg.what = 65;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 66;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});

	}

	/**
	 * 加载更多评论列表接口
	 *
	 * @param InfoID
	 * @param PageIndex
	 * @param PageSize
	 * @param clientLanType
	 * @param handler
	 * @return succ 成功，并返回List<ReviewModel>类型列表
	 */
	public void getLoadMoreInfoReviewList(int InfoID, String PageIndex, String PageSize, int clientLanType, final Handler handler) {
		// Load-more reviews: the list is sent as 67, a parse error or timeout gives 68, and an
		// empty reply gives 69. Unlike the refresh call, the body is parsed without trimming
		// around the brackets.
		String firstUrl = StaticDataUtil.getBASEURL() + "GetInfoReviewWithClientLanTypeJson";
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("infoID", InfoID + "");
		params.add("pageIndex", PageIndex);
		params.add("pageSize", PageSize);
		params.add("clientLanType", clientLanType + "");// 语言种类

		postStringQuery(params, firstUrl, new StringDataListener() {
			@Override
			public void onQuerySuccess(String result) {
				if (checkResult(result)) {
					try {
						ArrayList<ReviewModel> templist = (ArrayList<ReviewModel>) JSON.parseArray(result, ReviewModel.class);
						msg.obj = ModelUtil.formatReviewModel(templist);
						msg.what = 67;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 68;
						handler.sendMessage(msg);
					}

				}

			}

			@Override
			public void onQueryTimeout() {
				msg.what = 68;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 69;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});

	}

	/**
	 * 刷新第一页消息列表
	 *
	 * @param i_PageIndex
	 * @param i_PageSize
	 * @param i_userID
	 * @param i_messageType
	 * @param handler
	 */
	public void GetUserMessageListRefresh(String i_PageIndex, String i_PageSize, String i_userID, String i_messageType, final Handler handler) {
		// Uses the same refresh codes as ListQuery: 70 with the MessageModel list, 71 on a parse
		// error, timeout or empty reply, and 72 when checkResultForJson rejects the body.
		String url = StaticDataUtil.getBASEURL() + "GetMessageListHtmlJson";
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("pageIndex", i_PageIndex);
		params.add("pageSize", i_PageSize);
		params.add("userID", i_userID);
		params.add("messageType", i_messageType);
		postStringQuery(params, url, new StringDataListener() {
			@Override
			public void onQuerySuccess(String result) {
				if (checkResultForJson(result)) {
					try {
						msg.obj = (ArrayList) JSON.parseArray(result, MessageModel.class);
						msg.what = 70;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 71;
						handler.sendMessage(msg);
					}

				} else {
					msg.what = 72;
					handler.sendMessage(msg);
				}

			}

			@Override
			public void onQueryTimeout() {
				msg.what = 71;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 71;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});
	}

	/**
	 * 加载获取更多消息列表
	 *
	 * @param i_PageIndex
	 * @param i_PageSize
	 * @param i_userID
	 * @param i_messageType
	 * @param handler
	 */
	public void GetUserMessageListLoadMore(String i_PageIndex, String i_PageSize, String i_userID, String i_messageType, final Handler handler) {
		// Load-more uses codes 73, 74 and 75, and screens with checkResult rather than
		// checkResultForJson, so a body without '{' still reaches parseArray.
		String url = StaticDataUtil.getBASEURL() + "GetMessageListHtmlJson";
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("pageIndex", i_PageIndex);
		params.add("pageSize", i_PageSize);
		params.add("userID", i_userID);
		params.add("messageType", i_messageType);
		postStringQuery(params, url, new StringDataListener() {
			@Override
			public void onQuerySuccess(String result) {
				if (checkResult(result)) {
					try {
						msg.obj = (ArrayList) JSON.parseArray(result, MessageModel.class);
						msg.what = 73;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 74;
						handler.sendMessage(msg);
					}

				} else {
					msg.what = 75;
					handler.sendMessage(msg);
				}

			}

			@Override
			public void onQueryTimeout() {
				msg.what = 74;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 74;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});
	}


	/**
	 * 搜索人群统计
	 *
	 * @param keyword
	 * @param handler
	 */
	public void getSearchCount(String keyword, final Handler handler) {
		// A message is sent only when the SearchCountModel parses, and then what stays at 0. A
		// timeout, an empty reply or a parse error sends nothing.
		String url = StaticDataUtil.getBASEURL() + "GetSearchCountJson";
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("keyWord", keyword);

		postStringQuery(params, url, new StringDataListener() {
			@Override
			public void onQuerySuccess(String res) {
				// A non-JSON body becomes "", which checkResult rejects, so no message is sent.
				// Otherwise the first object is cut out of [{...}] as in getUserExchangeApply.
				String result = checkResultForJson(res) ? res.substring(res.indexOf("{"), res.indexOf("}]") + 1) : "";
				if (checkResult(result)) {
					try {
						msg.obj = JSON.parseObject(result, SearchCountModel.class);
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onQueryTimeout() {

			}

			@Override
			public void onQueryEmpty() {

			}

			@Override
			public void onQueryComplete() {

			}
		});
	}

	/**
	 * 检测app更新
	 *
	 * @param handler
	 */
	public void checkUpdate(final Handler handler) {
		// On success the server's API, Go API and So API addresses and the splash image URL are
		// saved in ConfigUtil, and 36 is sent with the UpdateInfoModel. A rejected body, parse
		// error or transport failure gives 37.
		String url = StaticDataUtil.getBASEURL() + "GetAppUpdateInfoWithPackageNameJson";
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("PackageName", ctx.getPackageName());
		// Lists the columns the server returns; the four settings saved above come from ApiIP,
		// GoApiIP, SoApi and SplashImageUrl.
		params.add("QueryField", "Version,VersionCode,UpdateTime,UpdateInfo,DownloadUrl,SplashImageUrl,ApiIP,GoApiIP,ForcedUpdate,SetupMD5,SoApi,AppStore");
		nftsHttpClient.post(url, params, new TextHttpCallBack() {
			@Override
			public void onSuccess(String response) {
				if (checkResult(response)) {
					try {
						UpdateInfoModel info = JSON.parseArray(response, UpdateInfoModel.class).get(0);
						msg.obj = info;
						configUtil.setApi(info.getApiIP());
						configUtil.setGoApi(info.getGoApiIP());
						configUtil.setSoApi(info.getSoApi());
						configUtil.setSplashImageUrl(info.getSplashImageUrl());
						msg.what = 36;
						handler.sendMessage(msg);
					} catch (Exception e) {
						msg.what = 37;
						handler.sendMessage(msg);
						e.printStackTrace();
					}
				} else {
					msg.what = 37;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure() {
				msg.what = 37;
				handler.sendMessage(msg);
			}
		});

	}

	/**
	 * 检测更新，new
	 * 1.在进入APP检测更新时，需要做一些操作（更新shareprefrence中的配置信息，）
	 * 2.更新处理
	 *
	 * @param onCheckUpdataListener
	 */
	public void checkUpdata(final OnCheckUpdataListener onCheckUpdataListener) {
		// Listener version of the update check, which saves the same four ConfigUtil settings. A
		// rejected body, parse error or transport failure calls onTimeOut only.
		String url = getUrlWithApi("GetAppUpdateInfoWithPackageNameJson");
		NftsRequestParams params = new NftsRequestParams();
		params.add("PackageName", ctx.getPackageName());
		params.add("QueryField", "Version,VersionCode,UpdateTime,UpdateInfo,DownloadUrl,SplashImageUrl,ApiIP,GoApiIP,ForcedUpdate,SetupMD5,SoApi,AppStore");
		nftsHttpClient.post(url, params, new TextHttpCallBack() {
			@Override
			public void onSuccess(String response) {
				if (checkResult(response)) {
					try {
						UpdateInfoModel info = JSON.parseArray(response, UpdateInfoModel.class).get(0);
						configUtil.setApi(info.getApiIP());
						configUtil.setGoApi(info.getGoApiIP());
						configUtil.setSoApi(info.getSoApi());
						configUtil.setSplashImageUrl(info.getSplashImageUrl());
						// An update is offered when the server versionCode is higher than the
						// installed one and AppStore contains "All" or this build's channel ID.
						// For example, server 12, installed 11 and AppStore "All" gives
						// onFindNewVersion. contains is a substring test, so channel "a" also
						// matches "abc".
						if (info.getVersionCode() > getVersionCode() && (info.getAppStore().contains("All") || info.getAppStore().contains(getTalkingDataChannelID()))) {
							if (onCheckUpdataListener != null) {
								onCheckUpdataListener.onFindNewVersion(info);
							}
						} else {
							if (onCheckUpdataListener != null) {
								onCheckUpdataListener.onNotFindNewVersion();
							}

						}
						// Called after either version callback, with the same info, so callers can
						// apply settings whether or not an update exists.
						if (onCheckUpdataListener != null) {
							onCheckUpdataListener.onFinish(info);
						}
					} catch (Exception e) {
						if (onCheckUpdataListener != null) {
							onCheckUpdataListener.onTimeOut();
						}

					}
				} else if (onCheckUpdataListener != null) {
					onCheckUpdataListener.onTimeOut();
				}
			}

			@Override
			public void onFailure() {
				if (onCheckUpdataListener != null) {
					onCheckUpdataListener.onTimeOut();
				}
			}
		});
	}

	/**
	 * 获取Api地址信息
	 *
	 * @param QueryField
	 */
	public void checkUpdateWithQueryField(String QueryField) {
		// Refreshes only the three API addresses. It has no listener outcomes of its own and is
		// run by checkApiInfo.
		String url = StaticDataUtil.getBASEURL() + "GetAppUpdateInfoWithPackageNameJson";
		RequestParams params = new RequestParams();
		params.add("PackageName", ctx.getPackageName());
		params.add("QueryField", QueryField);
		postStringQuery(params, url, new StringDataListener() {
			@Override
			public void onQuerySuccess(String result) {
				if (checkResult(result)) {
					try {
						UpdateInfoModel info = JSON.parseArray(result, UpdateInfoModel.class).get(0);
						configUtil.setApi(info.getApiIP());
						configUtil.setGoApi(info.getGoApiIP());
						configUtil.setSoApi(info.getSoApi());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The flag is cleared after any delivered reply, even one that failed to parse. A
				// timeout or empty reply leaves it set, so the next checkApiInfo call tries again.
				configUtil.setISshouldCheckApiInfo(false);
			}

			@Override
			public void onQueryTimeout() {

			}

			@Override
			public void onQueryEmpty() {

			}

			@Override
			public void onQueryComplete() {

			}
		});
	}

	/**
	 * 用户消息总数查询
	 * messageType 为1时是系统消息，2是我的消息
	 */

	public void UserMessageCountQuery(String userID, final int messageType, final Handler handler) {
		// Both the system and personal counts are cached from the reply, whatever messageType was
		// asked for, and 38 is sent with the MessageModel. A non-JSON reply, timeout or empty
		// reply gives 39.
		RequestParams params = new RequestParams();
		params.add("userID", userID);
		params.add("messageType", messageType + "");

		final Message msg = handler.obtainMessage();
		postStringQuery(params, getUrlWithApi("UserMessageCountQueryJson"), new StringDataListener() {
			@Override
			public void onQuerySuccess(String res) {
				String result = checkResultForJson(res) ? res.substring(res.indexOf("{"), res.indexOf("}]") + 1) : "";
				if (checkResult(result)) {
					MessageModel mm = JSON.parseObject(result, MessageModel.class);
					msg.obj = mm;
					// 缓存起来
					userDataUtil.setSysMessageCount(mm.getSystemMessageCount());
					userDataUtil.setMineMessageCount(mm.getMineMessageCount());
					msg.what = 38;
				} else {
					msg.what = 39;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryTimeout() {
				msg.what = 39;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 39;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});
	}

	/**
	 * 用戶消息狀態更新查詢
	 * messageType 为1时是系统消息，2是我的消息
	 *
	 * @param userID
	 * @param messageType
	 * @param handler
	 */
	public void UserMessageReadStatusUpdate(String userID, final int messageType, final Handler handler) {
		// A reply of "0" resets the cached count for type 1 or 2 and gives 40; other types reset
		// nothing but still give 40. Any other reply, a timeout or an empty reply gives 41.
		RequestParams params = new RequestParams();
		params.add("userID", userID);
		params.add("messageType", messageType + "");

		final Message msg = handler.obtainMessage();
		postStringQuery(params, getUrlWithApi("UserMessageReadStatusUpdateJson"), new StringDataListener() {

			@Override
			public void onQuerySuccess(String result) {
				if ("0".equals(result)) {
					if (messageType == 1) {
						userDataUtil.setSysMessageCount(0);
					} else if (messageType == 2) {
						userDataUtil.setMineMessageCount(0);
					}
					msg.what = 40;
				} else {
					msg.what = 41;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryTimeout() {
				msg.what = 41;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryEmpty() {
				msg.what = 41;
				handler.sendMessage(msg);
			}

			@Override
			public void onQueryComplete() {

			}
		});

	}

	/**
	 * 根据手机号码登录
	 *
	 * @param loginListener
	 */
	public void loginWithMobileNum(String moblieNum, String code, OnLoginListener loginListener) {
		// The login type "Mobile" is passed to the listener and the analytics sign-in on success;
		// loginCommon adds the app ID and name.
		NftsRequestParams params = new NftsRequestParams();
		params.add("mobile", moblieNum);
		params.add("captcha", code);
		loginCommon(params, getUrlWithApi("MobileLogin "), "Mobile", loginListener);

	}

	/**
	 * 通过账号登录
	 *
	 * @param acount
	 * @param password
	 * @param loginListener
	 */
	public void loginWithAccount(String acount, String password, OnLoginListener loginListener) {
		// The password is encrypted with RSAUtil.encryptPassword, without the timestamp suffix
		// that register uses with encryptToString.
		NftsRequestParams params = new NftsRequestParams();
		params.add("username", acount);
		params.add("password", RSAUtil.encryptPassword(password));
		loginCommon(params, getUrlWithApi("UserLogin"), "Acount", loginListener);

	}

	/**
	 * 请求验证码
	 *
	 * @param mobileNum
	 * @param type
	 * @param requestCodeListener
	 */
	public void requestCode(String mobileNum, int type, final OnRequestCodeListener requestCodeListener) {

		// onStart is called before the request is posted. A JSON reply is parsed into
		// AppResultBean for onSuccess, and a non-JSON reply or transport failure calls onFaild.
		NftsRequestParams params = new NftsRequestParams();
		params.add("mobile", mobileNum);
		params.add("captchaType", type);

		if (requestCodeListener != null) {
			requestCodeListener.onStart();
		}

		nftsHttpClient.post(getUrlWithApi("MobileSendCaptcha"), params, new TextHttpCallBack() {
			@Override
			public void onSuccess(String response) {
				if (checkResultForJson(response)) {
					AppResultBean appResultBean = JSON.parseObject(response, AppResultBean.class);
					if (requestCodeListener != null) {
						requestCodeListener.onSuccess(appResultBean);
					}
				} else {
					if (requestCodeListener != null) {
						requestCodeListener.onFaild();
					}
				}
			}

			@Override
			public void onFailure() {
				if (requestCodeListener != null) {
					requestCodeListener.onFaild();
				}
			}
		});
	}

	/**
	 * 手机注册
	 *
	 * @param mobileNum
	 * @param code
	 * @param nickName
	 * @param passWord
	 * @param onRegisterListener
	 */
	public void mobileRegister(String mobileNum, String code, String nickName, String passWord, final OnRegisterListener onRegisterListener) {
		// A result code of 0 in the parsed user's AppResult calls onSuccess, and any other code
		// calls onFailure with the same model. A non-JSON reply or transport failure calls
		// onTimeOut.
		NftsRequestParams params = new NftsRequestParams();
		params.add("mobile", mobileNum);
		params.add("captcha", code);
		params.add("nickname", nickName);
		params.add("password", RSAUtil.encryptPassword(passWord));
		params.add("appID", getAppID());
		params.add("appName", getAppName());

		nftsHttpClient.post(getUrlWithApi("MobileRegister"), params, new TextHttpCallBack() {
			@Override
			public void onSuccess(String response) {
				if (checkResultForJson(response)) {
					UserInfoModel userInfo = JSON.parseObject(response, UserInfoModel.class);
					if (userInfo.getAppResult().getiResultCode() == 0) {
						if (onRegisterListener != null) {
							onRegisterListener.onSuccess(userInfo);
						}
					} else {
						if (onRegisterListener != null) {
							onRegisterListener.onFailure(userInfo);
						}
					}
				} else {
					if (onRegisterListener != null) {
						onRegisterListener.onTimeOut();
					}
				}
			}

			@Override
			public void onFailure() {
				if (onRegisterListener != null) {
					onRegisterListener.onTimeOut();
				}
			}
		});
	}

	/**
	 * Same outcome rules as mobileRegister against a different endpoint, and without the app ID
	 * and name parameters.
	 */
	public void nickNameComplete(String mobileNum, String code, String nickName, String passWord, final OnRegisterListener onRegisterListener) {
		NftsRequestParams params = new NftsRequestParams();
		params.add("mobile", mobileNum);
		params.add("captcha", code);
		params.add("nickname", nickName);
		params.add("password", RSAUtil.encryptPassword(passWord));
		nftsHttpClient.post(getUrlWithApi("UpdatePwdNicknameByMobile"), params, new TextHttpCallBack() {
			@Override
			public void onSuccess(String response) {
				if (checkResultForJson(response)) {
					UserInfoModel userInfo = JSON.parseObject(response, UserInfoModel.class);
					if (userInfo.getAppResult().getiResultCode() == 0) {
						if (onRegisterListener != null) {
							onRegisterListener.onSuccess(userInfo);
						}
					} else {
						if (onRegisterListener != null) {
							onRegisterListener.onFailure(userInfo);

						}
					}
				} else {
					if (onRegisterListener != null) {
						onRegisterListener.onTimeOut();
					}
				}
			}

			@Override
			public void onFailure() {
				if (onRegisterListener != null) {
					onRegisterListener.onTimeOut();
				}
			}
		});
	}

	/**
	 * 手机号码完善
	 *
	 * @param userID
	 * @param mobile
	 * @param code
	 * @param onLoginListener
	 */
	public void mobileComplete(String userID, String mobile, String code, final OnLoginListener onLoginListener) {
		// A result code of 0 reports loginSuccess with type "Acount", and any other code reports
		// loginFailed. A non-JSON reply calls no listener method, and a transport failure calls
		// loginTimeout.
		NftsRequestParams params = new NftsRequestParams();
		params.add("userid", userID);
		params.add("mobile", mobile);
		params.add("captcha", code);
		nftsHttpClient.post(getUrlWithApi("MobileComplete"), params, new TextHttpCallBack() {
			@Override
			public void onSuccess(String response) {
				if (checkResultForJson(response)) {
					UserInfoModel userInfoModel = JSON.parseObject(response, UserInfoModel.class);
					if (userInfoModel.getAppResult().getiResultCode() == 0) {
						if (onLoginListener != null) {
							onLoginListener.loginSuccess(userInfoModel, "Acount");
						}
					} else {
						if (onLoginListener != null) {
							onLoginListener.loginFailed(userInfoModel);
						}

					}
				}
			}

			@Override
			public void onFailure() {
				if (onLoginListener != null) {
					onLoginListener.loginTimeout();
				}
			}
		});
	}

	/**
	 * Fetches the user through the shared login flow, so a successful lookup reaches the listener
	 * as loginSuccess with type "UserInfo".
	 */
	public void getUserInfo(String userID, String strPwd, final OnLoginListener onLoginListener) {

		NftsRequestParams params = new NftsRequestParams();
		params.add("p_iUserID", userID);
		params.add("p_strPwd", strPwd);
		loginCommon(params, getUrlWithApi("GetUserInfo"), "UserInfo", onLoginListener);
	}

	/**
	 * Adds appID and appName to the caller's params object before posting. A result code of 0
	 * calls loginSuccess and then records the analytics sign-in; any other code calls loginFailed.
	 * A non-JSON reply or transport failure calls loginTimeout. UserDataUtil is not written here.
	 */
	public void loginCommon(NftsRequestParams params, String url, final String loginType, final OnLoginListener onLoginListener) {
		params.add("appID", getAppID());
		params.add("appName", getAppName());

		nftsHttpClient.post(url, params, new TextHttpCallBack() {
			@Override
			public void onSuccess(String response) {
				if (checkResultForJson(response)) {
					UserInfoModel userInfoModel = JSON.parseObject(response, UserInfoModel.class);
					if (userInfoModel.getAppResult().getiResultCode() == 0) {
						if (onLoginListener != null) {
							onLoginListener.loginSuccess(userInfoModel, loginType);
						}
						MobclickAgent.onProfileSignIn(loginType, userInfoModel.getNickname());
					} else {
						if (onLoginListener != null) {
							onLoginListener.loginFailed(userInfoModel);
						}
					}
				} else {
					if (onLoginListener != null) {
						onLoginListener.loginTimeout();
					}
				}
			}

			@Override
			public void onFailure() {
				if (onLoginListener != null) {
					onLoginListener.loginTimeout();
				}
			}
		});
	}


	/**
	 * 获取"邀请好友 立即获得" 优惠券
	 *
	 * @param userID
	 * @param onBeanDataListener
	 */
	public void InviteUserReceiveCoupon(String userID, final OnBeanDataListener<OrderSuccessShareCouponApp> onBeanDataListener) {
		// onComplete comes first. A JSON reply then passes the first OrderSuccessShareCouponApp in
		// the array to onSuccess, and a non-JSON reply or transport failure calls onTimeout.
		NftsRequestParams params = new NftsRequestParams();
		params.add("UserID", userID);
		nftsHttpClient.post(getUrlWithApi("InviteUserReceiveCoupon"), params, new TextHttpCallBack() {
			@Override
			public void onSuccess(String response) {
				if (onBeanDataListener != null) {
					onBeanDataListener.onComplete();
				}
				if (checkResultForJson(response)) {
					OrderSuccessShareCouponApp orderSuccessShareCouponApp = JSON.parseArray(response, OrderSuccessShareCouponApp.class).get(0);
					if (onBeanDataListener != null) {
						onBeanDataListener.onSuccess(orderSuccessShareCouponApp);
					}
				} else {
					if (onBeanDataListener != null) {
						onBeanDataListener.onTimeout();
					}
				}
			}

			@Override
			public void onFailure() {
				if (onBeanDataListener != null) {
					onBeanDataListener.onComplete();
				}
				if (onBeanDataListener != null) {
					onBeanDataListener.onTimeout();
				}
			}
		});


	}

	/**
	 * 输入优惠券验证码 领取优惠券
	 * @param couponCode
	 * @param onBeanDataListener
	 */
	public void bindQuan(String couponCode,final OnBeanDataListener<CouponReturnBean> onBeanDataListener) {
		// Reads the stored user's ID and app password for the request, so a user must already be
		// stored in UserDataUtil before this is called.
		UserInfoModel userInfoModel = userDataUtil.getUserInfo();
		NftsRequestParams params = new NftsRequestParams();
		params.add("couponCode", couponCode);
		params.add("p_iUserID", userInfoModel.getUserID());
		params.add("p_strPwd", userInfoModel.getStrAPPPwd());
		params.add("AppID", getAppID());
		params.add("AppName", getAppName());
		params.add("ClientLanType", getClientLanType());
		nftsHttpClient.post(getUrlWithApi("BindUserAndCouponCode"), params, new TextHttpCallBack() {
			@Override
			public void onSuccess(String response) {
				if (onBeanDataListener != null) {
					onBeanDataListener.onComplete();
				}
				// Unlike most calls here, a non-JSON reply is reported as onEmpty, not as a
				// timeout.
				if (checkResultForJson(response)) {
					CouponReturnBean couponReturnBean = JSON.parseObject(response, CouponReturnBean.class);
					if (onBeanDataListener != null) {
						onBeanDataListener.onSuccess(couponReturnBean);
					}
				} else {
					if (onBeanDataListener != null) {
						onBeanDataListener.onEmpty();
					}
				}


			}

			@Override
			public void onFailure() {
				if (onBeanDataListener != null) {
					onBeanDataListener.onComplete();
				}
				if (onBeanDataListener != null) {
					onBeanDataListener.onTimeout();
				}
			}
		});

	}

	/**
	 * 检测Api信息
	 */
	public void checkApiInfo() {
		// Runs the API-address refresh only while ConfigUtil's flag is set.
		// checkUpdateWithQueryField clears the flag after a delivered reply, so later calls skip
		// the request.
		if (configUtil.getISshouldCheckApiInfo()) {
			checkUpdateWithQueryField("ApiIP,GoApiIP,SoApi");
		}
	}

	/**
	 * Accepts "true" with surrounding whitespace trimmed, or any body not on the reject list:
	 * "[{}]", "{}", "", "false", "null" or anything containing "<html". For example "0" and "[]"
	 * pass, while "{}" fails.
	 */
	public static boolean checkResult(String result) {
		return "true".equals(result.trim())
				|| !(result == null
				|| "[{}]".equals(result)
				|| "{}".equals(result)
				|| "".equals(result)
				|| "false".equals(result)
				|| result.contains("<html")
				|| result.equals("null")
				|| result.matches("^(<html)"));
	}

	/**
	 * Stricter than checkResult: it also rejects "[]" and any body with no '{', so "0" or "[1,2]"
	 * fail while "[{\"a\":1}]" passes. "true" still passes because that test comes first.
	 */
	public static boolean checkResultForJson(String result) {
		return "true".equals(result.trim())
				|| !(result == null
				|| "[]".equals(result)
				|| "[{}]".equals(result)
				|| "{}".equals(result)
				|| "".equals(result)
				|| !result.contains("{")
				|| "false".equals(result)
				|| result.contains("<html")
				|| result.equals("null"));
	}

	/**
	 * 获取当天是一年中的第几天
	 *
	 * @return
	 */
	public int getToday() {// 北京时间（天数）
		// Calendar in fixed UTC+8, so the day does not depend on the device time zone. DAY_OF_YEAR
		// runs from 1, e.g. February 1 gives 32.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		return calendar.get(Calendar.DAY_OF_YEAR);
	}

	public int getAndroidSDKVersion() {
		int version = 0;
		try {
			// Parses the SDK level string. If it is not a number, the initial 0 is returned.
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {

		}
		return version;
	}
}
