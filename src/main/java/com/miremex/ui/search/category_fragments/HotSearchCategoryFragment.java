/*
 * Shows the tags of the hot tag groups in a three-column grid and opens search results for the
 * tapped tag. onCreateView builds the grid and its adapter over the shared tags list, then starts
 * loadData. The network callback refills that same list with the tags of every group that
 * acceptGroup keeps, skips tags without a url, and then notifies the adapter. Subclasses change
 * which groups appear by overriding acceptGroup only, as MartSearchCategoryFragment does.
 */
package com.miremex.ui.search.category_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.bean.search.HotTagGroupListBean;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;
import com.miremex.util.nfts.net.GetHotTagGroupNetData;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门筛选：热门标签组（分类、品牌、关键词）里的标签，三列排列，点击查看搜索结果
 */
public class HotSearchCategoryFragment extends Fragment {

    /**
     * Shared by the adapter and the click handler; it is cleared and refilled in place, never
     * replaced, so both keep seeing the same instance.
     */
    private List<HotTagGroupBean> tags = new ArrayList<>();
    private BaseCommonAdapter<HotTagGroupBean> adapter;

    /**
     * Which tag groups this page shows: every group but the malls.
     */
    protected boolean acceptGroup(HotTagGroupListBean group) {
        // The group url is compared against the enum constant's name, so a group whose url is null
        // still passes this test.
        return !HotTagGroupBean.TagType.MallUrl.name().equals(group.getStrGroupUrl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(3);
        adapter = new BaseCommonAdapter<HotTagGroupBean>(getActivity(), tags, R.layout.item_child_category_searchcategory) {
            @Override
            protected void convert(CommonViewHolder commonViewHolder, HotTagGroupBean tag) {
                // Each cell shows the tag's full name and its network image.
                commonViewHolder.setText(R.id.name_tv_item_child_category, tag.getStrFullTagName())
                        .setNetImage(R.id.image_iv_item_child_category, tag.getStrTagImage());
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes tags directly, which holds because the adapter was built over
                // this same list.
                UIHelper.showSearchResultV2(getActivity(), tags.get(position));
            }
        });
        // Runs after the adapter exists, because the success callback calls notifyDataSetChanged
        // on it.
        loadData();
        return gridView;
    }

    private void loadData() {
        GetHotTagGroupNetData getHotTagGroupNetData = new GetHotTagGroupNetData(getActivity());
        getHotTagGroupNetData.setOnRefreshListDataListener(new OnRefreshListDataListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onRefreshListDataSuccess(Object o) {
                // Clearing first makes a repeated load replace the grid's contents instead of
                // appending to them.
                tags.clear();
                // Unchecked cast: the success object is taken to be a List of HotTagGroupListBean.
                for (HotTagGroupListBean group : (List<HotTagGroupListBean>) o) {
                    // Groups whose tag list is null are skipped rather than iterated.
                    if (acceptGroup(group) && group.getListHotTag() != null) {
                        for (HotTagGroupBean tag : group.getListHotTag()) {
                            // Cells without a tag url are the "all" entries of a group.
                            if (!TextUtils.isEmpty(tag.getStrTagUrl())) {
                                tags.add(tag);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRefreshListDataEmpty() {
            }

            @Override
            public void onRefreshListDataTimeOut() {
                // The fragment may already be detached when the timeout arrives, and then
                // getActivity() returns null.
                if (getActivity() != null) {
                    UIHelper.showToast(getActivity(), "貌似网络不给力");
                }
            }
        });
        getHotTagGroupNetData.refreshData();
    }
}
