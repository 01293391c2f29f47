/*
 * Binds the guide layout's icon view into a GuideFragment and clears it again. inject looks the
 * view up by id, requires it to exist and casts it to ImageView, and reset drops the reference.
 */
package com.miremex.ui.starting_guide.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;

public class GuideFragment$$ViewInjector<T extends GuideFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    }

    @Override public void reset(T target) {
        target.ivIcon = null;
    }
}
