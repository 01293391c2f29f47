/*
 * Connects the sub_bn_mainpager view of a MainPagerFragmentV2 to its sub() method. inject looks
 * the view up as required and installs a debouncing click listener that calls target.sub(). reset
 * has nothing to clear, because no view is stored in a field.
 */
package com.miremex.ui.main_ui_fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miremex.meiyahaitao.android.R;

public class MainPagerFragmentV2$$ViewInjector<T extends MainPagerFragmentV2> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sub_bn_mainpager, "method 'sub'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sub();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
