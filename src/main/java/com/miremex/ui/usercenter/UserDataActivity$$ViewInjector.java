/*
 * Binds seven views of the user data screen into the matching fields of a UserDataActivity and
 * clears them again. inject resolves each ID through the finder against the source, which must
 * contain every one of those views, since findRequiredView fails with the quoted field description
 * when one is missing; castView then converts the view to the field's type. reset sets the same
 * seven fields back to null, so after it the activity holds no references to those views.
 */
package com.miremex.ui.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class UserDataActivity$$ViewInjector<T extends UserDataActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each lookup before it is cast into its target field.
    view = (View) finder.findRequiredView(source, R.id.avatars_iv_userdata, "field 'avatar_iv'");
    target.avatar_iv = finder.castView(view, R.id.avatars_iv_userdata, "field 'avatar_iv'");
    view = (View) finder.findRequiredView(source, R.id.nickname_tv_userdata, "field 'nickname_tv'");
    target.nickname_tv = finder.castView(view, R.id.nickname_tv_userdata, "field 'nickname_tv'");
    view = (View) finder.findRequiredView(source, R.id.email_tv_userdata, "field 'email_tv'");
    target.email_tv = finder.castView(view, R.id.email_tv_userdata, "field 'email_tv'");
    view = (View) finder.findRequiredView(source, R.id.avatars_layout, "field 'avatars_layout'");
    target.avatars_layout = finder.castView(view, R.id.avatars_layout, "field 'avatars_layout'");
    view = (View) finder.findRequiredView(source, R.id.mobile_layout_userdata, "field 'mobile_layout'");
    target.mobile_layout = finder.castView(view, R.id.mobile_layout_userdata, "field 'mobile_layout'");
    view = (View) finder.findRequiredView(source, R.id.mobile_tv_userdata, "field 'mobile_tv'");
    target.mobile_tv = finder.castView(view, R.id.mobile_tv_userdata, "field 'mobile_tv'");
    view = (View) finder.findRequiredView(source, R.id.mobile_xiangqing_iv, "field 'mobile_xiangqing_iv'");
    target.mobile_xiangqing_iv = finder.castView(view, R.id.mobile_xiangqing_iv, "field 'mobile_xiangqing_iv'");
  }

  @Override public void reset(T target) {
    target.avatar_iv = null;
    target.nickname_tv = null;
    target.email_tv = null;
    target.avatars_layout = null;
    target.mobile_layout = null;
    target.mobile_tv = null;
    target.mobile_xiangqing_iv = null;
  }
}
