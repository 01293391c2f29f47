/*
 * Holds the single image view of a brand cell, looked up once when the holder is created so that
 * each bind can set the image directly.
 */
package com.miremex.ui.main_ui_fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.miremex.meiyahaitao.android.R;

public class BrandViewHolder extends RecyclerView.ViewHolder
{
    public ImageView imageView;
    public BrandViewHolder(View itemView)
    {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.brand_iv_item_brand);
    }
}
