/*
 * Sends the typed user name or e-mail address to the reset request and reports the single reply
 * through the handler.
 */
package com.miremex.ui.jd.user_center;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UIHelper;

/**
 * 找回密码：输入用户名或邮箱，服务器把重置密码邮件发到账号绑定的邮箱
 */
public class ReSetPassWordActivity extends BackBnBaseActivity {

    private EditText account_et;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is closed before any branch, so every reply, success or not,
            // ends the wait.
            dismissPGDialog();
            switch (msg.what) {
                case 61:
                    // The reply object is the address the mail went to, and it is shown in the
                    // dialog.
                    UIHelper.showAlertDialogSingleBtn(ReSetPassWordActivity.this, "提示",
                            "重置密码邮件已发送至" + msg.obj + "，请查收", "确定");
                    break;
                case 62:
                    UIHelper.showToast(ReSetPassWordActivity.this, "该用户不存在");
                    break;
                // Any code other than 61 or 62 counts as a network failure.
                default:
                    UIHelper.showToast(ReSetPassWordActivity.this, "貌似网络不给力");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_re_set_pass_word);
        setTitle("找回密码");
        account_et = (EditText) findViewById(R.id.account_et_re_set_pass_word);
        findViewById(R.id.submit_bn_re_set_pass_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed first, so input made only of spaces is refused
                // without a request.
                String account = account_et.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    UIHelper.showToast(ReSetPassWordActivity.this, "请输入用户名或邮箱");
                    return;
                }
                showPGDialog("正在提交...");
                appDataHelper.resetPassWord(account, handler);
            }
        });
    }
}
