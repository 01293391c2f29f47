/*
 * Binds twelve views of SearchResultActivityV2's layout to its package-private fields, and clears
 * them again. inject looks up each view by resource ID through the Finder, starting from the given
 * source, then casts it into the matching field. reset nulls the same twelve fields. The quoted
 * field name sent with each ID is the label ButterKnife puts in its error when a required view is
 * missing or has the wrong type.
 */
package com.miremex.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;

/**
 * The type bound lets one injector fill the fields of SearchResultActivityV2 or any subclass of
 * it, since the fields are reached through T.
 */
public class SearchResultActivityV2$$ViewInjector<T extends com.miremex.ui.search.SearchResultActivityV2> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls first requires the view to exist under source, failing the whole injection
   * if an ID is absent, then casts it to the field's declared type. This means the activity's
   * layout must hold all twelve IDs before inject runs.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv_search_result_v2, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_iv_search_result_v2, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.tabs_search_result_v2, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.tabs_search_result_v2, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.search_tag_recyclerview_search_result_v2, "field 'search_tag_recyclerView'");
    target.search_tag_recyclerView = finder.castView(view, R.id.search_tag_recyclerview_search_result_v2, "field 'search_tag_recyclerView'");
    view = finder.findRequiredView(source, R.id.pager_search_result_v2, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager_search_result_v2, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.search_tag_layout_search_result_v2, "field 'search_tag_layout'");
    target.search_tag_layout = finder.castView(view, R.id.search_tag_layout_search_result_v2, "field 'search_tag_layout'");
    view = finder.findRequiredView(source, R.id.cancel_bn_search_result_input, "field 'cancel_tvbn'");
    target.cancel_tvbn = finder.castView(view, R.id.cancel_bn_search_result_input, "field 'cancel_tvbn'");
    view = finder.findRequiredView(source, R.id.viewswitcher_search_result_v2, "field 'viewSwitcher_search_result'");
    target.viewSwitcher_search_result = finder.castView(view, R.id.viewswitcher_search_result_v2, "field 'viewSwitcher_search_result'");
    view = finder.findRequiredView(source, R.id.viewswitcher_search_result_input_view, "field 'viewSwitcher_search_input'");
    target.viewSwitcher_search_input = finder.castView(view, R.id.viewswitcher_search_result_input_view, "field 'viewSwitcher_search_input'");
    view = finder.findRequiredView(source, R.id.asso_recyclerview_search_result_input, "field 'asso_recyclerView'");
    target.asso_recyclerView = finder.castView(view, R.id.asso_recyclerview_search_result_input, "field 'asso_recyclerView'");
    view = finder.findRequiredView(source, R.id.tag_flowlayout_search_result_input, "field 'tag_flowlayout'");
    target.tag_flowlayout = finder.castView(view, R.id.tag_flowlayout_search_result_input, "field 'tag_flowlayout'");
    view = finder.findRequiredView(source, R.id.search_et_search_result_input, "field 'search_et'");
    target.search_et = finder.castView(view, R.id.search_et_search_result_input, "field 'search_et'");
    view = finder.findRequiredView(source, R.id.search_hint_tv_search_result_v2, "field 'search_hint_tv'");
    target.search_hint_tv = finder.castView(view, R.id.search_hint_tv_search_result_v2, "field 'search_hint_tv'");
  }

  /**
   * Nulls every field that inject assigned, so the target keeps no references to its views
   * afterwards. Only a later inject fills them again.
   */
  @Override public void reset(T target) {
    target.back_iv = null;
    target.tabStrip = null;
    target.search_tag_recyclerView = null;
    target.viewPager = null;
    target.search_tag_layout = null;
    target.cancel_tvbn = null;
    target.viewSwitcher_search_result = null;
    target.viewSwitcher_search_input = null;
    target.asso_recyclerView = null;
    target.tag_flowlayout = null;
    target.search_et = null;
    target.search_hint_tv = null;
  }
}
