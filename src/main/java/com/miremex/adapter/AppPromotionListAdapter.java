package com.miremex.adapter;

import android.content.Context;

import com.miremex.meiyahaitao.android.R;
import com.miremex.model.AppPromotionInfo;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.List;

/**
 * Row of a promoted app: icon, name and description.
 */
public class AppPromotionListAdapter extends BaseCommonAdapter<AppPromotionInfo> {

    public AppPromotionListAdapter(Context context, List<AppPromotionInfo> list) {
        super(context, list, R.layout.item_app_promotion);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, AppPromotionInfo appPromotionInfo) {
        commonViewHolder.setNetImage(R.id.icon_iv_app_promotion, appPromotionInfo.iconUrl)
                .setText(R.id.name_tv_app_promotion, appPromotionInfo.appName)
                .setText(R.id.des_tv_app_promotion, appPromotionInfo.appDes);
    }
}
