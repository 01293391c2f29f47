/*
 * Binds HotTagGroupBean items to category cells that show a name, a description and an image. As
 * in the brand grid, the constructor appends an extra item with empty name and description and a
 * bundled image. Binding picks one of two image views for each cell. Items with neither name nor
 * description use the alternate image view, and all others use the regular one beside the text.
 */
package com.miremex.ui.main_ui_fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miremex.adapter.CommonBaseRecyclerAdapter;
import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.nfts.ImageLoader;

import java.util.List;

public class CategoryAdapter extends CommonBaseRecyclerAdapter<HotTagGroupBean>{
    public CategoryAdapter(Context mContext, List<HotTagGroupBean> mDatas){
        super(mContext, mDatas);
        // The list must be non-empty, or get(0) throws. Because its name and description are
        // empty, the appended item always takes the alternate-image branch when bound.
        this.mDatas.add(new HotTagGroupBean(mDatas.get(0).getStrGroupUrl(),"","","","","file:///android_asset/icon_moretopic.png"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_category_searchandcategory, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        HotTagGroupBean hotTagGroupBean = mDatas.get(position);
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        categoryViewHolder.tagName_tv.setText(hotTagGroupBean.getStrTagName());
        categoryViewHolder.tagDes_tv.setText(hotTagGroupBean.getStrTagDes());
        //加载图片
        final ImageLoader imageLoader = ImageLoader.getImageLoader(mContext);
        imageLoader.loadImage(hotTagGroupBean.getStrTagImage(),categoryViewHolder.tagImage_iv);
        // Both views' visibility is set in each branch because holders are recycled. Without this,
        // a reused cell would keep the previous item's choice; for example, a text cell bound
        // after the trailing cell would keep its regular image hidden.
        if(TextUtils.isEmpty(hotTagGroupBean.getStrTagName())&&TextUtils.isEmpty(hotTagGroupBean.getStrTagDes())){
            ImageLoader.getImageLoader(mContext).loadImage(hotTagGroupBean.getStrTagImage(),categoryViewHolder.tagImage_all_iv);
            categoryViewHolder.tagImage_all_iv.setVisibility(View.VISIBLE);
            categoryViewHolder.tagImage_iv.setVisibility(View.GONE);
        }else {
            categoryViewHolder.tagImage_all_iv.setVisibility(View.GONE);
            categoryViewHolder.tagImage_iv.setVisibility(View.VISIBLE);
        }

    }
}
