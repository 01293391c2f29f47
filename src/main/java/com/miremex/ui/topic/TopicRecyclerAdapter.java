/*
 * Shows up to eight recommended items of a topic in a RecyclerView, with a "more" tile built from
 * a bundled asset image. The constructor inserts that tile into the list it receives.
 * onBindViewHolder loads each image and text and forwards taps to an optional listener, and
 * getItemCount caps the count at eight.
 */
package com.miremex.ui.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miremex.bean.Special.listRecommendInfo;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.ImageUrlUtil;
import com.miremex.util.nfts.ImageLoader;

import java.util.List;

public class TopicRecyclerAdapter extends RecyclerView.Adapter<TopicViewHolder> {

    String loadMoreImageUrl = "file:///android_asset/icon_moretopic.png";

    private Context mContext;
    private List<listRecommendInfo> mData;
    private LayoutInflater inflater;

    private OnClickTopicRecyclerListener onClickTopicRecyclerListener = null;
    public TopicRecyclerAdapter(Context context,List<listRecommendInfo> listData){

        mContext = context;
        // The list is kept by reference, so the tile is added to the caller's own list.
        mData = listData;
        inflater = LayoutInflater.from(context);
        // a "more" item is shown as the last of at most 8 items
        listRecommendInfo listRecommendInfo = new listRecommendInfo();
        listRecommendInfo.setStrMainImage(loadMoreImageUrl);
        // With 10 items, the tile goes to index 7 and becomes the eighth visible item; with 5
        // items, it is appended as the sixth. With exactly 8, the original eighth item moves to
        // index 8 and is no longer shown.
        if(mData.size() >= 8){
            mData.add(7,listRecommendInfo);
        }else{
            mData.add(listRecommendInfo);
        }
    }

    public void setOnClickTopicRecyclerListener(OnClickTopicRecyclerListener listener){
        onClickTopicRecyclerListener = listener;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =inflater.inflate(R.layout.item_topicview_header_commodity,parent,false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        final listRecommendInfo listRecommendInfo = mData.get(position);
        String imageUrl = listRecommendInfo.getStrMainImage();
        // The tile is recognised by its asset URL; every other image is swapped for its small-size
        // URL.
        if(!imageUrl.equals(loadMoreImageUrl)){
            imageUrl = ImageUrlUtil.getSmallImageUrl(listRecommendInfo.getStrMainImage());
        }
        ImageLoader.getImageLoader(mContext).loadImage(imageUrl,holder.commodityImageView);

        holder.commodityName_tv.setText(listRecommendInfo.getStrInfoTitle());
        holder.commodityPrice_tv.setText(listRecommendInfo.getStrCommodityPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener is set.
                if(onClickTopicRecyclerListener != null){
                    onClickTopicRecyclerListener.onItemClick(listRecommendInfo);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size()>=8?8:mData.size();
    }
}
