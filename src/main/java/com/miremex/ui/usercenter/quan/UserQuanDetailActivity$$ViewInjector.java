/*
 * Binds the eight views of the coupon detail screen onto the activity's fields and wires the use
 * button to goToUse; reset nulls the same eight fields. Each lookup uses findRequiredView, so
 * every id must be present in the layout. The click goes through DebouncingOnClickListener, which
 * ignores a further click arriving before the previous one has been handled.
 */
package com.miremex.ui.usercenter.quan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miremex.meiyahaitao.android.R;

public class UserQuanDetailActivity$$ViewInjector<T extends com.miremex.ui.usercenter.quan.UserQuanDetailActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mainlayout_userquandetail, "field 'mainlayout'");
		target.mainlayout = finder.castView(view, R.id.mainlayout_userquandetail, "field 'mainlayout'");
		view = finder.findRequiredView(source, R.id.quanimage_iv_userquandetail, "field 'quanImage_iv'");
		target.quanImage_iv = finder.castView(view, R.id.quanimage_iv_userquandetail, "field 'quanImage_iv'");
		view = finder.findRequiredView(source, R.id.content_userquandetail, "field 'content_tv'");
		target.content_tv = finder.castView(view, R.id.content_userquandetail, "field 'content_tv'");
		view = finder.findRequiredView(source, R.id.couponcode_layout_userquandetail, "field 'couponCodeLayout'");
		target.couponCodeLayout = finder.castView(view, R.id.couponcode_layout_userquandetail, "field 'couponCodeLayout'");
		view = finder.findRequiredView(source, R.id.couponcode_tv_userquandetail, "field 'couponCode_tv'");
		target.couponCode_tv = finder.castView(view, R.id.couponcode_tv_userquandetail, "field 'couponCode_tv'");
		view = finder.findRequiredView(source, R.id.couponpwd_layout_userquandetail, "field 'couponPwdLayout'");
		target.couponPwdLayout = finder.castView(view, R.id.couponpwd_layout_userquandetail, "field 'couponPwdLayout'");
		view = finder.findRequiredView(source, R.id.couponpwd_tv_userquandetail, "field 'couponPwd_tv'");
		target.couponPwd_tv = finder.castView(view, R.id.couponpwd_tv_userquandetail, "field 'couponPwd_tv'");
		// The description names both the field and the method, since this one view is both the
		// useQuan_bn field and the click target of goToUse.
		view = finder.findRequiredView(source, R.id.usequan_bn_userquandetail, "field 'useQuan_bn' and method 'goToUse'");
		target.useQuan_bn = finder.castView(view, R.id.usequan_bn_userquandetail, "field 'useQuan_bn'");
		// The listener is attached to the found view itself and captures the final target, so a
		// click calls goToUse on the activity this injection was for.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.goToUse(p0);
				}
			});
	}

	/**
	 * Only the fields are cleared; the click listener stays attached to the use button.
	 */
	@Override
	public void reset(T target) {
		target.mainlayout = null;
		target.quanImage_iv = null;
		target.content_tv = null;
		target.couponCodeLayout = null;
		target.couponCode_tv = null;
		target.couponPwdLayout = null;
		target.couponPwd_tv = null;
		target.useQuan_bn = null;
	}
}
