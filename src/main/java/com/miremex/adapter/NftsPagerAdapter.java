package com.miremex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Titled fragment pager of the activity screens; the same as MyPagerAdapter.
 */
public class NftsPagerAdapter extends MyPagerAdapter {

    public NftsPagerAdapter(FragmentManager fm, List<Fragment> fragments, ViewPager viewPager, String[] titles) {
        super(fm, fragments, viewPager, titles);
    }
}
