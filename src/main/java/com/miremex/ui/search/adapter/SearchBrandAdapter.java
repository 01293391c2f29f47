/*
 * Shows brands in the order of the given list, with a letter header only on the first brand of
 * each letter. letter2FirstPos must map each letter to the list index of its first brand, so it
 * has to be built from the same list in the same order. A click turns the brand into a
 * BrandUrl-type HotTagGroupBean for the listener.
 */
package com.miremex.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miremex.bean.search.BrandBean;
import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.meiyahaitao.android.R;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 全部品牌列表：按首字母分组，每组第一个品牌上方显示字母；点击品牌回调对应的品牌标签
 */
public class SearchBrandAdapter extends RecyclerView.Adapter<SearchBrandAdapter.BrandViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, HotTagGroupBean hotTagGroupBean);
    }

    private List<BrandBean> mData;
    private LinkedHashMap<String, Integer> letter2FirstPos;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public SearchBrandAdapter(List<BrandBean> data, LinkedHashMap<String, Integer> letter2FirstPos, Context context) {
        mData = data;
        this.letter2FirstPos = letter2FirstPos;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(final BrandViewHolder holder, int position) {
        final BrandBean brandBean = mData.get(position);
        // Example: with brands under A at 0 and 1 and under B at 2, the map A to 0 and B to 2
        // shows the letter on rows 0 and 2 only.
        Integer firstPos = letter2FirstPos.get(brandBean.getBrandLetter());
        // The null check comes first because comparing a null Integer with the int position would
        // unbox it and throw; visibility is set on every bind because holders are recycled.
        holder.letter_tv.setVisibility(firstPos != null && firstPos == position ? View.VISIBLE : View.GONE);
        holder.letter_tv.setText(brandBean.getBrandLetter());
        holder.name_tv.setText(brandBean.getBrandName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // A new tag is built on each click from the brand's url and two names, with
                    // the last two fields empty.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), new HotTagGroupBean(
                            HotTagGroupBean.TagType.BrandUrl.name(), brandBean.getBrandUrl(), brandBean.getBrandName(),
                            brandBean.getBrandEngName(), "", ""));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class BrandViewHolder extends RecyclerView.ViewHolder {
        TextView letter_tv, name_tv;

        BrandViewHolder(View itemView) {
            super(itemView);
            letter_tv = (TextView) itemView.findViewById(R.id.letter_tv_item_search_brand);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv_item_search_brand);
        }
    }
}
