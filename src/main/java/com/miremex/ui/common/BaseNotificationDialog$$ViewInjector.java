/*
 * Binds the dialog's two image views by resource id from the inflated view, and clears them again.
 * inject must run before the dialog reads mainImageView or close_iv, and reset drops both
 * references.
 */
package com.miremex.ui.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;

public class BaseNotificationDialog$$ViewInjector<T extends BaseNotificationDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a layout without either image cannot be bound silently.
    view = finder.findRequiredView(source, R.id.imageview_notification_dialog, "field 'mainImageView'");
    target.mainImageView = finder.castView(view, R.id.imageview_notification_dialog, "field 'mainImageView'");
    view = finder.findRequiredView(source, R.id.close_iv_notification_dialog, "field 'close_iv'");
    target.close_iv = finder.castView(view, R.id.close_iv_notification_dialog, "field 'close_iv'");
  }

  @Override public void reset(T target) {
    target.mainImageView = null;
    target.close_iv = null;
  }
}
