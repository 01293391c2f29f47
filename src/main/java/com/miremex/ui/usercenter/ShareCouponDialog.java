package com.miremex.ui.usercenter;

import com.miremex.ui.common.BaseNotificationDialog;
import com.miremex.util.UIHelper;

/**
 * Red-packet notice after a paid order: a tap on the image opens the share-to-get-coupon screen.
 */
public class ShareCouponDialog extends BaseNotificationDialog {

    @Override
    protected void goToView() {
        UIHelper.showShareCouponActivity(getActivity(), "分享领红包");
        dismissAllowingStateLoss();
    }
}
