/*
 * Connects the register view to a UserRegisterModel: it reads the form values from the view at
 * call time, passes them to the model, and turns the model's callbacks into view updates. It is
 * itself the OnRegisterListener given to register and nickNameComplete, while code requests get
 * their own anonymous listener. On success it writes the new account into the shared UserDataUtil
 * store and marks the user logged in before telling the view.
 */
package com.miremex.ui.usercenter.register;

import android.content.Context;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.AppResultBean;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.ui.usercenter.login.OnRequestCodeListener;
import com.miremex.util.UserDataUtil;
import com.miremex.util.VaildateUtil;

public class UserRegisterPresenter implements OnRegisterListener {

    private IUserRegisterModel iUserRegisterModel;
    private IUserRegisterUserView iUserRegisterView;
    private Context mContext;
    private UserDataUtil userDataUtil;

    public UserRegisterPresenter(IUserRegisterUserView iUserRegisterView, Context context) {

        this.iUserRegisterView = iUserRegisterView;
        this.iUserRegisterModel = new UserRegisterModel(context);

        this.mContext = context;
        this.userDataUtil = UserDataUtil.getInstance(context);
    }

    public void mobileRegister() {
        iUserRegisterModel.register(iUserRegisterView.getMobileNum(), iUserRegisterView.getCode(),
                iUserRegisterView.getNickname(), iUserRegisterView.getPassword(), this);
    }

    public void nickNameComplete() {
        iUserRegisterModel.nickNameComplete(iUserRegisterView.getMobileNum(), iUserRegisterView.getCode(),
                iUserRegisterView.getNickname(), iUserRegisterView.getPassword(), this);
    }

    /**
     * Validates the number locally first; an invalid one goes to MobileNumVaildFaild and no
     * request is made. codeType is passed through as given, and the activity uses 1 or 2.
     */
    public void requestCode(int codeType) {
        if (VaildateUtil.vaildateMobileNum(iUserRegisterView.getMobileNum())) {
            iUserRegisterModel.requestCode(iUserRegisterView.getMobileNum(), codeType, new OnRequestCodeListener() {
                @Override
                public void onStart() {
                    iUserRegisterView.RequestCodeStart();
                }

                @Override
                public void onSuccess(AppResultBean resultBean) {
                    // A delivered response with a non-zero result code still counts as failure:
                    // its description is toasted and the button switches to retry.
                    if (resultBean.getiResultCode() == 0) {
                        iUserRegisterView.RequestCodeSuccess();
                    } else {
                        iUserRegisterView.showToast(resultBean.getStrResultDescription());
                        iUserRegisterView.RequestCodeFaild();
                    }
                }

                @Override
                public void onFaild() {
                    iUserRegisterView.showToast(R.string.sendfail);
                    iUserRegisterView.RequestCodeFaild();
                }
            });
        } else {
            iUserRegisterView.MobileNumVaildFaild();
        }
    }

    @Override
    public void onSuccess(UserInfoModel userInfoModel) {
        // Copies the password the user typed into the model before it is stored, then saves id,
        // app password, info and login state in that order, and only then tells the view.
        userInfoModel.setStrPassword(iUserRegisterView.getPassword());

        userDataUtil.setUserID(userInfoModel.getUserID());
        userDataUtil.setAppPwd(userInfoModel.getStrAPPPwd());
        userDataUtil.setUserInfo(userInfoModel);
        userDataUtil.setLoginState(true);

        iUserRegisterView.RegisterSuccess();
    }

    @Override
    public void onFailure(UserInfoModel userLoginInfo) {
        // showAlert also dismisses the view's progress dialog, ending the submit started in the
        // activity.
        iUserRegisterView.showAlert("提示", userLoginInfo.getAppResult().getStrResultDescription());
    }

    @Override
    public void onTimeOut() {
        iUserRegisterView.RegisterTimeOut();
    }
}
