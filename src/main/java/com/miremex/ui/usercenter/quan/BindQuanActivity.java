/*
 * Screen where a logged-in user types or receives a coupon code and binds it to their account.
 * onCreate binds the views and prefills the code from the JSON in the "Data" extra. The submit
 * button runs doBindQuan, which either sends the code through appDataHelper with this activity as
 * listener or routes to login. A Login result with RESULT_OK retries the bind through
 * onActivityResult, and the network outcome arrives in onSuccess, onEmpty or onTimeout, with
 * onComplete closing the dialog opened before the request.
 */
package com.miremex.ui.usercenter.quan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.bean.coupon.CouponReturnBean;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.net.inter.OnBeanDataListener;

public class BindQuanActivity extends BackBnBaseActivity implements OnBeanDataListener<CouponReturnBean> {

    @InjectView(R.id.quanma_et_bindquan)
    EditText quanma_et;
    @InjectView(R.id.cancel_bn_bindquan)
    Button cancel_bn;
    @InjectView(R.id.submit_bn_bindquan)
    Button submit_bn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bindquan);
        // Views must be injected before the prefill and the listeners below touch quanma_et and
        // the buttons.
        ButterKnife.inject(this);
        changeBarTheme(WHITE);
        setTitle("绑定优惠券");

        // When present, the extra is parsed as a JSON object whose "Passcode" value becomes the
        // initial code; with no extra the field stays empty.
        String miquanJson = getIntent().getStringExtra("Data");
        if (!TextUtils.isEmpty(miquanJson)) {
            JSONObject jsonObject = JSON.parseObject(miquanJson);
            quanma_et.setText(jsonObject.getString("Passcode"));
        }

        setListener();
    }

    private void setListener() {
        cancel_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBindQuan();
            }
        });
    }

    private void doBindQuan() {
        String code = quanma_et.getText().toString();
        // Login is checked before the code, so a logged-out user is sent to login even with an
        // empty field.
        if (userDataUtil.isLogin()) {
            if (TextUtils.isEmpty(code)) {
                UIHelper.showToast(BindQuanActivity.this, "请输入优惠券号码");
            } else {
                // The progress dialog opened here is closed in onComplete.
                showPGDialog("");
                appDataHelper.bindQuan(code, BindQuanActivity.this);
            }
        } else {
            UIHelper.showLoginActivity(BindQuanActivity.this);
            UIHelper.showToast(getApplicationContext(), "登录后才能绑定哦");

        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UIHelper.RequestCode.Login:
                if (resultCode == Activity.RESULT_OK) {
                    // Retries the bind with whatever code is in the field now that login has
                    // succeeded.
                    doBindQuan();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(CouponReturnBean couponReturnBean) {
        // A false result keeps the screen open and shows the server's description; success opens
        // the user's coupon list and closes this screen.
        if (couponReturnBean.isCouponReturnResult()) {
            UIHelper.showToast(getApplicationContext(), "绑定成功！");
            UIHelper.showUserQuanActivity(BindQuanActivity.this);
            finish();
        } else {
            UIHelper.showToast(BindQuanActivity.this, couponReturnBean.getCouponReturnDes());
        }
    }

    @Override
    public void onEmpty() {
        // Empty and timeout responses show the same network-error string.
        UIHelper.showToast(this, R.string.wangluobugeili);
    }

    @Override
    public void onTimeout() {
        UIHelper.showToast(this, R.string.wangluobugeili);
    }

    @Override
    public void onComplete() {
        dismissPGDialog();
    }
}
