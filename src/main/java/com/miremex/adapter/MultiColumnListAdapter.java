package com.miremex.adapter;

import android.content.Context;

import com.miremex.bean.Special.listRecommendInfo;
import com.miremex.library.model.InfoListModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.List;

/**
 * Grid cell of a commodity list. It is the cell of SpecialInfoListAdapter (item_multilistview):
 * each InfoListModel is handed to that adapter as a recommended-item record, and the review
 * count is added.
 */
public class MultiColumnListAdapter extends BaseCommonAdapter<InfoListModel> {

    private final SpecialInfoListAdapter cellAdapter;

    public MultiColumnListAdapter(Context context, List<InfoListModel> list) {
        super(context, list, R.layout.item_multilistview);
        cellAdapter = new SpecialInfoListAdapter(context, null);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, InfoListModel infoListModel) {
        listRecommendInfo cell = new listRecommendInfo();
        cell.setiInfoID(infoListModel.getInfoID());
        cell.setStrInfoTitle(infoListModel.getInfoTitle());
        cell.setStrCommodityPrice(infoListModel.getCommodityPrice());
        cell.setStrMainImage(infoListModel.getInfoImage());
        cell.setiIsPurchasing(infoListModel.getIsPurchasing());
        cell.setIsTop(infoListModel.getIsTop());
        listRecommendInfo.Mall mall = new listRecommendInfo.Mall();
        mall.setStrMallName(infoListModel.getMallName());
        cell.setMall(mall);
        cellAdapter.convert(commonViewHolder, cell);
        commonViewHolder.setText(R.id.pingluncount_tv_multilist, String.valueOf(infoListModel.getInfoReview()));
    }
}
