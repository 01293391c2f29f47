/*
 * Builds the main pager screen, with two tabbed pages: a grid page and a list page. onCreateView
 * inflates the layout, runs the ButterKnife injection and keeps the host as a MainActivity.
 * onViewCreated then creates the page fragments before initViews hands them to a MyPagerAdapter.
 * That adapter drives the MyViewPager and the PagerSlidingTabStrip. onResume and onPause report
 * the start and end of the page to EventUtil.
 */
package com.miremex.ui.main_ui_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miremex.adapter.MyPagerAdapter;
import com.miremex.e_base.LazyFragment;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.main_fragment_pages.HomeShowGridViewFragment;
import com.miremex.ui.main_fragment_pages.HomeShowListViewFragment;
import com.miremex.util.EventUtil;
import com.miremex.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainPagerFragmentV2 extends LazyFragment {
    private final String TAG = MainPagerFragmentV2.class.getSimpleName();
    FragmentManager fm;
    private MyViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private MainActivity mainActivity;

    private List<Fragment> fragments;
    /**
     * Tab titles, matched by index to the fragments list: the first title labels the grid page and
     * the second labels the list page.
     */
    private final String[] TITLES = { "推荐", "海淘" };

    public void onResume() {
        super.onResume();
        EventUtil.onPageStart(getActivity(), this);
    }

    public void onPause() {
        super.onPause();
        EventUtil.onPageEnd(getActivity(), this);
    }

    public MainPagerFragmentV2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_pager_v2, null);
        // Runs MainPagerFragmentV2$$ViewInjector, which attaches the debounced click on
        // sub_bn_mainpager that calls sub().
        ButterKnife.inject(this, view);
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initDatas must run first, because initViews passes the fragments list to the pager
        // adapter.
        initDatas();
        initViews(view);
    }

    private void initDatas() {
        fragments = new ArrayList<>();
        fragments.add(new HomeShowGridViewFragment());
        fragments.add(new HomeShowListViewFragment());
    }

    private void initViews(View view) {
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tab_main);
        viewPager = (MyViewPager) view.findViewById(R.id.viewpager_main);
        // Pages are managed by this fragment's child FragmentManager, so they are kept and restored
        // with this fragment.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, viewPager, TITLES);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setTextSize(16);
        tabStrip.setTextColorResource(com.miremex.library.R.color.white);
        tabStrip.setShouldWrapIndicatorWidth(true);
        // Called after setAdapter so that the strip can build its tabs from the pager's adapter
        // and titles.
        tabStrip.setViewPager(viewPager);

        // The strip forwards the pager's page events to this listener, and each of the three
        // callbacks does nothing.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns null until onViewCreated has run initViews.
     */
    public MyViewPager getViewPager() {
        return viewPager;
    }

    @OnClick(R.id.sub_bn_mainpager)
    void sub() {
    }
}
