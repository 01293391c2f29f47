/*
 * Collects a title, a product link and text, and checks that each is filled. It sends them with
 * the user's ID, name and nickname and the client language type. The handler closes the screen on
 * success.
 */
package com.miremex.ui.jd.user_center_uis;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UIHelper;

/**
 * 爆料：填写标题、商品链接和内容后提交；可由调用方带入 postTitle、postUrl、postContent 预先填好
 */
public class PostInfoActivity extends BackBnBaseActivity {

    private EditText title_et, url_et, content_et;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissPGDialog();
            // Only code 39 counts as success and closes the screen; any other code keeps the form
            // so the user can retry.
            if (msg.what == 39) {
                UIHelper.showToast(PostInfoActivity.this, "爆料成功，感谢您的分享");
                finish();
            } else {
                UIHelper.showToast(PostInfoActivity.this, "爆料失败，请稍后再试");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_post_info);
        setTitle("我要爆料");
        setRightbnTitleAndImage("提交", 0);
        title_et = (EditText) findViewById(R.id.title_et_post_info);
        url_et = (EditText) findViewById(R.id.url_et_post_info);
        content_et = (EditText) findViewById(R.id.content_et_post_info);
        // Missing extras leave the fields empty.
        title_et.setText(getIntent().getStringExtra("postTitle"));
        url_et.setText(getIntent().getStringExtra("postUrl"));
        content_et.setText(getIntent().getStringExtra("postContent"));
    }

    @Override
    public void clickRightbn() {
        String title = title_et.getText().toString().trim();
        String url = url_et.getText().toString().trim();
        String content = content_et.getText().toString().trim();
        // Fields are checked in order, and only the first empty one is reported. Nothing is sent
        // until all three have text after trimming.
        if (TextUtils.isEmpty(title)) {
            UIHelper.showToast(this, "请输入标题");
        } else if (TextUtils.isEmpty(url)) {
            UIHelper.showToast(this, "请输入商品链接");
        } else if (TextUtils.isEmpty(content)) {
            UIHelper.showToast(this, "请输入爆料内容");
        } else {
            showPGDialog("正在提交...");
            // The user fields come from the inherited userInfoModel.
            appDataHelper.postInfo(userInfoModel.getUserID(), userInfoModel.getUserName(), userInfoModel.getNickname(),
                    title, url, content, appDataHelper.getClientLanType(), handler);
        }
    }
}
