/*
 * Renders a list of tag groups, each row a coloured title above a nested grid of tags. For each
 * row, the bind step builds the title from the group's name and English name and copies the
 * group's tags. It then attaches a 3-column CategoryAdapter when the show type is 1, or a 4-column
 * BrandAdapter otherwise. Clicks in the nested grid are resolved against that copy and passed,
 * with the inner position, to the listener set through setOnItemClickListener.
 */
package com.miremex.ui.main_ui_fragment.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.miremex.adapter.CommonBaseRecyclerAdapter;
import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.bean.search.HotTagGroupListBean;
import com.miremex.library.DensityUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.view.recyclerview.ScrollViewGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchAndCategoryAdapter extends RecyclerView.Adapter
{
    private List<HotTagGroupListBean> mDatas;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * These values match what getiShowType returns: 1 selects three columns, and 2 or any other
     * value selects four.
     */
    private final int ViewType_4 = 2;
    private final int ViewType_3 = 1;
    private OnItemClickListener onItemClickListener;


    public SearchAndCategoryAdapter(List<HotTagGroupListBean> mDatas, Context context)
    {
        this.mDatas = mDatas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mLayoutInflater.inflate(R.layout.item_searchandcategory, parent, false);
        RecyclerView.ViewHolder viewHolder = new SearchAndCategoryViewHolder(view);
        // Every branch builds the same holder type from the same layout, so the view type does not
        // change what is created.
        switch (viewType){
            case ViewType_3:
                viewHolder=  new SearchAndCategoryViewHolder(view);
                break;
            case ViewType_4:
                viewHolder=  new SearchAndCategoryViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        SearchAndCategoryViewHolder searchAndCategoryViewHolder = (SearchAndCategoryViewHolder) holder;
        HotTagGroupListBean hotTagGroupListBean = mDatas.get(position);
        // Cleared first because the title is built with append and holders are recycled; without
        // this, a reused row would show the previous title followed by the new one.
        searchAndCategoryViewHolder.categoryTitle_tv.setText("");
        SpannableString GroupNamespanString = new SpannableString(hotTagGroupListBean.getStrGroupName());
        // The leading space separates the two parts. For example, name "A" and English name "B"
        // give the title "A B", with "A" in one grey and " B" in the other.
        SpannableString GroupEngNamespanString = new SpannableString(" "+hotTagGroupListBean.getStrGroupEngName());
        ForegroundColorSpan span_miremex_grey = new ForegroundColorSpan(mContext.getResources().getColor(R.color.miremex_grey));
        ForegroundColorSpan span_categoryeng_tv_gray = new ForegroundColorSpan(mContext.getResources().getColor(R.color.categoryeng_tv_gray));
        GroupNamespanString.setSpan(span_miremex_grey,0,hotTagGroupListBean.getStrGroupName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        GroupEngNamespanString.setSpan(span_categoryeng_tv_gray,0,(" "+hotTagGroupListBean.getStrGroupEngName()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchAndCategoryViewHolder.categoryTitle_tv.append(GroupNamespanString);
        searchAndCategoryViewHolder.categoryTitle_tv.append(GroupEngNamespanString);
        // A copy for this bind, as the inner adapter appends its trailing cell to the list it gets.
        final ArrayList<HotTagGroupBean> hotTagGroupBeanArrayList = new ArrayList<>(hotTagGroupListBean.getListHotTag());
        //区分3、4列
        int colNum;
        CommonBaseRecyclerAdapter<HotTagGroupBean> adapter;
        // Show type 1 gives a 3-column CategoryAdapter, and any other value gives a 4-column
        // BrandAdapter.
        if(hotTagGroupListBean.getiShowType()==ViewType_3){
            colNum=3;
            adapter = new CategoryAdapter(mContext,hotTagGroupBeanArrayList);
        }else{
            colNum=4;
            adapter = new BrandAdapter(mContext,hotTagGroupBeanArrayList);
            LinearLayout.LayoutParams titlelayoutParams = (LinearLayout.LayoutParams) searchAndCategoryViewHolder.categoryTitle_tv.getLayoutParams();
            // The 10dp top margin is converted to pixels and written into the title's existing
            // layout params.
            titlelayoutParams.setMargins(0, DensityUtil.dip2px(mContext,10),0,0);
        }
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, colNum);

        // This manager, with the same column count, is the one attached to the nested list.
        final ScrollViewGridLayoutManager scrollViewGridLayoutManager = new ScrollViewGridLayoutManager(mContext, colNum);

        searchAndCategoryViewHolder.recyclerView.setLayoutManager(scrollViewGridLayoutManager);
        searchAndCategoryViewHolder.recyclerView.setAdapter(adapter);
        // A new inner adapter and listener are created on every bind, so each click closure holds
        // only this row's copied list.
        adapter.setOnItemClickListener(new CommonBaseRecyclerAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int position){
                // The position comes from the inner adapter, so it is an index into this group's
                // grid, not the outer row position.
                HotTagGroupBean hotTagGroupBean = hotTagGroupBeanArrayList.get(position);
        // With no listener set, clicks are silently dropped.
        if(onItemClickListener!=null) {
            onItemClickListener.onItemClick(position, hotTagGroupBean);
        }
            }
        });
    }

    @Override
    public int getItemViewType(int position)
    {
        HotTagGroupListBean hotTagGroupListBean = mDatas.get(position);
        // Returning the show type lets RecyclerView keep 3-column and 4-column rows in separate
        // recycling pools.
        return hotTagGroupListBean.getiShowType();
    }

    @Override
    public int getItemCount()
    {
        // A null list is treated as empty, giving zero rows.
        return mDatas==null?0:mDatas.size();
    }
    /**
     * Receives the tapped cell's position within its group's grid, together with the bean at that
     * position.
     */
    public interface OnItemClickListener{
        void onItemClick(int position, HotTagGroupBean hotTagGroupBean);
    }

}
