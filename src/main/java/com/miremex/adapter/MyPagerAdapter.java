package com.miremex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.Arrays;
import java.util.List;

/**
 * Pager of fixed fragments with a title per page (read by the tab strips). Titles pair with the
 * fragments by index. viewPager is the pager the caller sets this adapter on.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, ViewPager viewPager, String[] titles) {
        this(fm, fragments, viewPager, Arrays.asList(titles));
    }

    protected MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, ViewPager viewPager, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
