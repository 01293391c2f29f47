/*
 * Copies the fragment's two views out of the inflated source into its fields. inject looks each
 * one up by resource id as a required view and casts it to the field's widget type. reset sets
 * both fields back to null so the target no longer holds the views.
 */
package com.miremex.ui.info_detail;

import android.view.View;

import butterknife.ButterKnife;

import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.meiyahaitao.android.R;

public class OrderCommodityReviewFragment$$ViewInjector<T extends com.miremex.ui.info_detail.OrderCommodityReviewFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipelayout_ordercommodityreview, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (MySwipeRefreshLayout) finder.castView(view, R.id.swipelayout_ordercommodityreview, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.listview_ordercommodityreview, "field 'listView'");
        target.listView = (MyListView) finder.castView(view, R.id.listview_ordercommodityreview, "field 'listView'");
    }

    @Override public void reset(T target) {
        target.swipeRefreshLayout = null;
        target.listView = null;
    }
}
