/*
 * Looks up the four views of a category cell once, when the holder is created: the name and
 * description text views, and two image views, of which the bind step shows only one at a time.
 */
package com.miremex.ui.main_ui_fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.meiyahaitao.android.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder
{
    public TextView tagName_tv;
    public TextView tagDes_tv;
    public ImageView tagImage_iv;
    public ImageView tagImage_all_iv;
    public CategoryViewHolder(View itemView)
    {
        super(itemView);
        tagName_tv= (TextView) itemView.findViewById(R.id.tagname_tv_category_item);
        tagDes_tv= (TextView) itemView.findViewById(R.id.tagdes_tv_category_item);
        tagImage_iv= (ImageView) itemView.findViewById(R.id.tagimage_iv_category_item);
        tagImage_all_iv= (ImageView) itemView.findViewById(R.id.tagimage_all_iv_category_item);
    }
}
