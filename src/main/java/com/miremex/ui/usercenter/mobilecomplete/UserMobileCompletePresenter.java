/*
 * Links the view to a UserMobileCompeteModel for the binding flow. mobileComplete sends the user
 * ID, number and code with this presenter as the login listener. Its callbacks then take one of
 * three paths: save the returned user through UserDataUtil and report success, show the server's
 * description, or report a timeout. requestCode checks the number locally before asking the model
 * for an SMS code.
 */
package com.miremex.ui.usercenter.mobilecomplete;

import android.content.Context;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.AppResultBean;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.ui.usercenter.login.OnLoginListener;
import com.miremex.ui.usercenter.login.OnRequestCodeListener;
import com.miremex.util.UserDataUtil;
import com.miremex.util.VaildateUtil;

public class UserMobileCompletePresenter implements OnLoginListener {

    private IUserMobileCompleteUserView iUserMobileCompleteView;
    private IUserMobileCompleteModel iUserMobileCompleteModel;
    private Context mContext;
    private UserDataUtil userDataUtil;

    public UserMobileCompletePresenter(IUserMobileCompleteUserView iUserMobileCompleteView, Context context) {
        this.iUserMobileCompleteView = iUserMobileCompleteView;
        iUserMobileCompleteModel = new UserMobileCompeteModel(context);
        mContext = context;
        userDataUtil = UserDataUtil.getInstance(context);
    }

    public void mobileComplete() {
        // The values are read from the view when submit is pressed; the number is not checked here
        // the way it is before requesting a code.
        iUserMobileCompleteModel.mobileComplete(iUserMobileCompleteView.getUserID(), iUserMobileCompleteView.getMobileNum(), iUserMobileCompleteView.getCode(), this);
    }

    @Override
    public void loginSuccess(UserInfoModel userInfoModel, String loginType) {
        //绑定成功之后的逻辑
        userInfoModel.setStrMobile(iUserMobileCompleteView.getMobileNum());
        // The number currently in the input field is saved on the returned record. The user ID,
        // app password, full record and login flag are then saved in that order before the view is
        // told.
        userDataUtil.setUserID(userInfoModel.getUserID());
        userDataUtil.setAppPwd(userInfoModel.getStrAPPPwd());
        userDataUtil.setUserInfo(userInfoModel);
        userDataUtil.setLoginState(true);

        iUserMobileCompleteView.mobileCompleteSuccess();
    }

    @Override
    public void loginFailed(UserInfoModel userInfoModel) {
        // The failed response is expected to carry an AppResult, and its description is shown
        // unchanged in the alert.
        iUserMobileCompleteView.showAlert("提示", userInfoModel.getAppResult().getStrResultDescription());

    }

    @Override
    public void loginTimeout() {
        iUserMobileCompleteView.mobileCompleteTimeout();
    }

    public void requestCode() {
        if (VaildateUtil.vaildateMobileNum(iUserMobileCompleteView.getMobileNum())) {
            iUserMobileCompleteModel.requestCode(iUserMobileCompleteView.getMobileNum(), new OnRequestCodeListener() {
                @Override
                public void onStart() {
                    iUserMobileCompleteView.RequestCodeStart();
                }

                @Override
                public void onSuccess(AppResultBean resultBean) {
                    // Only result code 0 counts as sent; any other code shows the server's
                    // description and puts the button into retry.
                    if (resultBean.getiResultCode() == 0) {
                        //获取短信验证码成功
                        iUserMobileCompleteView.RequestCodeSuccess();
                    } else {
                        //获取短信验证码失败
                        iUserMobileCompleteView.showToast(resultBean.getStrResultDescription());
                        iUserMobileCompleteView.RequestCodeFaild();
                    }

                }

                @Override
                public void onFaild() {
                    // A request that returned no result bean shows a fixed message from the string
                    // resources instead of a server description.
                    iUserMobileCompleteView.showToast(R.string.sendfail);
                    iUserMobileCompleteView.RequestCodeFaild();
                }
            });

        } else {
            // An invalid number sends no request and leaves the code button as it is.
            iUserMobileCompleteView.MobileNumVaildFaild();
        }
    }
}
