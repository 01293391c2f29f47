/*
 * Logs a user in from a dialog-style screen, either with account and password or through QQ or
 * Sina Weibo authorisation from the UMeng social SDK. Both paths end in the shared handler, which
 * receives code 13 with the user model on success, 14 for wrong credentials, 15 for a timeout and
 * 77 for failed OAuth data, and first dismisses the progress dialog. A complete profile is stored,
 * marked logged in, registered as a push alias and returned as RESULT_OK; a profile missing its
 * email or nickname is sent to the user update screen instead. onActivityResult handles returns
 * from registration and user update and passes the result on to the UMeng SSO handler.
 */
package com.miremex.ui.jd.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.miremex.base.BaseDialogActivity;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.ui.usercenter.login.OnLoginListener;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.nfts.KefuUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Map;
import java.util.Set;

public class LoginDialogActivity extends BaseDialogActivity{
	
	private Button leftbn;
	private Button rightbn;
	private MaterialEditText username_et;
	private MaterialEditText password_et;
	/**
	 * Static, so these values are shared by every instance of this activity and remain after it is
	 * destroyed.
	 */
	private static String username;
	private static String password;
	private static UserDataUtil userDataUtil;
	private static GlobalContext appUtil;
	private AppDataHelper appDataHelper;
	private ConfigUtil config;
	private ImageView qqlogon_iv;
	private Button forgetpassword_bn;
	private ImageView sinalogin_iv;
	private MyProgressDialogA5Style pgdialog;
    private UMSocialService mController;
    private String headImageUrl;
    /**
     * Set only on the OAuth path, after the server login call; the handler passes it to the user
     * update screen.
     */
    private String loginplatform;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.part_logindialog);
		appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		config = appDataHelper.getConfigUtil();
		appUtil = (GlobalContext)LoginDialogActivity.this.getApplication();
		userDataUtil = appDataHelper.getUserDataUtil();
		setDialogTitle("登录");
		hideButton();
		username_et = (MaterialEditText)findViewById(R.id.username_logindialog);
		password_et = (MaterialEditText)findViewById(R.id.password_logindialog);
		qqlogon_iv = (ImageView)findViewById(R.id.qqlogin_iv_logindialog);
		sinalogin_iv = (ImageView)findViewById(R.id.sinalogin_iv_logindialog);
		forgetpassword_bn = (Button)findViewById(R.id.forgetpassword_bn_logindialog);
		leftbn = (Button)findViewById(R.id.leftbutton_logindialog);
		rightbn = (Button)findViewById(R.id.rightbutton_logindialog);
		// The same service object is used for authorisation here and for finishing SSO callbacks
		// in onActivityResult.
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		leftbn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ClickLeftButton(v);
			}});
		rightbn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ClickRightButton(v);
			}});
		qqlogon_iv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				OAuthLogin(SHARE_MEDIA.QQ,"QQ");
			}});
		sinalogin_iv.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				OAuthLogin(SHARE_MEDIA.SINA,"SINAWEIBO");
			}});
		forgetpassword_bn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginDialogActivity.this, ReSetPassWordActivity.class));
			}});
		
		initData();
	}
	/**
	 * The progress dialog opened here is closed by the handler, or directly on the branches that
	 * never post a message.
	 */
	private void OAuthLogin(final SHARE_MEDIA type, final String loginType) {
    	showPGDialog();
        mController.doOauthVerify(LoginDialogActivity.this, type, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(final Bundle value, SHARE_MEDIA platform) {
            	// Authorisation counts as successful only when the bundle carries a non-empty uid.
            	if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
					Toast.makeText(LoginDialogActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
					mController.getPlatformInfo(LoginDialogActivity.this.getApplicationContext(), type ,new SocializeListeners.UMDataListener() {
						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(int status, Map<String, Object> info) {
							DebugUtil.i("OAuthLogin", "status:" + status);
							// Only status 200 with a non-null map goes on to the server login;
							// every other result posts code 77.
							if(status == 200 && info != null){
								StringBuilder sb = new StringBuilder();
								Set<String> keys = info.keySet();
								for(String key : keys){
									sb.append(key+"="+info.get(key) + "\r\n");
								}
								DebugUtil.i("getPlatformInfo",sb.toString());
								try {
									DebugUtil.i("QQLogin","screen_name:" + info.get("screen_name"));
									DebugUtil.i("QQLogin","uid:" + value.getString("uid"));
									// The server login uses the platform uid, the login type
									// string and the screen name; if screen_name is missing,
									// toString throws and the catch posts code 77.
									appDataHelper.OAuthLogin(value.getString("uid"), loginType,info.get("screen_name").toString(), handler);
									loginplatform = loginType;
								} catch (Exception e) {
									e.printStackTrace();
									Message msg = new Message();
									msg.what = 77;
									handler.sendMessage(msg);
								}
							}else {
								Message msg = new Message();
								msg.what = 77;
								handler.sendMessage(msg);
							}
						}
					});
				} else {
					dismissPGDialog();
					Toast.makeText(LoginDialogActivity.this, "授权出错", Toast.LENGTH_SHORT).show();
				}
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
            	dismissPGDialog();
				UIHelper.ToastMessage(getApplicationContext(), "未登录，请稍后重试");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            	dismissPGDialog();
				UIHelper.ToastMessage(getApplicationContext(), "未登录，请稍后重试");
            }
        });
    }
	private void initData() {
			// Prefills the user name box with the stored name unless it is an empty string.
			if (!"".equals(appDataHelper.getUserDataUtil().getUserName())) {
				username_et.setText(appDataHelper.getUserDataUtil().getUserName());			
			}
	}
	@Override
	public void ClickLeftButton(View view) {
		UIHelper.showRegister(this);
	}
	@Override
	public void ClickRightButton(View view) {
		doLogin();
	}
	void doLogin() {
		// Both fields are trimmed, and the user name is checked first, so at most one prompt is
		// shown.
		username =  username_et.getEditableText().toString().trim();
        password = password_et.getEditableText().toString().trim();
		if ("".equals(username)) {
			UIHelper.showToast(this, "请输入用户名或邮箱");
		} else if ("".equals(password)) {
			UIHelper.showToast(this, "请输入密码");
		}else {
			showPGDialog();
			// The listener turns each outcome into a handler message: 13 carries the user model,
			// while 14 and 15 carry nothing.
			appDataHelper.loginWithAccount(username, password, new OnLoginListener() {
				public void loginSuccess(UserInfoModel userInfoModel, String loginType) { handler.obtainMessage(13, userInfoModel).sendToTarget(); }
				public void loginFailed(UserInfoModel userInfoModel) { handler.sendEmptyMessage(14); }
				public void loginTimeout() { handler.sendEmptyMessage(15); }
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the progress dialog so it does not outlive the activity.
		dismissPGDialog();
	}
	private void showPGDialog() {
		showPGDialog("登录中...");
	}
    /**
     * Created without a Looper argument, so it handles messages on the thread that constructed the
     * activity.
     */
    private Handler handler = new Handler() {

    	@Override
    	public void handleMessage(final Message msg) {
    		super.handleMessage(msg);
    		// Every code, including unknown ones, first closes the progress dialog.
    		dismissPGDialog();
			switch (msg.what) {
			// login succeeded
			case 13:
				UserInfoModel userinfo = (UserInfoModel)msg.obj;
				// A profile with an empty email or nickname is not treated as logged in; the user
				// is sent to complete it and the login state is set to false.
				if ("".equals(userinfo.getEmail()) || "".equals(userinfo.getNickname())) {
					String username= userinfo.getUserName();
					UIHelper.showUserUpdateActivity(LoginDialogActivity.this, username,loginplatform,headImageUrl);
					userDataUtil.setLoginState(false);
				}else {
					appUtil.setUserinfo(userinfo);
					userDataUtil.setLoginState(true);
					// The push alias is "miremex_" plus the user id, so pushes can target this
					// user.
					JPushInterface.setAlias(getApplicationContext(), "miremex_"+userinfo.getUserID(), null);
					String username = userinfo.getNickname();
					KefuUtils kefuUtils = KefuUtils.getInstance(LoginDialogActivity.this);
					// RESULT_OK tells the calling screen that login completed.
					setResult(RESULT_OK);
					finish();
				}
				break;

			// wrong user name or password
			case 14:
				userDataUtil.setLoginState(false);
				UIHelper.showToast(LoginDialogActivity.this, "账号或密码错误");
				break;
				
			// timeout
			case 15:
				// A timeout leaves the stored login state unchanged, unlike codes 14 and 77.
				UIHelper.showToast(LoginDialogActivity.this, "貌似网络不给力");
				break;
				
			// OAuth login data error
			case 77:
				userDataUtil.setLoginState(false);
				UIHelper.showToast(LoginDialogActivity.this, "貌似网络不给力");
				break;
			default:
				break;
			}
    	}
    };
	@Override
	protected void onActivityResult(int requestCode,
									int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			// back from registration
			case UIHelper.RequestCode.Register:
				// Registration counts as done only when the register screen returns
				// RESULT_FIRST_USER.
				if (resultCode == RESULT_FIRST_USER) {
					showPGDialog();
					userDataUtil.setIsNewRegist(true);
				}
		 	break;
			// back from updating user info
			case UIHelper.RequestCode.UserUpdate:
				if (resultCode == RESULT_FIRST_USER) {
					// Logs in again through the OAuth path with the stored login code and type and
					// an empty screen name; the reply arrives as a handler message.
					appDataHelper.OAuthLogin(userDataUtil.getLoginCode(), userDataUtil.getLoginType(),"", handler);
					userDataUtil.setIsNewRegist(true);
				}
			break;
		default:
			break;
		}
		// When UMeng has an SSO handler for this request code, that handler receives the result,
		// so the authorisation started in OAuthLogin can finish.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
	}
}
