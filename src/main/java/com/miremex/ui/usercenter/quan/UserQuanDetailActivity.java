/*
 * Shows one coupon's details and lets the user use it. onCreate reads the gift id, use state, code
 * and password from the intent extras, then initData starts a GetUserQuanDetail request whose
 * success fills the screen through setData. setData decides which code rows show and what the use
 * button says; goToUse then reads the stored quanModel and repeats the giftType and canUseQuan
 * test to pick where to go. A failed request shows the network-error view, whose button repeats
 * the same request.
 */
package com.miremex.ui.usercenter.quan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.model.QuanModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.AppMetaData;
import com.miremex.util.nfts.ImageLoader;
import com.miremex.util.nfts.net.GetUserQuanDetail;
import com.miremex.util.nfts.net.inter.OnBeanDataListener;

public class UserQuanDetailActivity extends BackBnBaseActivity {

    @InjectView(R.id.mainlayout_userquandetail)
    RelativeLayout mainlayout;
    @InjectView(R.id.quanimage_iv_userquandetail)
    ImageView quanImage_iv;
    @InjectView(R.id.content_userquandetail)
    TextView content_tv;
    @InjectView(R.id.couponcode_layout_userquandetail)
    LinearLayout couponCodeLayout;
    @InjectView(R.id.couponcode_tv_userquandetail)
    TextView couponCode_tv;
    @InjectView(R.id.couponpwd_layout_userquandetail)
    LinearLayout couponPwdLayout;
    @InjectView(R.id.couponpwd_tv_userquandetail)
    TextView couponPwd_tv;
    @InjectView(R.id.usequan_bn_userquandetail)
    Button useQuan_bn;


    /**
     * Extra keys the caller fills; missing extras fall back to giftID "0", isUse 0, and an empty
     * code and password.
     */
    public static final String GIFTIDKEY = "giftID";
    public static final String ISUSEKEY = "isUse";
    public static final String COUPONCODEKEY = "CouponCode";
    public static final String COUPONPWDKEY = "CouponPwd";

    private GetUserQuanDetail getUserQuanDetail;
    private QuanModel quanModel;
    private String giftID, CouponCode, CouponPwd;
    private int isUse;
    private AppMetaData appMetaData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_userquandetail);
        ButterKnife.inject(this);
        // getExtras is dereferenced directly, so this screen has to be started with an extras
        // bundle.
        Bundle bundle = getIntent().getExtras();
        giftID = bundle.getString(GIFTIDKEY, "0");
        isUse = bundle.getInt(ISUSEKEY, 0);
        CouponCode = bundle.getString(COUPONCODEKEY, "");
        CouponPwd = bundle.getString(COUPONPWDKEY, "");
        appMetaData = AppMetaData.getAppMetaData(this);
        setTitle("优惠券说明");
        initData();
        showLoadingBar();
    }

    private void initData() {
        getUserQuanDetail = new GetUserQuanDetail(this, new OnBeanDataListener<QuanModel>() {
            @Override
            public void onSuccess(QuanModel quanModel) {
                setData(quanModel);
                // The main layout is made visible only after setData has filled it.
                mainlayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onTimeout() {
                showNetErrorView();
            }

            @Override
            public void onComplete() {
                hideLoadingBar();
            }
        });
        // Requests the extra's giftID; the other two arguments are always "" and 0 in this class.
        getUserQuanDetail.getData(giftID, "", 0);
    }

    void setData(QuanModel quanModel) {
        this.quanModel = quanModel;
        setTitle(quanModel.getGiftName());
        // An empty image address hides the image view, but loadImage is still called with it.
        if (TextUtils.isEmpty(quanModel.getGiftImage()))
            quanImage_iv.setVisibility(View.GONE);
        ImageLoader.getImageLoader(this).loadImage(quanModel.getGiftImage(), quanImage_iv);
        content_tv.setText(quanModel.getGiftContent());

        //初始化券码和密码
        if (quanModel.getGiftType() == 1) {
            // Code and password rows appear only for gift type 1, and each only when its extra
            // carried a value.
            if (!TextUtils.isEmpty(CouponCode)) {
                couponCodeLayout.setVisibility(View.VISIBLE);
                couponCode_tv.setText(CouponCode);
            }
            if (!TextUtils.isEmpty(CouponPwd)) {
                couponPwdLayout.setVisibility(View.VISIBLE);
                couponPwd_tv.setText(CouponPwd);
            }
        }

        //是否已经使用或过期，显示不同文字
        if (isUse == 2)
            useQuan_bn.setText("去使用");
        else {
            useQuan_bn.setText("已使用");
            useQuan_bn.setEnabled(false);
            useQuan_bn.setAlpha(0.7F);
        }
        // The button rules run in order and later ones override earlier ones: isUse 2 shows "去使用",
        // any other isUse disables it as used, and status 3 disables it as expired. For example,
        // isUse 2 with status 3 ends disabled with "已过期".
        if (quanModel.getGiftStatus() == 3) {
            useQuan_bn.setText("已过期");
            useQuan_bn.setEnabled(false);
            useQuan_bn.setAlpha(0.7F);
        }
        // This last rule re-enables the button even for a used or expired coupon, since goToUse
        // then sends the user to the download page instead of using the coupon.
        if (quanModel.getGiftType() != 1 && !appMetaData.canUseQuan()) {
            useQuan_bn.setText("使用示例App下单，才可使用该优惠券，点击下载");
            useQuan_bn.setEnabled(true);
            useQuan_bn.setAlpha(1);
        }
    }

    public void copyCouponCode(View view) {
        // Copies the code from the extras, not a value from quanModel.
        UIHelper.copyString(this, CouponCode, "券码复制成功！");
    }

    public void copyCouponPwd(View view) {
        UIHelper.copyString(this, CouponPwd, "密码复制成功！");
    }

    @OnClick(R.id.usequan_bn_userquandetail)
    public void goToUse(View view) {
        // Same test as the end of setData, so the download text and this branch match; type 1
        // opens the shop page built from the mall URL, and other types go to the home view.
        if (quanModel.getGiftType() != 1 && !appMetaData.canUseQuan()) {
            UIHelper.showMallViewActivity(this, appMetaData.miremexDownLoadUrl(), "");
        } else {
            if (quanModel.getGiftType() == 1) {
                UIHelper.gotoView("http://go.shop.example/mall/" + quanModel.getMallUrl() + "/", "使用优惠券", this);
            } else {
                UIHelper.gotoHomeView(this, UIHelper.RequestCode.HomeFragment);
            }
        }
        // The screen closes after every branch.
        finish();
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // Retries with the same arguments as initData and shows the loading bar again, which
        // onComplete hides.
        getUserQuanDetail.getData(giftID, "", 0);
        showLoadingBar();
    }
}
