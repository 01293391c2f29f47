package com.miremex.ui.search.category_fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.miremex.adapter.MyPagerAdapter;

import java.util.List;

/**
 * Titled fragment pager for the tab strip of the category search page; MyPagerAdapter with the
 * titles given as a list.
 */
public class TabsTripPagerAdapter extends MyPagerAdapter {

    public TabsTripPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, viewPager, titles);
    }
}
