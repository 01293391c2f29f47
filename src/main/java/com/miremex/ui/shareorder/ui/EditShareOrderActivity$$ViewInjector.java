/*
 * Looks up the four views that EditShareOrderActivity marks for injection by their layout ids in
 * the given source, casts each to its field's type and stores it on the target; reset nulls the
 * same four fields so the target stops holding them.
 */
package com.miremex.ui.shareorder.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;

public class EditShareOrderActivity$$ViewInjector<T extends EditShareOrderActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted field description is passed to the finder for its report if the id is absent;
		// btnReturn needs no cast because its field is a plain View.
		view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
		target.btnReturn = view;
		view = finder.findRequiredView(source, R.id.et, "field 'et'");
		target.et = (EditText) finder.castView(view, R.id.et, "field 'et'");
		view = finder.findRequiredView(source, R.id.gv_images, "field 'gv'");
		target.gv = (GridView) finder.castView(view, R.id.gv_images, "field 'gv'");
		view = finder.findRequiredView(source, R.id.tv_send, "field 'btnSend'");
		target.btnSend = (TextView) finder.castView(view, R.id.tv_send, "field 'btnSend'");
	}

	@Override public void reset(T target) {
		target.btnReturn = null;
		target.et = null;
		target.gv = null;
		target.btnSend = null;
	}
}
