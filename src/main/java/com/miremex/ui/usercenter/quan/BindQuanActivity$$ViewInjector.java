/*
 * Binds the coupon-binding screen's three views onto the activity's fields. inject looks up each
 * id in the given source and casts it to the field's type, and reset clears the same three fields
 * so the activity no longer holds the views.
 */
package com.miremex.ui.usercenter.quan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;

public class BindQuanActivity$$ViewInjector<T extends com.miremex.ui.usercenter.quan.BindQuanActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, with the quoted field description in its message, when the id is
		// absent from the layout, so every id here must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.quanma_et_bindquan, "field 'quanma_et'");
		target.quanma_et = finder.castView(view, R.id.quanma_et_bindquan, "field 'quanma_et'");
		view = finder.findRequiredView(source, R.id.cancel_bn_bindquan, "field 'cancel_bn'");
		target.cancel_bn = finder.castView(view, R.id.cancel_bn_bindquan, "field 'cancel_bn'");
		view = finder.findRequiredView(source, R.id.submit_bn_bindquan, "field 'submit_bn'");
		target.submit_bn = finder.castView(view, R.id.submit_bn_bindquan, "field 'submit_bn'");
	}

	@Override
	public void reset(T target) {
		target.quanma_et = null;
		target.cancel_bn = null;
		target.submit_bn = null;
	}
}
