/*
 * A feedback screen: submit checks that the suggestion text is not empty, then fills a form with
 * that text, the contact field and, for a logged-in user, the user's id and names, and posts it to
 * the InsertFeedback API. The injected fields are bound in onCreate and must be bound before
 * submit reads them. A progress dialog shows while the request runs and is closed in
 * onQueryComplete. On success the screen records an analytics event, shows a toast and closes
 * itself.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.Interface.StringDataListener;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends BackBnBaseActivity {
    @InjectView(R.id.contact_et_feedback)
    EditText contact_et;
    @InjectView(R.id.content_et_feedback)
    EditText content_et;

    private UserDataUtil userDataUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_feedback);
        // Binds contact_et and content_et through the generated injector; it needs the layout set
        // on the line above.
        ButterKnife.inject(this);
        setTitle("意见反馈");
        userDataUtil = UserDataUtil.getInstance(this);
    }

    public void submit(View view) {

        String content = content_et.getText().toString(), contact = contact_et.getText().toString();

        // Problem type, contact type, contact name and images are always sent as 0 or empty, and a
        // logged-out user is sent as ID 0 with empty names.
        int userID = 0, problemType = 0, contactType = 0;
        String userName = "",
                nickName = "",

                contactName = "";


        String images = "";


        // Only the suggestion is required; an empty contact number is still posted.
        if (TextUtils.isEmpty(content)) {
            UIHelper.showToast(this, "请输入您的建议");
            return;
        }


        if (userDataUtil.isLogin()) {
            UserInfoModel userInfoModel = userDataUtil.getUserInfo();
            userID = userInfoModel.getiUserID();
            userName = userInfoModel.getUserName();
            nickName = userInfoModel.getNickname();

        }
        showPGDialog("正在提交...");
        RequestParams params = new RequestParams();
        params.add("UserID", userID + "");
        params.add("UserName", userName);
        params.add("NickName", nickName);
        params.add("ProblemType", problemType + "");
        params.add("ContactType", contactType + "");
        params.add("ContactNumber", contact);
        params.add("ContactName", contactName);
        params.add("Images", images);
        params.add("Description", content);
        params.add("AppID", appDataHelper.getAppID() + "");
        params.add("AppName", appDataHelper.getAppName());

        appDataHelper.postStringQuery(params, appDataHelper.getUrlWithApi("InsertFeedback"), new StringDataListener() {
            @Override
            public void onQuerySuccess(String data) {
                /* 友盟统计 */
                MobclickAgent.onEvent(FeedBackActivity.this, "feedback");
                UIHelper.showToast(getApplicationContext(), "提交成功！");
                finish();
            }

            @Override
            public void onQueryTimeout() {
                UIHelper.showToast(FeedBackActivity.this, "貌似网络不给力");
            }

            @Override
            public void onQueryEmpty() {

            }

            @Override
            public void onQueryComplete() {
                dismissPGDialog();
            }
        });
    }
}
