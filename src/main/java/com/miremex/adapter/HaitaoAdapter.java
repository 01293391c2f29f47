package com.miremex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.miremex.library.TimeFormatUtil;
import com.miremex.library.model.InfoListModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.ImageUrlUtil;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.List;

/**
 * Single-column commodity row: thumbnail, title, price, mall, time and review count. A
 * purchasing item is tagged as such, else a pinned one as pinned (as in the grid cell).
 */
public class HaitaoAdapter extends BaseCommonAdapter<InfoListModel> {

    public HaitaoAdapter(Context context, List<InfoListModel> list) {
        super(context, list, R.layout.item_haitao);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, InfoListModel infoListModel) {
        commonViewHolder.setNetImage(R.id.infoimage_iv_haitao, ImageUrlUtil.getSmallImageUrl(infoListModel.getInfoImage()))
                .setText(R.id.title_tv_haitao, infoListModel.getInfoTitle())
                .setText(R.id.price_tv_haitao, infoListModel.getCommodityPrice())
                .setText(R.id.mall_tv_haitao, infoListModel.getMallName())
                .setText(R.id.time_tv_haitao, TimeFormatUtil.FormatTimeWithT(infoListModel.getInfoTime()))
                .setText(R.id.review_tv_haitao, String.valueOf(infoListModel.getInfoReview()));

        ImageView tagIv = commonViewHolder.getChildView(R.id.tag_iv_haitao);
        tagIv.setVisibility(View.VISIBLE);
        if (infoListModel.getIsPurchasing() == 1) {
            tagIv.setImageResource(R.drawable.tag_haiwaizhigou1);
        } else if (infoListModel.getIsTop() == 2) {
            tagIv.setImageResource(R.drawable.tag_zhiding);
        } else {
            tagIv.setVisibility(View.GONE);
        }
    }
}
