/*
 * Binds the fragment's top bar, publish button and anchor view from the inflated layout by id, and
 * sets those fields back to null on reset.
 */
package com.miremex.ui.shareorder.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;
import com.miremex.view.topbar.BybTopbarCompat;

public class ShareOrderMainFragment$$ViewInjector<T extends ShareOrderMainFragment > implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the field when the id is absent, so the
		// layout must contain all three views.
		view = finder.findRequiredView(source, R.id.miremex_topbar, "field 'topbar'");
		target.topbar = finder.castView(view, R.id.miremex_topbar, "field 'topbar'");
		view = finder.findRequiredView(source, R.id.ib_publish_shareOrder, "field 'btnPublish'");
		target.btnPublish = finder.castView(view, R.id.ib_publish_shareOrder, "field 'btnPublish'");


		view = finder.findRequiredView(source, R.id.anchorview, "field 'anchorView'");
		target.anchorView = view;
	}

	@Override public void reset(T target) {
		target.topbar = null;
		target.btnPublish = null;
		
		target.anchorView = null;
	}
}
