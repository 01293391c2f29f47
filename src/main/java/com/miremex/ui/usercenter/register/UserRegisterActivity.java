/*
 * Runs the register screen, and when a mobile number and code arrive in the intent it switches to
 * the nickname-completion flow instead. It hands user actions to a UserRegisterPresenter and
 * implements the view interface the presenter calls back into: reading field values and updating
 * the code button, progress dialog, toasts and alerts. The isNickNameComplete flag, fixed in
 * onCreate, decides both the code type requested (2 instead of 1) and which submit path the
 * presenter takes. Text watchers keep the code button and submit button enabled only while their
 * required fields hold text.
 */
package com.miremex.ui.usercenter.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.jd.user_center.AgreementActivity;
import com.miremex.util.UIHelper;
import com.miremex.view.EditText.EditTextForPassword;
import com.miremex.view.EditText.EditTextWithClearBn;
import com.miremex.view.EditText.TextWatcher;
import com.miremex.view.button.GetCodeButton;

public class UserRegisterActivity extends BackBnBaseActivity implements IUserRegisterUserView, TextWatcher {


    /**
     * Intent extra keys read in onCreate to prefill the mobile number and code.
     */
    public static final String MOBLIENUMKEY = "moblieNum";
    public static final String CODEKEY = "code";

    @InjectView(R.id.mobile_et_userregister)
    EditTextWithClearBn mobile_et;
    @InjectView(R.id.code_et_userregister)
    EditTextWithClearBn code_et;
    @InjectView(R.id.getcode_bn_userregister)
    GetCodeButton getCodeButton;
    @InjectView(R.id.nickname_et_userregister)
    EditTextWithClearBn nickname_et;
    @InjectView(R.id.password_et_userregister)
    EditTextForPassword password_et;
    @InjectView(R.id.submit_bn_userregister)
    Button submit_bn;
    @InjectView(R.id.title_tv_userregister)
    TextView barTitle_tv;

    /**
     * Created in the constructor with this activity as both view and context, so it exists before
     * onCreate runs.
     */
    private UserRegisterPresenter userRegisterPresenter;

    private String moblieNumStr;
    private String codeStr;
    /**
     * True only when a code arrived in the intent; selects code type 2 and the nickNameComplete
     * submit path instead of type 1 and mobileRegister.
     */
    private boolean isNickNameComplete;

    public UserRegisterActivity() {
        userRegisterPresenter = new UserRegisterPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_userregister);
        ButterKnife.inject(this);
        changeBarTheme(WHITE);
        setStatusBarTintColor(R.color.login_bg);
        getTopBar_layout().setVisibility(View.GONE);

        moblieNumStr = getIntent().getStringExtra(MOBLIENUMKEY);
        codeStr = getIntent().getStringExtra(CODEKEY);

        // The prefilled text is set before setListener adds the watchers, so the code button is
        // enabled here by hand rather than by onTextChanged.
        if (!TextUtils.isEmpty(moblieNumStr)) {
            mobile_et.setText(moblieNumStr);
            getCodeButton.setGetCodeButtonEnabled(true);
        }

        // With a code supplied, the mobile number is locked and a fixed title replaces the
        // register string; for example, both extras set gives a read-only number, a filled code
        // and isNickNameComplete true.
        if (!TextUtils.isEmpty(codeStr)) {
            mobile_et.setEditable(false);
            code_et.setText(codeStr);
            barTitle_tv.setText("完善资料");
            isNickNameComplete = true;
        } else {
            barTitle_tv.setText(getResources().getString(R.string.register));
        }

        setListener();
    }


    private void setListener() {
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNickNameComplete) {
                    userRegisterPresenter.requestCode(2);
                } else {
                    userRegisterPresenter.requestCode(1);
                }
            }
        });
        submit_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until RegisterSuccess, RegisterTimeOut or showAlert
                // dismisses it.
                showPGDialog("正在提交...");
                if (isNickNameComplete) {
                    userRegisterPresenter.nickNameComplete();
                } else {
                    userRegisterPresenter.mobileRegister();
                }

            }
        });

        // All four fields share this activity as watcher; onTextChanged tells them apart by view
        // id.
        mobile_et.addTextChangedListener(this);
        mobile_et.setInputType(InputType.TYPE_CLASS_PHONE);
        code_et.addTextChangedListener(this);
        code_et.setInputType(InputType.TYPE_CLASS_NUMBER);

        nickname_et.addTextChangedListener(this);
        password_et.addTextChangedListener(this);
    }

    public void showAgreement(View view) {
        startActivity(new Intent(this, AgreementActivity.class));
    }

    @Override
    public String getPassword() {
        return password_et.getText().toString();
    }

    @Override
    public String getMobileNum() {
        return mobile_et.getText().toString();
    }

    @Override
    public String getCode() {
        return code_et.getText().toString();
    }

    @Override
    public String getNickname() {
        return nickname_et.getText().toString();
    }

    @Override
    public void ShowLoadingBar() {
        showPGDialog("正在提交...");
    }

    @Override
    public void HideLoadingBar() {
        dismissPGDialog();
    }

    /**
     * setResult(RESULT_OK) comes before finish so the starting activity receives the result; the
     * presenter has already saved the login state before calling this.
     */
    @Override
    public void RegisterSuccess() {
        dismissPGDialog();
        setResult(RESULT_OK);
        UIHelper.showToast(this, "注册成功！即将自动登录");
        finish();
    }

    @Override
    public void RegisterTimeOut() {
        showToast(R.string.wangluobugeili);
        dismissPGDialog();
    }

    /**
     * Called by the presenter when the number fails validation; no code request is sent in that
     * case.
     */
    @Override
    public void MobileNumVaildFaild() {
        UIHelper.showToast(this, "请输入正确的手机号码");
    }

    @Override
    public void RequestCodeStart() {
        getCodeButton.busy();
    }

    /**
     * Reached only when the server result code is 0; starts the button's countdown.
     */
    @Override
    public void RequestCodeSuccess() {
        getCodeButton.beginCountDown();
        UIHelper.showToast(this, R.string.sendsuccess);
    }

    @Override
    public void RequestCodeFaild() {
        // Used both for a non-zero result code and for a request that failed outright.
        getCodeButton.changeToRetry();
    }


    /**
     * Mobile edits also toggle the code button, edits in the other three fields only recompute
     * submit, and any other view id returns before the submit check.
     */
    @Override
    public void onTextChanged(View view, CharSequence s, int start, int before, int count) {
        switch (view.getId()) {
            case R.id.mobile_et_userregister:
                if (mobile_et.isEmpty()) {
                    getCodeButton.setGetCodeButtonEnabled(false);
                } else {
                    getCodeButton.setGetCodeButtonEnabled(true);
                }
                break;
            case R.id.code_et_userregister:
            case R.id.nickname_et_userregister:
            case R.id.password_et_userregister:
                break;
            default:
                return;
        }

        // Submit is enabled only when all four fields hold text; for example, mobile, code and
        // nickname filled but password empty keeps it disabled.
        if (mobile_et.isEmpty() || code_et.isEmpty() || nickname_et.isEmpty() || password_et.isEmpty()) {
            submit_bn.setEnabled(false);
        } else {
            submit_bn.setEnabled(true);
        }
    }

    public void close(View view) {
        finish();
    }

    @Override
    public void showAlert(String title, String msg) {
        // Dismisses the submit dialog first, since registration failures arrive here through the
        // presenter's onFailure.
        dismissPGDialog();
        UIHelper.showAlertDialogSingleBtn(this, title, msg, "确定");
    }

    @Override
    public void showToast(String msg) {
        UIHelper.showToast(this, msg);
    }

    @Override
    public void showToast(int msgRes) {
        UIHelper.showToast(this, msgRes);
    }
}
