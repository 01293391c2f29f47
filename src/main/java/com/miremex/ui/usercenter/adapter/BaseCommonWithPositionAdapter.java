/*
 * Lets subclasses implement a three-argument convert that also receives a position. The
 * two-argument convert required by BaseCommonAdapter forwards to it, passing the inherited
 * currentPosition field.
 */
package com.miremex.ui.usercenter.adapter;

import android.content.Context;

import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.List;

/**
 * BaseCommonAdapter whose rows are filled knowing their position in the list.
 */
public abstract class BaseCommonWithPositionAdapter<T> extends BaseCommonAdapter<T> {

    public BaseCommonWithPositionAdapter(Context context, List<T> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, T item) {
        // Subclasses see whatever currentPosition holds at this call; nothing in this class sets
        // it.
        convert(commonViewHolder, item, currentPosition);
    }

    protected abstract void convert(CommonViewHolder commonViewHolder, T item, int position);
}
