/*
 * Shows the selected tags followed by one extra placeholder row. Rows 0 to size-1 map to mData,
 * and clicking one hands its position to the listener. The adapter only reports clicks; any
 * removal happens in the listener. The last row instead triggers onPlaceHolderViewClick.
 */
package com.miremex.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.meiyahaitao.android.R;

import java.util.List;

/**
 * 搜索结果页顶部的已选标签（横向）：点标签即移除，末尾的占位格点击打开输入
 */
public class SearchKeyWordTagAdapter extends RecyclerView.Adapter<SearchKeyWordTagAdapter.TagViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onPlaceHolderViewClick();
    }

    private LayoutInflater inflater;
    private List<HotTagGroupBean> mData;
    private OnItemClickListener onItemClickListener;

    public SearchKeyWordTagAdapter(Context context, List<HotTagGroupBean> data) {
        inflater = LayoutInflater.from(context);
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(inflater.inflate(R.layout.item_search_keyword_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final TagViewHolder holder, int position) {
        // Example: with two tags there are three rows, and position 2 is the placeholder.
        final boolean isPlaceHolder = position == mData.size();
        holder.tag_tv.setText(isPlaceHolder ? "+ 添加筛选" : mData.get(position).getStrFullTagName() + " ×");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                // isPlaceHolder is fixed at bind time, while tag rows look up their position at
                // click time.
                if (isPlaceHolder) {
                    onItemClickListener.onPlaceHolderViewClick();
                } else {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra row is the placeholder, so an empty list still shows one row.
        return mData.size() + 1;
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tag_tv;

        TagViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must be a TextView for this cast.
            tag_tv = (TextView) itemView;
        }
    }
}
