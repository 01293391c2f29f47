/*
 * Binds each of the register screen's seven widgets from the layout to the matching activity
 * field, and clears them again. inject looks up every view by its id, raising an error that names
 * the field if the id is not found, and casts the view to the field's type. reset sets the same
 * seven fields back to null. The ids and field names here must stay in step with the @InjectView
 * annotations in the activity.
 */
package com.miremex.ui.usercenter.register;

import android.view.View;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;

public class UserRegisterActivity$$ViewInjector<T extends UserRegisterActivity> implements ButterKnife.Injector<T> {
  /**
   * Reached through ButterKnife.inject(this) in onCreate after the content layout is set, so
   * source is the activity itself.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile_et_userregister, "field 'mobile_et'");
    target.mobile_et = finder.castView(view, R.id.mobile_et_userregister, "field 'mobile_et'");
    view = finder.findRequiredView(source, R.id.code_et_userregister, "field 'code_et'");
    target.code_et = finder.castView(view, R.id.code_et_userregister, "field 'code_et'");
    view = finder.findRequiredView(source, R.id.getcode_bn_userregister, "field 'getCodeButton'");
    target.getCodeButton = finder.castView(view, R.id.getcode_bn_userregister, "field 'getCodeButton'");
    view = finder.findRequiredView(source, R.id.nickname_et_userregister, "field 'nickname_et'");
    target.nickname_et = finder.castView(view, R.id.nickname_et_userregister, "field 'nickname_et'");
    view = finder.findRequiredView(source, R.id.password_et_userregister, "field 'password_et'");
    target.password_et = finder.castView(view, R.id.password_et_userregister, "field 'password_et'");
    view = finder.findRequiredView(source, R.id.submit_bn_userregister, "field 'submit_bn'");
    target.submit_bn = finder.castView(view, R.id.submit_bn_userregister, "field 'submit_bn'");
    view = finder.findRequiredView(source, R.id.title_tv_userregister, "field 'barTitle_tv'");
    target.barTitle_tv = finder.castView(view, R.id.title_tv_userregister, "field 'barTitle_tv'");
  }

  @Override public void reset(T target) {
    target.mobile_et = null;
    target.code_et = null;
    target.getCodeButton = null;
    target.nickname_et = null;
    target.password_et = null;
    target.submit_bn = null;
    target.barTitle_tv = null;
  }
}
