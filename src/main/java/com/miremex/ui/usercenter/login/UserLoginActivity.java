/*
 * Runs a login screen with two modes in one ViewSwitcher, mobile number plus SMS code or account
 * plus password, and three social sign-ins through the Umeng social SDK. The activity is the view
 * side of UserLoginPresenter: click handlers call the presenter, which reads input back through
 * the trimmed getters and reports through callbacks such as LoginSuccess, RequestCodeSuccess and
 * the to...Activity navigations. Social login state is shared through share_media and loginType,
 * set on an icon click before oAuthLogin runs. Follow-up screens report back through
 * onActivityResult, which completes the login and also forwards results to the SDK's SSO handler.
 */
package com.miremex.ui.usercenter.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.AppMetaData;
import com.miremex.util.nfts.KefuUtils;
import com.miremex.view.EditText.EditTextWithClearBn;
import com.miremex.view.EditText.TextWatcher;
import com.miremex.view.button.GetCodeButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * Acts as its own TextWatcher for the four input fields and as the shared click listener for the
 * social icons; both are dispatched by view id.
 */
public class UserLoginActivity extends BackBnBaseActivity implements IUserLoginUserView,TextWatcher,View.OnClickListener {
    @InjectView(R.id.getcode_bn_userlogin)
    GetCodeButton getCodeButton;
    @InjectView(R.id.mobile_et_userlogin)
    EditTextWithClearBn mobile_et;
    @InjectView(R.id.multiaccount_et_userlogin)
    EditTextWithClearBn multiAccount_et;
    @InjectView(R.id.password_et_userlogin)
    EditTextWithClearBn password_et;
    @InjectView(R.id.zhijielogin_bn_userlogin)
    Button zhijielogin_bn;
    @InjectView(R.id.zhanghaologin_bn_userlogin)
    Button zhanghaologin_bn;
    @InjectView(R.id.code_et_userlogin)
    EditTextWithClearBn code_et;
    @InjectView(R.id.edittext_viewswitcher_userlogin)
    ViewSwitcher viewSwitcher;
    @InjectView(R.id.zhijiedenglu_layout_userlogin)
    LinearLayout zhijiedenglu_layout;
    @InjectView(R.id.zhijiedenglu_tv_userlogin)
    TextView zhijiedenglu_tv;
    @InjectView(R.id.zhijiedenglu_underline_iv_userlogin)
    ImageView zhijiedenglu_underline_iv;
    @InjectView(R.id.zhanghaodenglu_layout_userlogin)
    LinearLayout zhanghaodenglu_layout;
    @InjectView(R.id.zhanghaodenglu_tv_userlogin)
    TextView zhanghaodenglu_tv;
    @InjectView(R.id.zhanghaodenglu_underline_iv_userlogin)
    ImageView zhanghaodenglu_underline_iv;
    @InjectView(R.id.weixin_ivbn_userlogin)
    ImageView weixin_ivbn;
    @InjectView(R.id.qq_ivbn_userlogin)
    ImageView qq_ivbn;
    @InjectView(R.id.weibo_ivbn_userlogin)
    ImageView weibo_ivbn;
    @InjectView(R.id.forget_tvbn_userlogin)
    TextView forget_tvbn;
    @InjectView(R.id.register_tvbn_userlogin)
    TextView register_tvbn;

    /**
     * Read in onCreate; supplies the QQ and WeChat keys, the child-app flag and the download link
     * used in onClick.
     */
    private AppMetaData appMetaData;

    /**
     * Created at field initialisation, before onCreate runs and before any view is bound; the
     * activity is passed for both constructor arguments.
     */
    private UserLoginPresenter mUserLoginPresenter=new UserLoginPresenter(this,this);
    /**
     * Obtained in onCreate; the presenter gets it through getSocialService, and onActivityResult
     * uses its config to look up SSO handlers.
     */
    private UMSocialService mController;
    /**
     * Set together with loginType by onClick and read back through getShare_Media and
     * getLoginType; both stay null until a social icon is tapped and keep the last choice
     * afterwards.
     */
    private SHARE_MEDIA share_media;
    private String loginType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_userlogin);
        getTopBar_layout().setVisibility(View.GONE);
        this.changeBarTheme(WHITE);
        this.setStatusBarTintColor(R.drawable.usercenter_loginbg);
        // Must follow setContentLayout, because the binding looks up views in the inflated layout,
        // and precede initData and setListener, which use the bound fields.
        ButterKnife.inject(this);
        appMetaData= AppMetaData.getAppMetaData(this);
        initData();
        setListener();
        mController = UMServiceFactory.getUMSocialService("com.umeng.login");

        // Registers the QQ and WeChat handlers with the social SDK using keys from appMetaData.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appMetaData.qq_AppKey(),
                appMetaData.qq_AppSecret());
        qqSsoHandler.setTargetUrl("http://www.shop.example");
        qqSsoHandler.addToSocialSDK();
        UMWXHandler wxHandler = new UMWXHandler(this, appMetaData.weixin_AppID(),
                appMetaData.weixin_AppSecret());
        wxHandler.addToSocialSDK();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Prefills the inputs from stored user data; TextUtils.isEmpty treats null and empty alike,
     * leaving the field untouched. No text listener is attached yet, since setListener runs next,
     * so the get-code button is enabled directly when a mobile number is restored.
     */
    private void initData() {
        String mobile=userDataUtil.getMobile();
        String account=userDataUtil.getUserName();
        if (!TextUtils.isEmpty(mobile)){
            mobile_et.setText(mobile);
            getCodeButton.setGetCodeButtonEnabled(true);
        }
        if (!TextUtils.isEmpty(account)){
            multiAccount_et.setText(account);
        }
    }

    private void setListener() {
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserLoginPresenter.requestCode();
            }
        });
        zhijiedenglu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the mobile-and-code panel; the guard skips the animation and
                // restyling when it already shows. Switching highlights this tab, hides the other
                // underline and hides the forgot-password link, which belongs to account login.
                if (viewSwitcher.getDisplayedChild()!=0){
                    viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(UserLoginActivity.this, R.anim.slide_right_in));
                    viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(UserLoginActivity.this, R.anim.slide_right_out));
                    viewSwitcher.setDisplayedChild(0);

                    zhijiedenglu_tv.setTextColor(getResources().getColor(com.miremex.library.R.color.barcolor));
                    zhijiedenglu_underline_iv.setVisibility(View.VISIBLE);

                    zhanghaodenglu_tv.setTextColor(getResources().getColor(R.color.textcolor_userlogin_logintype));
                    zhanghaodenglu_underline_iv.setVisibility(View.GONE);
                    forget_tvbn.setVisibility(View.GONE);
                }
            }
        });

        zhanghaodenglu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the handler above for index 1, the account-and-password panel: slides
                // the other way and shows the forgot-password link.
                if (viewSwitcher.getDisplayedChild()!=1){
                    viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(UserLoginActivity.this, R.anim.slide_left_in));
                    viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(UserLoginActivity.this, R.anim.slide_left_out));
                    viewSwitcher.setDisplayedChild(1);

                    zhijiedenglu_tv.setTextColor(getResources().getColor(R.color.textcolor_userlogin_logintype));
                    zhijiedenglu_underline_iv.setVisibility(View.GONE);

                    zhanghaodenglu_tv.setTextColor(getResources().getColor(com.miremex.library.R.color.barcolor));
                    zhanghaodenglu_underline_iv.setVisibility(View.VISIBLE);
                    forget_tvbn.setVisibility(View.VISIBLE);
                }
            }
        });
        register_tvbn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showRegister(UserLoginActivity.this);
            }
        });

        forget_tvbn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showReSetPassWordActivity(UserLoginActivity.this);
            }
        });
        
        // Both login buttons are turned on and off by onTextChanged according to whether both of
        // their fields hold text.
        zhijielogin_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserLoginPresenter.loginWithMobileNum();
            }
        });

        zhanghaologin_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserLoginPresenter.loginWithAcount();
            }
        });

        // All four inputs report to onTextChanged; the mobile and code fields get phone and number
        // keypads and the password field masks its text.
        mobile_et.addTextChangedListener(this);
        mobile_et.setInputType(InputType.TYPE_CLASS_PHONE);
        multiAccount_et.addTextChangedListener(this);
        code_et.addTextChangedListener(this);
        code_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        password_et.addTextChangedListener(this);
        password_et.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        weixin_ivbn.setOnClickListener(this);
        weibo_ivbn.setOnClickListener(this);
        qq_ivbn.setOnClickListener(this);
        code_et.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * Each getter trims surrounding whitespace, so input made only of spaces reaches the presenter
     * as an empty string.
     */
    @Override
    public String getPassword() {
        return password_et.getText().toString().trim();
    }

    @Override
    public String getMobileNum() {
        return mobile_et.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return code_et.getText().toString().trim();
    }

    @Override
    public String getMulitAccount() {
        return multiAccount_et.getText().toString().trim();
    }

    @Override
    public void AccountVaildFaild() {

    }

    @Override
    public void showAlert(String title, String msg) {
        UIHelper.showAlertDialogSingleBtn(this,title,msg,"确定");
    }

    @Override
    public void showToast(String msg) {
        UIHelper.showToast(this, msg);
    }

    @Override
    public void showToast(int msgRes) {
        UIHelper.showToast(this,msgRes);
    }

    @Override
    public UMSocialService getSocialService() {
        return mController;
    }

    @Override
    public SHARE_MEDIA getShare_Media() {
        return share_media;
    }

    @Override
    public String getLoginType() {
        return loginType;
    }

    /**
     * Progress dialog shown while a login runs; HideLoadingBar, LoginSuccess, LoginTimeOut and the
     * binding dialog's Cancel dismiss it.
     */
    @Override
    public void ShowLoadingBar() {
        showPGDialog("正在登录...");
    }

    @Override
    public void HideLoadingBar() {
        dismissPGDialog();
    }

    @Override
    public void MobileNumVaildFaild() {
        UIHelper.showToast(UserLoginActivity.this,"请输入正确的手机号码");
    }

    /**
     * Shared end point of the login paths, including those finished in onActivityResult: closes
     * the progress dialog, calls KefuUtils login, and returns RESULT_OK to the caller before
     * finishing.
     */
    @Override
    public void LoginSuccess() {
        dismissPGDialog();
        UIHelper.showToast(UserLoginActivity.this, "登录成功");
        KefuUtils.getInstance(this).login();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void LoginFaild() {

    }

    @Override
    public void LoginTimeOut() {
        dismissPGDialog();
        UIHelper.showToast(UserLoginActivity.this,R.string.wangluobugeili);
    }

    /**
     * The get-code button goes busy, then either counts down on success or switches to a retry
     * state on failure.
     */
    @Override
    public void RequestCodeStart() {
        getCodeButton.busy();
    }

    @Override
    public void RequestCodeSuccess() {
        getCodeButton.beginCountDown();
        UIHelper.showToast(UserLoginActivity.this,R.string.sendsuccess);
    }

    @Override
    public void RequestCodeFaild() {
        getCodeButton.changeToRetry();
    }

    @Override
    public void toMobileCompleteActivity(final String userID) {
        //start 弹出层
        new FirstTimeUtil(this).sethasShowMobileCompleteTips(true);
        // The tip is marked as shown before the dialog appears. The positive button opens the
        // binding screen, whose result returns as RequestCode.MobileComplete; the negative button
        // shows a second notice whose confirm completes the login; cancelling only dismisses the
        // progress dialog, leaving the activity open.
        UIHelper.showAlertDialog(
                this,
                "温馨提示",
                getResources().getString(R.string.bangdingshoujihaotips),
                "立即绑定",
                new UIHelper.OnAlertDialogClickListener() {
                    @Override
                    public void PositiveButtonClick() {
                        UIHelper.showMobileCompleteActivity(UserLoginActivity.this, userID);
                    }

                    @Override
                    public void NegativeButtonClick() {
                        UIHelper.showAlertDialogSingleBtn(UserLoginActivity.this, "温馨提示", "在个人中心点击您的头像也可以绑定手机号。", "好的", new UIHelper.OnAlertDialogClickListener() {
                            @Override
                            public void PositiveButtonClick() {
                                LoginSuccess();
                            }

                            @Override
                            public void NegativeButtonClick() {

                            }

                            @Override
                            public void Cancel() {

                            }

                            @Override
                            public void NeutralButtonClick() {

                            }
                        });
                    }

                    @Override
                    public void Cancel() {
                        dismissPGDialog();
                    }

                    @Override
                    public void NeutralButtonClick() {

                    }

                }
        );
        //end
    }

    @Override
    public void toRegisterActivity(String mobileNum) {
        UIHelper.showRegisterActivity(UserLoginActivity.this,
                mobileNum);
    }

    @Override
    public void toUserDataCompleteActivity(String userName,String platform,String headImage) {
        UIHelper.showUserUpdateActivity(UserLoginActivity.this,
                userName, platform, headImage);
    }

    /**
     * Opens registration with both the mobile number and the entered code, unlike
     * toRegisterActivity, which passes only the number.
     */
    @Override
    public void toNickNameComplete(String mobileNum,String code) {
        UIHelper.showRegisterActivity(UserLoginActivity.this,mobileNum, code);
    }

    /**
     * Leaves without calling setResult, so unless a result was set earlier the caller receives
     * RESULT_CANCELED.
     */
    public void close(View view){
        finish();
    }

    @Override
    public void onTextChanged(View view, CharSequence s, int start, int before, int count) {
        // Mobile and code changes break out of the switch to reach the direct-login check at the
        // end; account and password changes return after updating the account-login button. For
        // example, a typed mobile number with an empty code field enables the get-code button but
        // keeps the direct-login button disabled.
        switch (view.getId()){
            case R.id.mobile_et_userlogin:
                if (!mobile_et.isEmpty()){
                    getCodeButton.setGetCodeButtonEnabled(true);
                }else {
                    getCodeButton.setGetCodeButtonEnabled(false);
                }
                break;
            case R.id.code_et_userlogin:
                break;
            case R.id.multiaccount_et_userlogin:
            case R.id.password_et_userlogin:
                // Both fields are rechecked whichever one changed, so clearing either disables the
                // button.
                if (!multiAccount_et.isEmpty()&&!password_et.isEmpty()) {
                    zhanghaologin_bn.setEnabled(true);
                } else {
                    zhanghaologin_bn.setEnabled(false);
                }
                return;
            default:
                return;
        }
        // mobile number or code changed: refresh the direct login button
        if (!mobile_et.isEmpty()&&!code_et.isEmpty()){
            zhijielogin_bn.setEnabled(true);
        }else {
            zhijielogin_bn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Each icon sets both share_media and loginType; any other view leaves both fields holding
        // their previous values.
        switch (v.getId()){
            case R.id.weixin_ivbn_userlogin:
                share_media=SHARE_MEDIA.WEIXIN;
                loginType="WEIXIN";
                break;
            case R.id.qq_ivbn_userlogin:
                share_media=SHARE_MEDIA.QQ;
                loginType="QQ";
                break;
            case R.id.weibo_ivbn_userlogin:
                share_media=SHARE_MEDIA.SINA;
                loginType="SINAWEIBO";
                break;
            default:
                break;
        }
        /**
         * 子应用不支持微信登录，提示下载主客户端
         */
        if (share_media == SHARE_MEDIA.WEIXIN && appMetaData.isChildApp()) {
            String message = "《" + getString(com.imagezoom.R.string.app_name) + "》" + "暂不支持微信一键登录，如需使用微信登录，请下载安装《示例海淘》客户端";
            UIHelper.showAlertDialog(this, "小提示",
                    message,
                    "立即下载",
                    new UIHelper.OnAlertDialogClickListener() {
                        @Override
                        public void PositiveButtonClick() {
                            // Opens the download address from appMetaData; the other buttons do
                            // nothing, so the user stays on the login screen.
                            UIHelper.showActionView(UserLoginActivity.this, appMetaData.miremexDownLoadUrl());
                        }

                        @Override
                        public void NegativeButtonClick() {

                        }

                        @Override
                        public void Cancel() {

                        }

                        @Override
                        public void NeutralButtonClick() {

                        }
                    });
        } else {
           // QQ, Sina Weibo and WeChat in the main app all reach the presenter here; only WeChat
           // in a child app is diverted to the prompt above.
           mUserLoginPresenter.oAuthLogin();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
        // LoginSuccess calls finish(), which does not end this method, so the new-registration
        // flag is still saved afterwards.
        case UIHelper.RequestCode.Register:
            if (resultCode==RESULT_OK)
            {
                LoginSuccess();
                userDataUtil.setIsNewRegist(true);
            }
            break;
        // After a successful profile update the flow continues with the mobile-binding prompt
        // instead of finishing.
        case UIHelper.RequestCode.UserUpdate:
            if (resultCode==RESULT_OK)
            {
                userDataUtil.setIsNewRegist(true);
                toMobileCompleteActivity(userDataUtil.getUserID());
            }
            break;
        // Both OK and cancelled results from the binding screen complete the login, so skipping
        // the binding never blocks it; any other result code does nothing.
        case UIHelper.RequestCode.MobileComplete:
            if (resultCode==RESULT_OK){
                LoginSuccess();
            } else if (resultCode==RESULT_CANCELED){
                LoginSuccess();
            }
            break;
        }
        // Runs for every request code after the switch, so the social SDK receives its
        // authorisation results; when no handler is found for the code, nothing more happens.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
}
