/*
 * Binds a list of HotTagGroupBean items to brand grid cells that each show only an image, loaded
 * through ImageLoader. The constructor appends one extra item, so the grid always ends with a cell
 * that uses a bundled asset image and the first item's group URL.
 */
package com.miremex.ui.main_ui_fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.miremex.adapter.CommonBaseRecyclerAdapter;
import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.nfts.ImageLoader;

import java.util.List;

public class BrandAdapter extends CommonBaseRecyclerAdapter<HotTagGroupBean>
{
    public BrandAdapter(Context mContext, List<HotTagGroupBean> mDatas)
    {
        super(mContext, mDatas);
        // The list must hold at least one item, since get(0) throws on an empty list. The extra
        // item has empty text fields and only an image path, so it binds like any other cell.
        this.mDatas.add(new HotTagGroupBean(mDatas.get(0).getStrGroupUrl(),"","","","","file:///android_asset/icon_moretopic.png"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new BrandViewHolder(mLayoutInflater.inflate(R.layout.item_brand,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
        HotTagGroupBean hotTagGroupBean = mDatas.get(position);
        //加载图片
        final ImageLoader imageLoader = ImageLoader.getImageLoader(mContext);
        // Only the tag image is read from the bean, because a brand cell has no text views.
        imageLoader.loadImage(hotTagGroupBean.getStrTagImage(),brandViewHolder.imageView);
    }
}
