/*
 * Narrows the parent's grid to the mall group only, by inverting its acceptGroup test; loading,
 * layout and clicks are all inherited.
 */
package com.miremex.ui.search.category_fragments;

import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.bean.search.HotTagGroupListBean;

/**
 * 商城筛选：只显示商城标签组里的商城
 */
public class MartSearchCategoryFragment extends HotSearchCategoryFragment {

    @Override
    protected boolean acceptGroup(HotTagGroupListBean group) {
        return HotTagGroupBean.TagType.MallUrl.name().equals(group.getStrGroupUrl());
    }
}
