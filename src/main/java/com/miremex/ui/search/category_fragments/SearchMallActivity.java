/*
 * Hosts MartSearchCategoryFragment under a white bar titled "全部商城".
 */
package com.miremex.ui.search.category_fragments;

import android.os.Bundle;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;

/**
 * 全部商城：显示商城标签组中的所有商城，点击查看该商城的搜索结果
 */
public class SearchMallActivity extends BackBnBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_search_mall);
        changeBarTheme(WHITE);
        setTitle("全部商城");
        // Added only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_search_mall, new MartSearchCategoryFragment()).commit();
        }
    }
}
