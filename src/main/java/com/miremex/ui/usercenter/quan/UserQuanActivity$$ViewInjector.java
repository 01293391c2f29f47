/*
 * Binds the coupon list screen's tab strip by id onto tabStrip in inject, and clears that field in
 * reset so the activity drops its reference to the view.
 */
package com.miremex.ui.usercenter.quan;

import android.view.View;

import butterknife.ButterKnife;

import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.meiyahaitao.android.R;

public class UserQuanActivity$$ViewInjector<T extends com.miremex.ui.usercenter.quan.UserQuanActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tab_strip_userquan, "field 'tabStrip'");
		target.tabStrip = finder.castView(view, R.id.tab_strip_userquan, "field 'tabStrip'");
	}

	@Override
	public void reset(T target) {
		target.tabStrip = null;
	}
}
