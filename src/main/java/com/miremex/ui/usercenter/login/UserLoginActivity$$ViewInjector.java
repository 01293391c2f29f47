/*
 * Binds the login screen's views into the fields of a UserLoginActivity and releases them again.
 * inject resolves each layout id against the given source through the ButterKnife Finder, casts
 * the result to the field's declared type and stores it on the target. reset sets the same
 * nineteen fields back to null. The ids, types and field names here must stay in step with the
 * @InjectView annotations on the activity, whose onCreate calls ButterKnife.inject(this) right
 * after setting its layout, since the lookups need the inflated views.
 */
package com.miremex.ui.usercenter.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;
import com.miremex.view.EditText.EditTextWithClearBn;
import com.miremex.view.button.GetCodeButton;

/**
 * Works for the activity type or any subclass of it; the fields are package-visible, so sharing
 * the activity's package is what lets this class assign them directly.
 */
public class UserLoginActivity$$ViewInjector<T extends com.miremex.ui.usercenter.login.UserLoginActivity> implements ButterKnife.Injector<T> {
  /**
   * Each binding is two steps that reuse the one view local: findRequiredView looks the id up in
   * source and fails with the quoted field description if it is absent, then castView converts it
   * to the field's type and fails with the same description if the view is of another class. A
   * failure stops inject part-way, leaving earlier fields set and later ones still unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The get-code button is cast to the custom GetCodeButton, so the layout must declare that
    // class rather than a plain Button, or castView fails here.
    view = finder.findRequiredView(source, R.id.getcode_bn_userlogin, "field 'getCodeButton'");
    target.getCodeButton = (GetCodeButton) finder.castView(view, R.id.getcode_bn_userlogin, "field 'getCodeButton'");
    view = finder.findRequiredView(source, R.id.mobile_et_userlogin, "field 'mobile_et'");
    target.mobile_et = (EditTextWithClearBn) finder.castView(view, R.id.mobile_et_userlogin, "field 'mobile_et'");
    view = finder.findRequiredView(source, R.id.multiaccount_et_userlogin, "field 'multiAccount_et'");
    target.multiAccount_et = (EditTextWithClearBn) finder.castView(view, R.id.multiaccount_et_userlogin, "field 'multiAccount_et'");
    view = finder.findRequiredView(source, R.id.password_et_userlogin, "field 'password_et'");
    target.password_et = (EditTextWithClearBn) finder.castView(view, R.id.password_et_userlogin, "field 'password_et'");
    view = finder.findRequiredView(source, R.id.zhijielogin_bn_userlogin, "field 'zhijielogin_bn'");
    target.zhijielogin_bn = (Button) finder.castView(view, R.id.zhijielogin_bn_userlogin, "field 'zhijielogin_bn'");
    view = finder.findRequiredView(source, R.id.zhanghaologin_bn_userlogin, "field 'zhanghaologin_bn'");
    target.zhanghaologin_bn = (Button) finder.castView(view, R.id.zhanghaologin_bn_userlogin, "field 'zhanghaologin_bn'");
    view = finder.findRequiredView(source, R.id.code_et_userlogin, "field 'code_et'");
    target.code_et = (EditTextWithClearBn) finder.castView(view, R.id.code_et_userlogin, "field 'code_et'");
    // This ViewSwitcher holds the two input panels that the activity's tab handlers flip between
    // by child index 0 and 1.
    view = finder.findRequiredView(source, R.id.edittext_viewswitcher_userlogin, "field 'viewSwitcher'");
    target.viewSwitcher = (ViewSwitcher) finder.castView(view, R.id.edittext_viewswitcher_userlogin, "field 'viewSwitcher'");
    // The layout id zhijiedenglu_layout_userlogin is bound to the field zhijiedenglu_layout.
    // Renaming either side means updating both this line and the annotation.
    view = finder.findRequiredView(source, R.id.zhijiedenglu_layout_userlogin, "field 'zhijiedenglu_layout'");
    target.zhijiedenglu_layout = (LinearLayout) finder.castView(view, R.id.zhijiedenglu_layout_userlogin, "field 'zhijiedenglu_layout'");
    view = finder.findRequiredView(source, R.id.zhijiedenglu_tv_userlogin, "field 'zhijiedenglu_tv'");
    target.zhijiedenglu_tv = (TextView) finder.castView(view, R.id.zhijiedenglu_tv_userlogin, "field 'zhijiedenglu_tv'");
    view = finder.findRequiredView(source, R.id.zhijiedenglu_underline_iv_userlogin, "field 'zhijiedenglu_underline_iv'");
    target.zhijiedenglu_underline_iv = (ImageView) finder.castView(view, R.id.zhijiedenglu_underline_iv_userlogin, "field 'zhijiedenglu_underline_iv'");
    view = finder.findRequiredView(source, R.id.zhanghaodenglu_layout_userlogin, "field 'zhanghaodenglu_layout'");
    target.zhanghaodenglu_layout = (LinearLayout) finder.castView(view, R.id.zhanghaodenglu_layout_userlogin, "field 'zhanghaodenglu_layout'");
    view = finder.findRequiredView(source, R.id.zhanghaodenglu_tv_userlogin, "field 'zhanghaodenglu_tv'");
    target.zhanghaodenglu_tv = (TextView) finder.castView(view, R.id.zhanghaodenglu_tv_userlogin, "field 'zhanghaodenglu_tv'");
    view = finder.findRequiredView(source, R.id.zhanghaodenglu_underline_iv_userlogin, "field 'zhanghaodenglu_underline_iv'");
    target.zhanghaodenglu_underline_iv = (ImageView) finder.castView(view, R.id.zhanghaodenglu_underline_iv_userlogin, "field 'zhanghaodenglu_underline_iv'");
    // The three social icons are bound as ImageView, not Button; the activity gives them one
    // shared click listener that tells them apart by id.
    view = finder.findRequiredView(source, R.id.weixin_ivbn_userlogin, "field 'weixin_ivbn'");
    target.weixin_ivbn = (ImageView) finder.castView(view, R.id.weixin_ivbn_userlogin, "field 'weixin_ivbn'");
    view = finder.findRequiredView(source, R.id.qq_ivbn_userlogin, "field 'qq_ivbn'");
    target.qq_ivbn = (ImageView) finder.castView(view, R.id.qq_ivbn_userlogin, "field 'qq_ivbn'");
    view = finder.findRequiredView(source, R.id.weibo_ivbn_userlogin, "field 'weibo_ivbn'");
    target.weibo_ivbn = (ImageView) finder.castView(view, R.id.weibo_ivbn_userlogin, "field 'weibo_ivbn'");
    view = finder.findRequiredView(source, R.id.forget_tvbn_userlogin, "field 'forget_tvbn'");
    target.forget_tvbn = (TextView) finder.castView(view, R.id.forget_tvbn_userlogin, "field 'forget_tvbn'");
    view = finder.findRequiredView(source, R.id.register_tvbn_userlogin, "field 'register_tvbn'");
    target.register_tvbn = (TextView) finder.castView(view, R.id.register_tvbn_userlogin, "field 'register_tvbn'");
  }

  /**
   * Clears every field set by inject, in the same order, so the target keeps no view references
   * afterwards; a binding added to or removed from inject must be mirrored here.
   */
  @Override public void reset(T target) {
    target.getCodeButton = null;
    target.mobile_et = null;
    target.multiAccount_et = null;
    target.password_et = null;
    target.zhijielogin_bn = null;
    target.zhanghaologin_bn = null;
    target.code_et = null;
    target.viewSwitcher = null;
    target.zhijiedenglu_layout = null;
    target.zhijiedenglu_tv = null;
    target.zhijiedenglu_underline_iv = null;
    target.zhanghaodenglu_layout = null;
    target.zhanghaodenglu_tv = null;
    target.zhanghaodenglu_underline_iv = null;
    target.weixin_ivbn = null;
    target.qq_ivbn = null;
    target.weibo_ivbn = null;
    target.forget_tvbn = null;
    target.register_tvbn = null;
  }
}
