/*
 * Fills the three view fields of a SearchAndCategoryFragment from the given source. inject finds
 * each view by id as a required view, with the field name used in the error when it is missing. It
 * then casts the view to the field's type. reset sets the same three fields back to null, so the
 * fragment no longer holds those views.
 */
package com.miremex.ui.main_ui_fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;

public class SearchAndCategoryFragment$$ViewInjector<T extends SearchAndCategoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_bar_layout_merge, "field 'search_bar_layout'");
    target.search_bar_layout = finder.castView(view, R.id.search_bar_layout_merge, "field 'search_bar_layout'");
    view = finder.findRequiredView(source, R.id.keyword_tv_searchbar, "field 'keyword_tv'");
    target.keyword_tv = finder.castView(view, R.id.keyword_tv_searchbar, "field 'keyword_tv'");
    view = finder.findRequiredView(source, R.id.recyclerview_searchandcategory, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview_searchandcategory, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.search_bar_layout = null;
    target.keyword_tv = null;
    target.recyclerView = null;
  }
}
