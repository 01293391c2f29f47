/*
 * Shows one coupon and lets a logged-in user claim it. onCreate reads giftID from the intent and
 * loadData requests the details. The details request and the later claim request both report back
 * through the shared handler. That handler either fills the views via setData or shows the error
 * view, and after a successful claim it opens the user's coupon list and closes this screen.
 * quanModel stays null until a details load succeeds, and receive does nothing while it is null.
 */
package com.miremex.ui.quan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.model.QuanModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.ImageLoader;

/**
 * 优惠券详情：按 giftID 加载券信息，登录后可领取，领取成功进入"我的优惠券"
 */
public class QuanDetailActivity extends BackBnBaseActivity {

    private String giftID;
    private QuanModel quanModel;
    private ImageView image_iv;
    private TextView content_tv, validtime_tv;
    private Button receive_bn;

    /**
     * Built without an explicit Looper, so it runs on the thread that creates the activity and can
     * touch the views directly. Cases 51 and 52 end a details load and hide the loading bar; cases
     * 53 and 54 end a claim and dismiss the progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 51:
                    hideLoadingBar();
                    // msg.obj must be a QuanModel here; it is stored first because setData reads
                    // only this field.
                    quanModel = (QuanModel) msg.obj;
                    setData();
                    break;
                case 52:
                    hideLoadingBar();
                    showNetErrorView();
                    break;
                case 53:
                    dismissPGDialog();
                    UIHelper.showToast(QuanDetailActivity.this, "领取成功");
                    UIHelper.showUserQuanActivity(QuanDetailActivity.this);
                    // finish comes after the navigation, so going back from the coupon list does
                    // not return to this coupon.
                    finish();
                    break;
                case 54:
                    dismissPGDialog();
                    UIHelper.showToast(QuanDetailActivity.this, "领取失败，请稍后再试");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_quan_detail);
        setTitle("优惠券详情");
        // Passed unchanged to both the details request and the claim request.
        giftID = getIntent().getStringExtra("giftID");
        image_iv = (ImageView) findViewById(R.id.image_iv_quan_detail);
        content_tv = (TextView) findViewById(R.id.content_tv_quan_detail);
        validtime_tv = (TextView) findViewById(R.id.validtime_tv_quan_detail);
        receive_bn = (Button) findViewById(R.id.receive_bn_quan_detail);
        receive_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receive();
            }
        });
        loadData();
    }

    private void loadData() {
        showLoadingBar();
        appDataHelper.getGiftDetail(giftID, "", "0", handler);
    }

    private void setData() {
        setTitle(quanModel.getGiftName());
        image_iv.setVisibility(TextUtils.isEmpty(quanModel.getGiftImage()) ? View.GONE : View.VISIBLE);
        ImageLoader.getImageLoader(this).loadImage(quanModel.getGiftImage(), image_iv);
        content_tv.setText(quanModel.getGiftContent());
        validtime_tv.setText("有效期：" + quanModel.getValidTime());
        // 1 可领取，2 已领完，3 已过期
        if (quanModel.getGiftStatus() != 1) {
            // For status 1 the button keeps its layout text and stays enabled; any other value
            // disables it, with 3 shown as expired and every other value, e.g. 2, as used up.
            receive_bn.setText(quanModel.getGiftStatus() == 3 ? "已过期" : "已领完");
            receive_bn.setEnabled(false);
        }
    }

    private void receive() {
        // Before the details arrive quanModel is null, so a tap does nothing; when not logged in,
        // nothing is requested beyond the isLogin call.
        if (quanModel != null && UIHelper.isLogin(this)) {
            // userInfoModel and userDataUtil are inherited; the user is read again on each tap, so
            // the current login is used.
            userInfoModel = userDataUtil.getUserInfo();
            showPGDialog("正在领取...");
            // Numeric model values become strings by concatenation with an empty string; the
            // result reaches the shared handler, whose claim cases close the dialog opened above.
            appDataHelper.getUserExchangeApply(userInfoModel.getUserID(), userInfoModel.getUserName(), userInfoModel.getNickname(),
                    giftID, quanModel.getGiftName(), "", "", "" + quanModel.getValidTime(), "" + quanModel.getGiftType(),
                    "0", "0", quanModel.getMallUrl(), "", "1", handler);
        }
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // A retry from the error view reruns the same details request, showing the loading bar
        // again.
        loadData();
    }
}
