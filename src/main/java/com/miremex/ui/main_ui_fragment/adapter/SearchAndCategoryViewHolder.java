/*
 * Holds a tag group row's title text view and its nested NftsRecyclerView, both looked up once
 * from the row layout. The adapter sets the nested list's layout manager and adapter again on
 * every bind.
 */
package com.miremex.ui.main_ui_fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miremex.meiyahaitao.android.R;
import com.miremex.view.NftsRecyclerView;

public class SearchAndCategoryViewHolder extends RecyclerView.ViewHolder
{
    public TextView categoryTitle_tv;
    public NftsRecyclerView recyclerView;
    public SearchAndCategoryViewHolder(View itemView)
    {
        super(itemView);
        categoryTitle_tv= (TextView) itemView.findViewById(R.id.title_tv_item_searchandcategory);
        recyclerView= (NftsRecyclerView) itemView.findViewById(R.id.recyclerview_item_searchandcategory);
    }
}
