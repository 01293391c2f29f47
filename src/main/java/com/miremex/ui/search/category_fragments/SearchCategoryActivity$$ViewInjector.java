/*
 * Binds SearchCategoryActivity's two views with ButterKnife. inject finds the parent-category
 * ListView and the child-category RecyclerView by id in the source and casts them into the
 * activity's package-private fields. reset sets both fields back to null so the views are no
 * longer held.
 */
package com.miremex.ui.search.category_fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;

public class SearchCategoryActivity$$ViewInjector<T extends SearchCategoryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent_category_lv_search_category, "field 'parent_category_lv'");
    target.parent_category_lv = finder.castView(view, R.id.parent_category_lv_search_category, "field 'parent_category_lv'");
    view = finder.findRequiredView(source, R.id.child_category_recycler_search_category, "field 'child_category_rv'");
    target.child_category_rv = finder.castView(view, R.id.child_category_recycler_search_category, "field 'child_category_rv'");
  }

  @Override public void reset(T target) {
    target.parent_category_lv = null;
    target.child_category_rv = null;
  }
}
