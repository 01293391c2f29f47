/*
 * Binds the tab strip and view pager of an InfoReviewActivity to its fields, and sends clicks on
 * the back button to its back() method through a debouncing listener. inject must run after the
 * layout is set, because each findRequiredView call fails when its ID is absent. reset clears only
 * the two view fields and leaves the click listener on the view.
 */
package com.miremex.ui.info_detail;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.meiyahaitao.android.R;

public class InfoReviewActivity$$ViewInjector<T extends InfoReviewActivity> implements ButterKnife.Injector<T>{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.tabstrip_inforeviewactivity, "field 'tabStrip'");
      target.tabStrip = finder.castView(view, R.id.tabstrip_inforeviewactivity, "field 'tabStrip'");
      view = finder.findRequiredView(source, R.id.viewpager_inforeviewactivity, "field 'viewPager'");
      target.viewPager = finder.castView(view, R.id.viewpager_inforeviewactivity, "field 'viewPager'");
      view = finder.findRequiredView(source, R.id.back_bn_inforeviewactivity, "method 'back'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.back();
          }
        });
    }

    @Override public void reset(T target) {
      target.tabStrip = null;
      target.viewPager = null;
    }
  }
