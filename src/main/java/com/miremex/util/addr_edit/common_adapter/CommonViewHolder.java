/*
 * get() either builds a holder that inflates the row and stores itself as the view's tag, or
 * returns the tag of a recycled row. The setters find child views through getChildView()'s per-row
 * cache and return the holder, so calls can be chained in convert().
 */
package com.miremex.util.addr_edit.common_adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.util.nfts.ImageLoader;

/**
 * Row holder for BaseCommonAdapter. It is kept as the row view's tag and remembers the child
 * views already looked up.
 */
public class CommonViewHolder {
    private final Context mContext;
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<View>();

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        // Passing parent with attachToRoot false lets the row take its layout params from the list
        // while the ListView attaches it itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /** The holder of a recycled row, or a new row inflated from layoutId. */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        // A recycled row is assumed to have been made by this class; any other view would fail
        // this cast.
        return (CommonViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getChildView(int viewId) {
        View view = mViews.get(viewId);
        // findViewById runs once per id per row; later calls hit the cache. An id not found stores
        // null and is looked up again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The unchecked cast means a wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (V) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getChildView(viewId);
        textView.setText(text);
        return this;
    }

    public CommonViewHolder setNetImage(int viewId, String url) {
        ImageView imageView = getChildView(viewId);
        ImageLoader.getImageLoader(mContext).loadImage(url, imageView);
        return this;
    }

    public CommonViewHolder setImageRes(int viewId, int resId) {
        ImageView imageView = getChildView(viewId);
        imageView.setImageResource(resId);
        return this;
    }
}
