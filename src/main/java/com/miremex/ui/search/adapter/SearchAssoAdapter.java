/*
 * Flattens a list of tag groups into one suggestion list. The constructor walks the groups once
 * and fills two parallel lists, tags and groupNames, where entry i holds a tag and the name of the
 * group it came from. Binding reads both lists at the same index, and a click reports the tag at
 * the clicked row.
 */
package com.miremex.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.bean.search.HotTagGroupListBean;
import com.miremex.meiyahaitao.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联想：把联想到的各标签组（分类、品牌、商城…）的标签逐行列出，行尾注明所属组
 */
public class SearchAssoAdapter extends RecyclerView.Adapter<SearchAssoAdapter.AssoViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, HotTagGroupBean hotTagGroupBean);
    }

    private LayoutInflater inflater;
    /**
     * Same length and order as groupNames.
     */
    private List<HotTagGroupBean> tags = new ArrayList<>();
    private List<String> groupNames = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public SearchAssoAdapter(Context context, ArrayList<HotTagGroupListBean> groups) {
        inflater = LayoutInflater.from(context);
        for (HotTagGroupListBean group : groups) {
            // Groups without a tag list add no rows.
            if (group.getListHotTag() != null) {
                for (HotTagGroupBean tag : group.getListHotTag()) {
                    // The result page sorts tags by group url, so each tag carries its group's.
                    if (TextUtils.isEmpty(tag.getStrGroupUrl())) {
                        // This changes the passed-in bean itself; a tag that already has a group
                        // url keeps it.
                        tag.setStrGroupUrl(group.getStrGroupUrl());
                    }
                    tags.add(tag);
                    // Example: group A with two tags and group B with one give three rows, and the
                    // third is labelled with B's name.
                    groupNames.add(group.getStrGroupName());
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public AssoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssoViewHolder(inflater.inflate(R.layout.item_search_asso, parent, false));
    }

    @Override
    public void onBindViewHolder(final AssoViewHolder holder, int position) {
        holder.name_tv.setText(tags.get(position).getStrFullTagName());
        holder.group_tv.setText(groupNames.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it follows
                // the row if the list shifts.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(pos, tags.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class AssoViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv, group_tv;

        AssoViewHolder(View itemView) {
            super(itemView);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv_item_search_asso);
            group_tv = (TextView) itemView.findViewById(R.id.group_tv_item_search_asso);
        }
    }
}
