package com.miremex.util.addr_edit.common_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over the caller's list: every row is inflated from one layout and filled by
 * convert(). Callers change the list and then call notifyDataSetChanged().
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mItemLayoutId;
    /** Position of the row convert() is filling. */
    protected int currentPosition;

    public BaseCommonAdapter(Context context, List<T> data, int itemLayoutId) {
        mContext = context;
        mDatas = data;
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        currentPosition = position;
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    protected abstract void convert(CommonViewHolder commonViewHolder, T item);
}
