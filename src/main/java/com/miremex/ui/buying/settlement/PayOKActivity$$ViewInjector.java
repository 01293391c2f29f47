/*
 * Binds the payment-success screen's two buttons and grid view to the activity's fields through
 * the ButterKnife finder, and clears them again on reset.
 */
package com.miremex.ui.buying.settlement;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.miremex.library.widget.MyScrollGridView;
import com.miremex.meiyahaitao.android.R;

public class PayOKActivity$$ViewInjector<T extends com.miremex.ui.buying.settlement.PayOKActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the source view hierarchy, so each of the
    // three views must exist in the inflated layout.
    View view = finder.findRequiredView(source, R.id.btn_bill, "field 'btnBill'");
    target.btnBill = finder.castView(view, R.id.btn_bill, "field 'btnBill'");
    view = finder.findRequiredView(source, R.id.btn_main, "field 'btnMain'");
    target.btnMain = finder.castView(view, R.id.btn_main, "field 'btnMain'");
    view = finder.findRequiredView(source, R.id.listview_payok, "field 'mlistView'");
    target.mlistView = finder.castView(view, R.id.listview_payok, "field 'mlistView'");
  }

  @Override
  public void reset(T target) {
    // Nulling the fields releases the view references so the activity no longer holds views after
    // reset.
    target.btnBill = null;
    target.btnMain = null;
    target.mlistView = null;
  }
}
