/*
 * Looks up the image, name and price views of one recommended-product cell once, when the holder
 * is created, so binding does not search the view tree again. The fields are package-private, so
 * code in this package reads them directly.
 */
package com.miremex.ui.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.meiyahaitao.android.R;

/**
 * 专题推荐商品格（item_topicview_header_commodity）
 */
public class TopicViewHolder extends RecyclerView.ViewHolder {

    ImageView commodityImageView;
    TextView commodityName_tv;
    TextView commodityPrice_tv;

    public TopicViewHolder(View itemView) {
        super(itemView);
        commodityImageView = (ImageView) itemView.findViewById(R.id.image_iv_topicview_header_commodity);
        commodityName_tv = (TextView) itemView.findViewById(R.id.name_tv_topicview_header_commodity);
        commodityPrice_tv = (TextView) itemView.findViewById(R.id.price_tv_topicview_header_commodity);
    }
}
