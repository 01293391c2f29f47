/*
 * Maps a legacy keyword extra onto the tag extras of the inherited result screen.
 */
package com.miremex.ui.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.miremex.bean.search.HotTagGroupBean;

/**
 * 关键词搜索结果（旧入口，参数 keyword）：把关键词作为关键词标签交给 SearchResultActivityV2 显示
 */
public class SearchResult2Activity extends SearchResultActivityV2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            getIntent().putExtra(GROUPURL, HotTagGroupBean.TagType.KeyWord.name());
            getIntent().putExtra(TAGURL, keyword);
            getIntent().putExtra(TAGNAME, keyword);
            getIntent().putExtra(TAGFULLNAME, keyword);
        }
        // The extras are written before super.onCreate so the inherited setup already finds them;
        // with no keyword the intent passes through unchanged.
        super.onCreate(savedInstanceState);
    }
}
