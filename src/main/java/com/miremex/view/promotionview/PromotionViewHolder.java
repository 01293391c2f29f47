/*
 * Holds a promotion page item's image view, looked up once when the holder is created so binding
 * can load images into it directly.
 */
package com.miremex.view.promotionview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.miremex.meiyahaitao.android.R;

public class PromotionViewHolder extends RecyclerView.ViewHolder {
    public ImageView promotionImageView;
    public PromotionViewHolder(View itemView) {
        super(itemView);
        promotionImageView = (ImageView) itemView.findViewById(R.id.imageview_promotionview);
    }
}
