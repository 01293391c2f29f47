/*
 * Shows a fixed image and a share button that opens SharePop with the link, title and text below.
 * A request for the invite offer runs meanwhile behind a loading bar. A reply whose IsShare is not
 * 1 replaces the page with an empty view. A timeout shows the network-error view, whose retry
 * button calls loadOffer again. The share button works even before the reply arrives.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.common.SharePop;
import com.miremex.ui.usercenter.bean.OrderSuccessShareCouponApp;
import com.miremex.util.nfts.ImageLoader;
import com.miremex.util.nfts.net.inter.OnBeanDataListener;

/**
 * "邀请好友 立即获得": asks the server whether the invite offer is open for the user (IsShare 1),
 * then lets the user share the app with friends. The title comes from extra bartitle.
 */
public class ShareCouponActivity extends BackBnBaseActivity {

    private final String shareUrl = "http://m.shop.example/down/";
    private final String shareTitle = "买遍全球好货的海淘神器！国际大牌低价秒杀！";
    private final String shareContent = "我在用这个海淘应用，跨境购物更安心、更快速、更实惠，一起来领优惠券吧！";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_share_coupon);
        setTitle(getIntent().getStringExtra("bartitle"));
        ImageLoader.getImageLoader(this).loadImage("file:///android_asset/hongbao.png",
                (ImageView) findViewById(R.id.image_iv_share_coupon));
        findViewById(R.id.share_bn_share_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SharePop(ShareCouponActivity.this, shareUrl, shareContent, shareTitle, R.drawable.icon136)
                        .showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
        // The bar is shown before the first request starts; onComplete hides it.
        showLoadingBar();
        loadOffer();
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        loadOffer();
    }

    private void loadOffer() {
        appDataHelper.InviteUserReceiveCoupon(userInfoModel.getUserID(), new OnBeanDataListener<OrderSuccessShareCouponApp>() {
            @Override
            public void onSuccess(OrderSuccessShareCouponApp bean) {
                // IsShare 1 leaves the page as it is, so the share button stays in use; for
                // example, 0 shows 暂无邀请活动.
                if (bean.getIsShare() != 1) {
                    showEmptyView("暂无邀请活动", "", R.drawable.icon_zanwuyouhuiquan);
                }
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
    }
}
