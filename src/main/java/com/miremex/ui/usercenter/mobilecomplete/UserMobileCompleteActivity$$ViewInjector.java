/*
 * Binds the four widgets of the mobile-binding screen to the activity's package-private fields by
 * resource ID, and clears them again on reset. Each lookup pairs findRequiredView with castView,
 * and the quoted field name identifies the field in any error raised for a missing or wrongly
 * typed view.
 */
package com.miremex.ui.usercenter.mobilecomplete;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;
import com.miremex.view.EditText.EditTextWithClearBn;
import com.miremex.view.button.GetCodeButton;

public class UserMobileCompleteActivity$$ViewInjector<T extends UserMobileCompleteActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up against the source passed in, then cast to the field's declared
    // widget type under the same ID.
    view = finder.findRequiredView(source, R.id.getcode_bn_usermobile, "field 'getCodeButton'");
    target.getCodeButton = (GetCodeButton) finder.castView(view, R.id.getcode_bn_usermobile, "field 'getCodeButton'");
    view = finder.findRequiredView(source, R.id.mobile_et_usermobile, "field 'mobile_et'");
    target.mobile_et = (EditTextWithClearBn) finder.castView(view, R.id.mobile_et_usermobile, "field 'mobile_et'");
    view = finder.findRequiredView(source, R.id.code_et_usermobile, "field 'code_et'");
    target.code_et = (EditTextWithClearBn) finder.castView(view, R.id.code_et_usermobile, "field 'code_et'");
    view = finder.findRequiredView(source, R.id.submit_bn_usermobile, "field 'submit_bn'");
    target.submit_bn = (Button) finder.castView(view, R.id.submit_bn_usermobile, "field 'submit_bn'");
  }

  /**
   * Clearing the references means the activity no longer holds these views after unbinding; any
   * later use of the fields would meet null.
   */
  @Override public void reset(T target) {
    target.getCodeButton = null;
    target.mobile_et = null;
    target.code_et = null;
    target.submit_bn = null;
  }
}
