/*
 * Binds MainActivity's two red-dot views and the cart-count text to their layout ids when inject
 * runs, and reset nulls the same three fields. findRequiredView fails for a missing id, naming the
 * field in its message.
 */
package com.miremex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hint_red_dot_cart, "field 'hintReddotCart'");
    target.hintReddotCart = view;
    view = finder.findRequiredView(source, R.id.hint_red_dot_user_center, "field 'hintReddotUserCenter'");
    target.hintReddotUserCenter = view;
    view = finder.findRequiredView(source, R.id.tv_cart_count, "field 'tvCartCount'");
    target.tvCartCount = finder.castView(view, R.id.tv_cart_count, "field 'tvCartCount'");
  }

  @Override public void reset(T target) {
    target.hintReddotCart = null;
    target.hintReddotUserCenter = null;
    target.tvCartCount = null;
  }
}
