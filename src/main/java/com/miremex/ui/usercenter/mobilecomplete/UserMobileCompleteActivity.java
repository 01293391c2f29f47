/*
 * Screen where a user binds a mobile number. The activity creates its presenter and gives it the
 * user ID from the intent and the trimmed input texts, then renders whatever the presenter calls
 * back. Requesting a code moves the code button through busy, then countdown or retry. Submitting
 * shows a progress dialog that the result callbacks close. Text watching enables the code button
 * whenever the number field has text, and enables submit only when both fields do. The activity
 * finishes with RESULT_OK after the success dialog is confirmed, or RESULT_CANCELED through the
 * right bar button.
 */
package com.miremex.ui.usercenter.mobilecomplete;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.UIHelper;
import com.miremex.view.EditText.EditTextWithClearBn;
import com.miremex.view.EditText.TextWatcher;
import com.miremex.view.button.GetCodeButton;

/**
 * 用户手机绑定界面
 */
public class UserMobileCompleteActivity extends BackBnBaseActivity implements IUserMobileCompleteUserView, TextWatcher {

    /**
     * Key of the intent extra read in onCreate; the caller puts the user ID under it.
     */
    public static final String USERIDKEY = "userID";

    @InjectView(R.id.getcode_bn_usermobile)
    GetCodeButton getCodeButton;
    @InjectView(R.id.mobile_et_usermobile)
    EditTextWithClearBn mobile_et;
    @InjectView(R.id.code_et_usermobile)
    EditTextWithClearBn code_et;
    @InjectView(R.id.submit_bn_usermobile)
    Button submit_bn;

    private UserMobileCompletePresenter userMobileCompletePresenter;
    private String userID;

    /**
     * Building the presenter here makes this activity both its view and its Context before
     * onCreate runs.
     */
    public UserMobileCompleteActivity() {
        userMobileCompletePresenter = new UserMobileCompletePresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_userfillmobile);
        // Injection has to come before setListener, which uses the injected widgets directly.
        ButterKnife.inject(this);
        setTitle("绑定手机号");
        changeBarTheme(WHITE);
        setStatusBarTintColor(R.color.login_bg);
        // The right button, labelled cancel, becomes the way out once the back button is hidden on
        // the next line; it finishes with RESULT_CANCELED.
        setRightbnTitleAndImage("取消", 0);
        getBackbn().setVisibility(View.GONE);

        // Null if the extra is missing; the value is passed to the model as it is.
        userID = getIntent().getStringExtra(USERIDKEY);

        setListener();

        FirstTimeUtil firstTimeUtil = new FirstTimeUtil(this);
        // Sets the mobile-complete tips flag each time this screen is created.
        firstTimeUtil.sethasShowMobileCompleteTips(true);
    }

    private void setListener() {
        submit_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before submitting; the success, alert, toast and
                // timeout callbacks dismiss it.
                ShowLoadingBar();
                userMobileCompletePresenter.mobileComplete();
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userMobileCompletePresenter.requestCode();
            }
        });

        mobile_et.addTextChangedListener(this);
        // The phone and number input types pick the keypad for each field.
        mobile_et.setInputType(InputType.TYPE_CLASS_PHONE);
        code_et.addTextChangedListener(this);
        code_et.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void clickRightbn() {
        super.clickRightbn();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public String getUserID() {
        return userID;
    }

    @Override
    public String getMobileNum() {
        // Trimmed, so an entry with spaces around the digits is validated and sent without those
        // spaces.
        return mobile_et.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return code_et.getText().toString().trim();
    }

    @Override
    public void mobileCompleteSuccess() {
        // The result is set only when the dialog's single button is pressed; the other callbacks
        // are empty, so closing the dialog any other way leaves the screen open.
        dismissPGDialog();
         /*提示绑定成功*/
        UIHelper.showAlertDialogSingleBtn(this, "提示", "手机号绑定成功！", "确定", new UIHelper.OnAlertDialogClickListener() {
            @Override
            public void PositiveButtonClick() {
                setResult(RESULT_OK);
                finish();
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
    public void mobileCompleteTimeout() {
        // The int overload of showToast also closes the progress dialog shown at submit.
        showToast(R.string.wangluobugeili);
    }

    @Override
    public void showAlert(String title, String msg) {
        dismissPGDialog();
        UIHelper.showAlertDialogSingleBtn(this, title, msg, "确定");
    }

    @Override
    public void showToast(String msg) {
        dismissPGDialog();
        UIHelper.showToast(this, msg);
    }

    @Override
    public void showToast(int msgRes) {
        dismissPGDialog();
        UIHelper.showToast(this, msgRes);
    }

    @Override
    public void MobileNumVaildFaild() {
        dismissPGDialog();
        UIHelper.showToast(this, "请输入正确的手机号码");
    }

    @Override
    public void ShowLoadingBar() {
        showPGDialog("正在提交...");
    }

    @Override
    public void HideLoadingBar() {
        dismissPGDialog();
    }

    @Override
    public void RequestCodeStart() {
        // Fires from the presenter's onStart, before the model reports success or failure.
        getCodeButton.busy();
    }

    @Override
    public void RequestCodeSuccess() {
        // Starts the countdown only after the server returned result code 0.
        getCodeButton.beginCountDown();
        UIHelper.showToast(this, R.string.sendsuccess);
    }

    @Override
    public void RequestCodeFaild() {
        getCodeButton.changeToRetry();
    }

    @Override
    public void onTextChanged(View view, CharSequence s, int start, int before, int count) {
        // Only the two input fields matter here; any other view returns early and leaves the
        // submit state as it was.
        switch (view.getId()) {
            case R.id.mobile_et_usermobile:
                if (mobile_et.isEmpty()) {
                    getCodeButton.setGetCodeButtonEnabled(false);
                } else {
                    getCodeButton.setGetCodeButtonEnabled(true);
                }
                break;
            // A change in the code field only needs the shared check below.
            case R.id.code_et_usermobile:

                break;
            default:
                return;
        }
        // Example: number "13800000000" with an empty code enables the code button but keeps
        // submit disabled; typing any code then enables submit.
        if (!mobile_et.isEmpty() && !code_et.isEmpty()) {
            submit_bn.setEnabled(true);
        } else {
            submit_bn.setEnabled(false);
        }
    }

}
