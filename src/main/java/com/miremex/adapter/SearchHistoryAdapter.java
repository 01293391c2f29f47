/*
 * Shows past search keywords, one item_search_history row each, with a delete icon that reports
 * its row's keyword to the registered OnDelButtonClick. The adapter removes nothing itself; the
 * callback's owner decides what a delete does and refreshes the list.
 */
package com.miremex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.miremex.meiyahaitao.android.R;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends BaseCommonAdapter<String> {

    public OnDelButtonClick onDelButtonClick;

    public void setOnDelButtonClick(OnDelButtonClick onDelButtonClick) {
        this.onDelButtonClick = onDelButtonClick;
    }

    public SearchHistoryAdapter(Context context, List<String> beans) {
        super(context, beans, R.layout.item_search_history);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, final String s) {

        commonViewHolder.setText(R.id.keyword_tv_item_search_history, s);

        ImageView del_iv = commonViewHolder.getChildView(R.id.del_ivbn_item_search_history);
        // A new listener is set on every bind so that a recycled row reports the keyword it now
        // shows; if no callback has been set, clicks do nothing.
        del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onDelButtonClick != null) {
                    onDelButtonClick.onDel(s);
                }
            }
        });
    }

    public interface OnDelButtonClick {
        void onDel(String keyword);
    }
}
