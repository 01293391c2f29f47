/*
 * Adapter that shows each CategeryModel as a name plus a remotely loaded image, reading straight
 * from the list it was given.
 */
package com.miremex.ui.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.meiyahaitao.android.R;
import com.miremex.model.CategeryModel;
import com.miremex.util.nfts.ImageLoader;

import java.util.ArrayList;

/**
 * 分类菜单：每格显示分类图标和名称
 */
public class CategoryMenuAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<CategeryModel> mData;

    public CategoryMenuAdapter(Activity activity, ArrayList<CategeryModel> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView have no such check and assume a non-null
        // list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CategeryModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, but the name and image are set on every bind, so a reused row never
        // keeps the previous category's content.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_child_category_searchcategory, parent, false);
        }
        CategeryModel categeryModel = mData.get(position);
        ((TextView) convertView.findViewById(R.id.name_tv_item_child_category)).setText(categeryModel.getCatName());
        ImageLoader.getImageLoader(mActivity).loadImage(categeryModel.getCatImage(),
                (ImageView) convertView.findViewById(R.id.image_iv_item_child_category));
        return convertView;
    }
}
