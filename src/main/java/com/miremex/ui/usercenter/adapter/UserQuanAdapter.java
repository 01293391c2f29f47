/*
 * Binds coupon records to rows. Each row gets its name and validity text, a background chosen by
 * gift type, and a tip text and colour chosen by use status. An expired status (3) is checked last
 * and overrides the tip, its colour and the background. The base adapter passes the row position,
 * which this binding does not read.
 */
package com.miremex.ui.usercenter.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.library.model.UserExChangeModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.ArrayList;

/**
 * 优惠券列表
 */
public class UserQuanAdapter extends BaseCommonWithPositionAdapter<UserExChangeModel> {

    /**
     * Kept to resolve colour resources in convert.
     */
    private Context context;
    public UserQuanAdapter(Context context, ArrayList<UserExChangeModel> list) {
        super(context, list, R.layout.item_userquanlist);
        this.context = context;
    }

    /**
     * The switch in convert picks from this array by index, and index 0 is the fallback for any
     * unlisted type.
     */
    private int [] quanBackGroundList = new int[]{
            R.drawable.usercenter_youhuiquan_red,
            R.drawable.usercenter_youhuiquan_blue,
            R.drawable.usercenter_youhuiquan_green,
            R.drawable.usercenter_youhuiquan_orange,
            R.drawable.usercenter_youhuiquan_purple,


    };
    @Override
    protected void convert(CommonViewHolder commonViewHolder, UserExChangeModel userExChangeModel,int position) {

        TextView giftName_tv = commonViewHolder.getChildView(R.id.giftname_userquanlist);
        TextView tips_tv = commonViewHolder.getChildView(R.id.tips_tv_userquanlist);
        TextView vaildTime_tv = commonViewHolder.getChildView(R.id.vaildtime_userquanlist);
        TextView discount_tv = commonViewHolder.getChildView(R.id.discount_tv_userquanlist);

        LinearLayout gifiName_layout = commonViewHolder.getChildView(R.id.giftname_layout_userquanlist);

        giftName_tv.setText(userExChangeModel.getGiftName());
        vaildTime_tv.setText("" + userExChangeModel.getValidTime());
        //根据优惠券类型选择背景
        int backgroundID = quanBackGroundList[0];
        switch (userExChangeModel.getGiftType()){
            case 1:
                backgroundID = quanBackGroundList[1];
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                backgroundID = quanBackGroundList[2];
                break;
            case 7:
                backgroundID = quanBackGroundList[0];
                break;
        }
        gifiName_layout.setBackgroundResource(backgroundID);
        // The colour is reset to black before the checks because row views are reused; without
        // this, the grey from a used or expired coupon would stay on the next coupon bound to that
        // view.
        tips_tv.setTextColor(context.getResources().getColor(com.miremex.library.R.color.black));
        //判断这个该优惠券是否已使用
        if(userExChangeModel.getIsUse() == 1){
            // An isUse of 1 turns the tip grey, 2 keeps it black with its own text, and any other
            // value shows the usage-notes text.
            tips_tv.setText("已使用");//在这里置灰
            tips_tv.setTextColor(context.getResources().getColor(com.miremex.library.R.color.listitem_source));
        }
        else if(userExChangeModel.getIsUse() == 2){
                tips_tv.setText("未使用");
        }
        else {
            tips_tv.setText("使用说明");
        }
        //判断这个是否过期
        if(userExChangeModel.getGiftStatus() == 3 ){
            // This runs after the use-status branch, so an expired coupon shows this text, grey
            // colour and grey background whatever its use state; for example, a used coupon with
            // status 3 shows as expired, not as used.
            tips_tv.setText("已过期");
            tips_tv.setTextColor(context.getResources().getColor(com.miremex.library.R.color.listitem_source));
            gifiName_layout.setBackgroundResource(R.drawable.usercenter_youhuiquan_gray);

        }
    }
}
