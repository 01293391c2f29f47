/*
 * Binds MyShareCommodityActivity's tabStrip and viewPager fields to their layout views by ID in
 * inject, and clears them in reset. findRequiredView fails if an ID is missing from the layout,
 * and castView checks each view's type before assigning it.
 */
package com.miremex.ui.usercenter.shareorder;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.meiyahaitao.android.R;

public class MyShareCommodityActivity$$ViewInjector<T extends com.miremex.ui.usercenter.shareorder.MyShareCommodityActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tab_mysharecommodity, "field 'tabStrip'");
    target.tabStrip = (PagerSlidingTabStrip) finder.castView(view, R.id.tab_mysharecommodity, "field 'tabStrip'");
    view = (View) finder.findRequiredView(source, R.id.viewpager_mysharecommodity, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewpager_mysharecommodity, "field 'viewPager'");
  }

  /**
   * Setting both fields to null drops the references to the views.
   */
  @Override public void reset(T target) {
    target.tabStrip = null;
    target.viewPager = null;
  }
}
