package com.miremex.ui.usercenter;

import com.miremex.ui.common.BaseNotificationDialog;
import com.miremex.util.UIHelper;

/**
 * Red-packet notice after a paid order: a tap on the image opens the order's share-to-get-coupon screen.
 */
public class ShareCouponDialog extends BaseNotificationDialog {

    @Override
    protected void goToView() {
        UIHelper.showOrderSuccessShareCouponActivity(getActivity());
        dismissAllowingStateLoss();
    }
}
