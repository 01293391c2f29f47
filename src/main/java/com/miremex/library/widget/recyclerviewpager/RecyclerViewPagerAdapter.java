/*
 * Hands view creation, binding and view types to the wrapped adapter, but reports LOOPS times its
 * item count and maps each pager position back with a modulo. Any change the wrapped adapter
 * signals is passed on as a full data-set change, because one wrapped item sits at many pager
 * positions. The pager is read only to learn which way its layout manager scrolls.
 */
package com.miremex.library.widget.recyclerviewpager;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps a page adapter for RecyclerViewPager: every page fills the pager, and the pages repeat
 * (position modulo the wrapped count) so the pager can keep moving forward.
 */
public class RecyclerViewPagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** How many times the wrapped pages are repeated. */
    private static final int LOOPS = 10000;

    private final RecyclerViewPager viewPager;
    private final RecyclerView.Adapter<VH> adapter;

    public RecyclerViewPagerAdapter(RecyclerViewPager viewPager, RecyclerView.Adapter<VH> adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Each item is stretched along the pager's scroll axis so it fills a whole page: the width
        // for a horizontally scrolling layout manager, otherwise the height. Missing params start
        // as MATCH_PARENT in both directions.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (viewPager.getLayoutManager() != null && viewPager.getLayoutManager().canScrollHorizontally()) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        holder.itemView.setLayoutParams(lp);
        // With 3 wrapped pages the pager has 30000 positions, and position 7 binds page 7 % 3 = 1.
        // An empty wrapped adapter makes the count 0, so binding, and this modulo, never run.
        adapter.onBindViewHolder(holder, position % adapter.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position % adapter.getItemCount());
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() * LOOPS;
    }
}
