/*
 * Fills tracking rows with content and time text. An extra fremdness_tv_logistic label is shown
 * only on the last row, and only when the adapter was built with hasFremdness true.
 */
package com.miremex.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.LogisticsListModel;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.List;

/**
 * Tracking rows: what happened and when. With hasFremdness the last row also says that tapping it
 * opens the overseas tracking.
 */
public class LogisticAdapter extends BaseCommonAdapter<LogisticsListModel> {

    private boolean hasFremdness;

    public LogisticAdapter(Context context, List<LogisticsListModel> list, boolean hasFremdness) {
        super(context, list, R.layout.item_logistic);
        this.hasFremdness = hasFremdness;
    }

    public LogisticAdapter(Context context, List<LogisticsListModel> list) {
        // Adapters built with this form never show the extra label.
        this(context, list, false);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, LogisticsListModel model) {
        commonViewHolder.setText(R.id.content_tv_logistic, model.getStrLogisticsContent())
                .setText(R.id.time_tv_logistic, model.getStrLogisticsTime());
        // Compares the inherited currentPosition with getCount() - 1. With 5 rows only position 4
        // qualifies.
        boolean isFremdnessRow = hasFremdness && currentPosition == getCount() - 1;
        // Set in both branches, so the label depends only on this bind and not on whatever the
        // view showed before.
        commonViewHolder.getChildView(R.id.fremdness_tv_logistic).setVisibility(isFremdnessRow ? View.VISIBLE : View.GONE);
    }
}
