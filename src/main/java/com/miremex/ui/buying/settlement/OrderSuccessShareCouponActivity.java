package com.miremex.ui.buying.settlement;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.common.SharePop;
import com.miremex.ui.usercenter.bean.OrderSuccessShareCouponApp;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.net.inter.OnBeanDataListener;

/**
 * 下单成功分享领券：查询当前用户能否分享领券，能分享时"分享给好友"打开分享面板
 */
public class OrderSuccessShareCouponActivity extends BackBnBaseActivity {

    private View share_bn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_order_success_share_coupon);
        setTitle("分享领券");
        share_bn = findViewById(R.id.share_bn_order_success_share_coupon);
        share_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePop sharePop = new SharePop(OrderSuccessShareCouponActivity.this, "http://m.shop.example/down/",
                        "我刚下单成功，快来一起领优惠券吧！", "送你一张优惠券", R.drawable.icon136);
                sharePop.showAtLocation(share_bn, Gravity.BOTTOM, 0, 0);
            }
        });
        if (UIHelper.isLogin(this)) {
            loadData();
        }
    }

    private void loadData() {
        showLoadingBar();
        appDataHelper.InviteUserReceiveCoupon(userInfoModel.getUserID(), new OnBeanDataListener<OrderSuccessShareCouponApp>() {
            @Override
            public void onSuccess(OrderSuccessShareCouponApp bean) {
                share_bn.setVisibility(bean.getIsShare() == 1 ? View.VISIBLE : View.GONE);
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

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        loadData();
    }
}
