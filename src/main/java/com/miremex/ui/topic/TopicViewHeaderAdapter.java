/*
 * Lists topics, one row each: a full-width banner image whose height is 0.6 of the screen width,
 * above a horizontal RecyclerView of the topic's recommended products. Taps on the banner and on
 * product cells go to a single OnItemClickListener, together with the row's Special, so the
 * listener knows which topic they came from. Rows are reused through convertView, but a fresh
 * TopicRecyclerAdapter is built and attached on every getView call.
 */
package com.miremex.ui.topic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miremex.bean.Special.Special;
import com.miremex.bean.Special.listRecommendInfo;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.nfts.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页专题块：每个专题一行，上面是专题大图（屏宽的0.6高），下面是横向滑动的推荐商品（最后一格为"更多"）
 */
public class TopicViewHeaderAdapter extends BaseAdapter {

    /**
     * Neither callback runs while no listener is set.
     */
    public interface OnItemClickListener {
        /**
         * @param listRecommendInfo 点击的推荐商品；"更多"格的 iInfoID 为 0
         */
        void onItemClick(Special special, listRecommendInfo listRecommendInfo);

        void onTopicImageClick(Special special);
    }

    private List<Special> mData;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public TopicViewHeaderAdapter(List<Special> data, Context context) {
        mData = data;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Special getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the ID, so an ID follows a row's place in mData, not the Special in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout manager is set only when a row is inflated; a reused row keeps its horizontal
        // manager and only gets a new adapter below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_topic_view_header, parent, false);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerview_item_topic_view_header);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        final Special special = mData.get(position);
        ImageView image_iv = (ImageView) convertView.findViewById(R.id.image_iv_item_topic_view_header);
        // Recomputed on every call; for example, a 1080-pixel-wide screen gives a 648-pixel-high
        // image.
        image_iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (0.6 * mContext.getResources().getDisplayMetrics().widthPixels)));
        ImageLoader.getImageLoader(mContext).loadImage(special.getStrSpecialImage(), image_iv);
        // A new listener per call captures this row's special and replaces the one left from the
        // row's previous use.
        image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onTopicImageClick(special);
                }
            }
        });

        // TopicRecyclerAdapter adds its "more" cell to the list it gets, so it gets a copy.
        List<listRecommendInfo> recommendList = new ArrayList<>();
        // A null list gives an empty copy, so the adapter always receives a list.
        if (special.getListRecommendInfo() != null) {
            recommendList.addAll(special.getListRecommendInfo());
        }
        TopicRecyclerAdapter recyclerAdapter = new TopicRecyclerAdapter(mContext, recommendList);
        recyclerAdapter.setOnClickTopicRecyclerListener(new OnClickTopicRecyclerListener() {
            @Override
            public void onItemClick(listRecommendInfo listRecommendInfo) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(special, listRecommendInfo);
                }
            }
        });
        ((RecyclerView) convertView.findViewById(R.id.recyclerview_item_topic_view_header)).setAdapter(recyclerAdapter);
        return convertView;
    }
}
