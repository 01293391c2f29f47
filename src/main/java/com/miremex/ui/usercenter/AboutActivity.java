/*
 * Shows the about screen: the title, the version string from appDataHelper, and three text rows.
 * The activity is the click listener for all three rows and tells them apart by view ID. The
 * follow and feedback rows open their activities through startStardard. The contact row is passed
 * to UIHelper.showContactUs.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UIHelper;

/**
 * 关于: app name and version, with "关注我们", "意见反馈" and "联系我们".
 */
public class AboutActivity extends BackBnBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about);
        setTitle("关于");
        ((TextView) findViewById(R.id.version_tv_about)).setText("版本 " + appDataHelper.getVersion());
        findViewById(R.id.guanzhu_tv_about).setOnClickListener(this);
        findViewById(R.id.feedback_tv_about).setOnClickListener(this);
        findViewById(R.id.contact_tv_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view with no matching case does nothing.
        switch (v.getId()) {
            case R.id.guanzhu_tv_about:
                startStardard(GuanzhuActivity.class);
                break;
            case R.id.feedback_tv_about:
                startStardard(FeedBackActivity.class);
                break;
            case R.id.contact_tv_about:
                UIHelper.showContactUs(this);
                break;
        }
    }
}
