/*
 * Shows the share-for-coupon screen. The share button opens a SharePop anchored at the bottom with
 * a fixed link, text and icon. The button is visible only when the offer stored in GlobalContext
 * has isShare equal to 1.
 */
package com.miremex.ui.buying.settlement;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.common.SharePop;
import com.miremex.ui.usercenter.bean.OrderSuccessShareCouponApp;
import com.miremex.util.GlobalContext;

/**
 * 下单成功分享领券：支付成功后的红包弹窗进入；订单可分享时"分享给好友"打开分享面板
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
                // A new popup is built on every click, and it is shown over the share button's
                // window at the bottom.
                SharePop sharePop = new SharePop(OrderSuccessShareCouponActivity.this, "http://m.shop.example/down/",
                        "我刚下单成功，快来一起领优惠券吧！", "送你一张优惠券", R.drawable.icon136);
                sharePop.showAtLocation(share_bn, Gravity.BOTTOM, 0, 0);
            }
        });
        // The offer PayOKActivity stored before it showed the red-packet dialog that leads here.
        OrderSuccessShareCouponApp offer = GlobalContext.getInstance().getOrderSuccessShareCouponApp();
        // Any value other than 1 removes the button, with GONE so that it takes no space; the
        // offer must already be stored in GlobalContext when this screen opens.
        share_bn.setVisibility(offer.getIsShare() == 1 ? View.VISIBLE : View.GONE);
    }
}
