/*
 * Collects a nickname and email to complete a user's profile and submits them through
 * AppDataHelper.UserUpdate. Text changes in either field toggle the submit button, and a click
 * validates both values against fixed patterns before showing a progress dialog. The reply arrives
 * as a message on the handler, which dismisses the dialog and branches on the message code. On
 * code 78 the values are saved into the stored user info, the login state is set, and the screen
 * finishes with RESULT_OK.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.DebugUtil;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.AppDataHelper;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.view.EditText.EditTextWithClearBn;
import com.miremex.view.EditText.TextWatcher;

public class UserDataCompleteActivity extends BackBnBaseActivity implements TextWatcher{

    private EditTextWithClearBn nickname;
    private EditTextWithClearBn email;
    private android.widget.Button submitbn;
    private String username;
    private String platform;
    private String headimage;
    private MyProgressDialogA5Style pgdialog;

    private final String nickNameRegexp = "^[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16}$";
    private final String emailRegexp = "^[0-9a-zA-Z][a-zA-Z0-9\\._-]{1,}@[a-zA-Z0-9-]{1,}[a-zA-Z0-9]\\.[a-zA-Z\\.]{1,}[a-zA-Z]$";

    private AppDataHelper appdatahelper;
    private UserDataUtil userdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_user_update);
        setTitle("完善资料");
        changeBarTheme(WHITE);
        appdatahelper = AppDataHelper.getAppDataHelper(getApplicationContext());

        username = getIntent().getStringExtra("username");
        platform = getIntent().getStringExtra("platform");
        headimage = getIntent().getStringExtra("headimage");
        userdata = new UserDataUtil(getApplicationContext());
        initViewID();
        setListener();
    }

    private void initViewID(){
        nickname = (EditTextWithClearBn) findViewById(R.id.nickname_et_userupdate);
        email = (EditTextWithClearBn) findViewById(R.id.email_et_userupdate);
        submitbn = (Button) findViewById(R.id.submit_bn_userupdate);
    }

    private void setListener(){
        nickname.addTextChangedListener(this);
        email.addTextChangedListener(this);
        submitbn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nicknamevalue = nickname.getText().toString();
                String emailvalue = email.getText().toString().trim();
                // The nickname is checked untrimmed, so a leading or trailing space fails the
                // pattern.
                if (!nicknamevalue.matches(nickNameRegexp)) {
                    UIHelper.showToast(UserDataCompleteActivity.this,R.string.nicknamewarn);
                    return;
                }
                // The email is trimmed when read, so the checked text is what gets sent and stored.
                if (!emailvalue.trim().matches(emailRegexp)) {
                    UIHelper.showToast(UserDataCompleteActivity.this,R.string.emailwarn);
                    return;
                }

                // The dialog field is replaced on each submit, and the handler dismisses whichever
                // one is current.
                showPGDialog();
                appdatahelper.UserUpdate(username, nicknamevalue, emailvalue, handler);
            }
        });
    }

    private void showPGDialog(){
        pgdialog = new MyProgressDialogA5Style(UserDataCompleteActivity.this, "提交中...");
        pgdialog.show();
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The progress dialog is closed before any branch, so every reply code, unknown ones
            // included, ends the wait.
            if (pgdialog != null && pgdialog.isShowing()) {
                pgdialog.dismiss();
            }
            switch (msg.what) {
                case 78:
                    DebugUtil.i("UserUpdateActivity", "USERUPDATESUCCESS");

                    // The saved values are read back from the fields when the reply arrives, so
                    // text edited while the request ran is what gets stored.
                    userdata.setLoginState(true);
                    UserInfoModel userInfoModel = userdata.getUserInfo();
                    userInfoModel.setStrNickname(nickname.getText().toString());
                    userInfoModel.setStrEmail(email.getText().toString().trim());
                    userdata.setUserInfo(userInfoModel);
                    setResult(RESULT_OK);
                    finish();

                    break;
                case 81:
                    UIHelper.showAlertDialogSingleBtn(UserDataCompleteActivity.this, "提示", getResources().getString(R.string.nicknameexist),
                            "确定");
                    break;
                case 82:
                    UIHelper.showAlertDialogSingleBtn(UserDataCompleteActivity.this, "提示", getResources().getString(R.string.emailexist),
                            "确定");
                    break;
                case 80:
                    UIHelper.ToastMessage(getApplicationContext(), "貌似网络不给力");
                    break;
                case 79:
                    UIHelper.ToastMessage(getApplicationContext(), "出错了");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onTextChanged(View view, CharSequence s, int start, int before, int count) {
        switch (view.getId()){
            case R.id.nickname_et_userupdate:
            case R.id.email_et_userupdate:
                // Both field IDs share one check: the button is enabled only while neither field
                // is empty.
                if (nickname.isEmpty() || email.isEmpty()) {
                    submitbn.setEnabled(false);
                } else {
                    submitbn.setEnabled(true);
                }
                break;
        }
    }
}
