/*
 * Binds the grid view with id listview_topiccommodity into a TopicCommodityActivity's listView
 * field and releases it on reset. findRequiredView fails when the layout lacks the view, and
 * castView casts it to NftsGridView.
 */
package com.miremex.ui.topic;

import android.view.View;

import butterknife.ButterKnife;

import com.miremex.library.widget.NftsGridView;
import com.miremex.meiyahaitao.android.R;

public class TopicCommodityActivity$$ViewInjector<T extends TopicCommodityActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listview_topiccommodity, "field 'listView'");
        target.listView = (NftsGridView) finder.castView(view, R.id.listview_topiccommodity, "field 'listView'");
    }

    @Override public void reset(T target) {
        target.listView = null;
    }
}
