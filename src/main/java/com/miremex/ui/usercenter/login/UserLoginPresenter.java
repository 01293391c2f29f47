/*
 * Drives the login screen: it reads input from the view, passes it to a UserLoginModel it creates
 * itself, and turns the model's answers into view calls. There are three ways in: account and
 * password, mobile number and code, and third-party OAuth through the social service the view
 * supplies. Each one first shows the loading bar and passes this presenter as the OnLoginListener,
 * so every result comes back through loginSuccess, loginFailed or loginTimeout. Those callbacks
 * hide the bar, store user data through the shared UserDataUtil and pick the next screen.
 * requestCode checks the mobile number locally before asking the model to send a code.
 */
package com.miremex.ui.usercenter.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.miremex.library.DebugUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.AppResultBean;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.UserDataUtil;
import com.miremex.util.VaildateUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;
import java.util.Set;

public class UserLoginPresenter implements OnLoginListener
{

	/**
	 * The view is both the input source and the output target; its fields are read again when the
	 * callbacks fire, not only when login starts.
	 */
	private IUserLoginUserView iUserLoginView;
	/**
	 * Built inside the constructor rather than passed in, so each presenter has its own model.
	 */
	private IUserLoginModel iUserLogin;
	/**
	 * Shared per-context instance where the login result is saved.
	 */
	private UserDataUtil userDataUtil;
	/**
	 * Used by the OAuth calls and toasts, which need a Context rather than the view.
	 */
	private Context mContext;
	public UserLoginPresenter(IUserLoginUserView iUserLoginView, Context context)
	{

		this.iUserLoginView = iUserLoginView;
		iUserLogin = new UserLoginModel(context);
		userDataUtil=UserDataUtil.getInstance(context);
		mContext = context;
		
	}
	
	/**
	 * Account and password are read at call time; no check runs here, so empty values go to the
	 * model as they are.
	 */
	public void loginWithAcount()
	{
		iUserLoginView.ShowLoadingBar();
		String acount = iUserLoginView.getMulitAccount();
		String password = iUserLoginView.getPassword();
		
		iUserLogin.loginWithAcount(acount, password, this);
		
	}

	/**
	 * The mobile number and code are passed without the local number check that requestCode
	 * applies.
	 */
	public void loginWithMobileNum()
	{
		iUserLoginView.ShowLoadingBar();
		iUserLogin.loginWithMobileNum(iUserLoginView.getMobileNum(), iUserLoginView.getCode(), this);
		
	}
	
	/**
	 * Two asynchronous steps: authorise with the platform to get a uid, then fetch the platform
	 * profile for a screen name, and only then log in to the app's own server through
	 * doOauthLogin.
	 */
	public void oAuthLogin()
	{
		iUserLoginView.ShowLoadingBar();
		
		iUserLoginView.getSocialService().doOauthVerify(mContext, iUserLoginView.getShare_Media(),
				new SocializeListeners.UMAuthListener() {
					
					@Override
					public void onStart(SHARE_MEDIA shareMedia) {}
					
					@Override
					public void onError(SocializeException e, SHARE_MEDIA shareMedia) {
						// Failure paths here and below call the view's LoginTimeOut directly
						// instead of this class's loginTimeout.
						iUserLoginView.LoginTimeOut();
						
					}
					
					@Override
					public void onComplete(final Bundle bundle, SHARE_MEDIA shareMedia) {
						
						// A null bundle or an empty uid is treated as a failed authorisation.
						if (bundle != null && !TextUtils.isEmpty(bundle.getString("uid"))) {
							
							Toast.makeText(mContext, "授权成功",Toast.LENGTH_SHORT).show();
							
							// The profile request reuses the same platform the view chose for
							// authorisation.
							iUserLoginView.getSocialService().getPlatformInfo(mContext, iUserLoginView.getShare_Media(), new SocializeListeners.UMDataListener() {

								@Override
								public void onStart() {}
								
								@Override
								public void onComplete(int status, Map<String, Object> info) {
									DebugUtil.i("OAuthLogin", "status:" + status);
									
									// Only status 200 with a non-null map goes on; any other
									// status ends in LoginTimeOut.
									if (status == 200 && info != null) {
										
										// Builds one key=value line per profile entry, for logging
										// only.
										StringBuilder sb = new StringBuilder();
										Set<String> keys = info.keySet();
										for (String key : keys) {
											sb.append(key + "=" + info.get(key)
													+ "\r\n");
										}
										DebugUtil.i("getPlatformInfo", sb.toString());
										
										try{
											
											DebugUtil.i("OAuthLogin", "screen_name:"+info.get("screen_name"));
											DebugUtil.i("OAuthLogin", "uid:"+bundle.getString("uid"));
											Object screenNameValue = info.get("screen_name");
											// A missing screen_name becomes "" and an empty one
											// becomes the fixed fallback, so the server never gets
											// a blank nickname.
											String screen_name = screenNameValue == null ? "" : screenNameValue+"";
											if(TextUtils.isEmpty(screen_name))
												screen_name= "miremex";
											doOauthLogin(bundle.getString("uid"),screen_name);
											
										}catch (Exception e) {
											e.printStackTrace();
											iUserLoginView.LoginTimeOut();
										}
										
									} else {
										iUserLoginView.LoginTimeOut();
									}
									
								}
							});
							
						} else {
							iUserLoginView.LoginTimeOut();
						}
					}
					
					@Override
					public void onCancel(SHARE_MEDIA shareMedia) {
						// Cancelling only hides the bar and does not report a failure.
						iUserLoginView.HideLoadingBar();
					}
				});
		
	}
	
	/**
	 * The number is checked first; on failure no request is sent and the view only gets
	 * MobileNumVaildFaild.
	 */
	public void requestCode()
	{
		if(VaildateUtil.vaildateMobileNum(iUserLoginView.getMobileNum()))
		{
			
			iUserLogin.requestCode(iUserLoginView.getMobileNum(), new OnRequestCodeListener()
			{
				@Override
				public void onStart() 
				{
					iUserLoginView.RequestCodeStart();
				}

				@Override
				public void onSuccess(AppResultBean resultBean) 
				{
					// Result code 0 means the code was sent; any other code shows the server's
					// description and counts as failed.
					if(resultBean.getiResultCode()==0)
					{
						iUserLoginView.RequestCodeSuccess();
					}
					else
					{
						iUserLoginView.showToast(resultBean.getStrResultDescription());
						iUserLoginView.RequestCodeFaild();
					}
					
				}

				@Override
				public void onFaild() 
				{
					// Reached when the request itself fails, so a fixed string resource is shown
					// instead of a server message.
					iUserLoginView.showToast(R.string.sendfail);
					iUserLoginView.RequestCodeFaild();
				}

				
			});
		}
		else
		{
			iUserLoginView.MobileNumVaildFaild();
		}
		
	}
	
	
	/*********************************************************************
	 * 第三方登录
	 ********************************************************************/
	
	private void doOauthLogin(String openID, String nickname) {

		// The platform uid is sent as the openID, together with the login type the view reports.
		iUserLogin.oauthLogin(openID, iUserLoginView.getLoginType(), nickname, this);
		
	}

	/**
	 * Saves the login, then routes on the returned profile. Password, user name and mobile are
	 * copied from the view's fields, whichever login path was used.
	 */
	@Override
	public void loginSuccess(UserInfoModel userInfoModel,String loginType) 
	{
		iUserLoginView.HideLoadingBar();
		//从服务器上获得用户信息，分别设置到用户中心和全局程序变量中,并保存在sharedPreference中

		userInfoModel.setStrPassword(iUserLoginView.getPassword());
		userDataUtil.setUserName(iUserLoginView.getMulitAccount());
		userDataUtil.setMobile(iUserLoginView.getMobileNum());
		userDataUtil.setUserID(userInfoModel.getUserID());
		userDataUtil.setAppPwd(userInfoModel.getStrAPPPwd());
		userDataUtil.setUserInfo(userInfoModel);

		// Set before routing; the two branches where the nickname is empty reset it to false so
		// the user is not logged in until the profile is completed.
		userDataUtil.setLoginState(true);
		//分情况跳转页面
		if (TextUtils.isEmpty(userInfoModel.getStrNickname())&& !TextUtils.isEmpty(userInfoModel.getStrMobile()))
		{
			// Empty nickname, mobile present: go to nickname completion with the mobile and the
			// code the user typed.
			userDataUtil.setLoginState(false);
			iUserLoginView.toNickNameComplete(userInfoModel.getStrMobile(),iUserLoginView.getCode());
		}
		else if(TextUtils.isEmpty(userInfoModel.getStrNickname())&& TextUtils.isEmpty(userInfoModel.getStrMobile()))
		{
			// Empty nickname and empty mobile: go to full profile completion, using the server's
			// user name and head image.
			iUserLoginView.toUserDataCompleteActivity(userInfoModel.getUserName(),loginType,userInfoModel.getHeadImage());
			userDataUtil.setLoginState(false);
			
		}
		else if(!TextUtils.isEmpty(userInfoModel.getStrMobile()))
		{
			// Nickname and mobile both present: the only branch that reports plain success.
			iUserLoginView.LoginSuccess();
			
		}
		else
		{
			// Nickname present, mobile missing: go to mobile completion, while the login state
			// stays true.
			iUserLoginView.toMobileCompleteActivity(userInfoModel.getUserID());
		}
	}
	
	@Override
	public void loginFailed(UserInfoModel userInfoModel) 
	{
		// The bar is hidden before routing, so both branches below leave it hidden.
		iUserLoginView.HideLoadingBar();
		//结果码105且填写了手机号则进入注册页面，其他失败则弹出alert框
		if(userInfoModel.getAppResult().getiResultCode()==105&&!TextUtils.isEmpty(iUserLoginView.getMobileNum()))
		{
			
			iUserLoginView.toRegisterActivity(iUserLoginView.getMobileNum());
			iUserLoginView.showToast(userInfoModel.getAppResult().getStrResultDescription());
		}
		else
		{
			// Any other failure, or code 105 with an empty mobile field, shows the server's
			// description in an alert.
			iUserLoginView.showAlert("提示", userInfoModel.getAppResult().getStrResultDescription());
			iUserLoginView.LoginFaild();
		}
		
		
	}

	@Override
	public void loginTimeout() 
	{
		// The model's timeout hides the bar before telling the view, unlike the OAuth failure
		// paths above.
		iUserLoginView.HideLoadingBar();
		iUserLoginView.LoginTimeOut();
		
	}
	
	
}
