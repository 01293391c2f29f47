/*
 * Fills each row of a popup menu list from a PopMenuBean: the iv_icon image gets its image
 * resource and the tv_title text gets its title. The row layout comes from the constructor.
 */
package com.miremex.ui.info_detail;

import android.content.Context;

import com.miremex.meiyahaitao.android.R;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.List;

class MyPopListAdapter extends BaseCommonAdapter<PopMenuBean> {
    public MyPopListAdapter(Context context, List<PopMenuBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, PopMenuBean popMenuBean) {
        commonViewHolder.setImageRes(R.id.iv_icon, popMenuBean.getSrcId()).setText(R.id.tv_title, popMenuBean.getTitle());

    }
}
