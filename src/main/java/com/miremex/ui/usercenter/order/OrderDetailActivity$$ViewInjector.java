/*
 * Binds twelve view fields of an OrderDetailActivity, or a subclass of it, to views in its layout,
 * and clears them again. inject looks up each id through the ButterKnife Finder, which searches
 * whatever source object it is handed (the activity itself when the activity calls
 * ButterKnife.inject(this)), then casts each view to the declared type of its field. reset nulls
 * the same twelve fields. The ids and field names here must match the activity's @InjectView
 * annotations.
 */
package com.miremex.ui.usercenter.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miremex.library.widget.MyScrollListView;
import com.miremex.meiyahaitao.android.R;

public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws with the quoted field description when an id is absent from the
   * layout, so injection stops at the first missing view instead of leaving a null field behind.
   * Fields assigned before that point stay set. The single local view is reused for every lookup,
   * and castView converts it to the type of the field that receives it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview_orderdetail, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview_orderdetail, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ordertime_tv_orderdetail, "field 'ordertime_tv'");
    target.ordertime_tv = finder.castView(view, R.id.ordertime_tv_orderdetail, "field 'ordertime_tv'");
    view = finder.findRequiredView(source, R.id.orderdiscount_tv_orderdetail, "field 'orderdiscount_tv'");
    target.orderdiscount_tv = finder.castView(view, R.id.orderdiscount_tv_orderdetail, "field 'orderdiscount_tv'");
    view = finder.findRequiredView(source, R.id.orderdiscount_line, "field 'orderdiscount_line'");
    target.orderdiscount_line = finder.castView(view, R.id.orderdiscount_line, "field 'orderdiscount_line'");
    view = finder.findRequiredView(source, R.id.orderdiscount_title, "field 'orderdiscount_title'");
    target.orderdiscount_title = finder.castView(view, R.id.orderdiscount_title, "field 'orderdiscount_title'");
    view = finder.findRequiredView(source, R.id.copyorderid_bn_orderdetail, "field 'copyOrderId_bn'");
    target.copyOrderId_bn = finder.castView(view, R.id.copyorderid_bn_orderdetail, "field 'copyOrderId_bn'");
    view = finder.findRequiredView(source, R.id.returntax_line, "field 'returnTaxLine_iv'");
    target.returnTaxLine_iv = finder.castView(view, R.id.returntax_line, "field 'returnTaxLine_iv'");
    view = finder.findRequiredView(source, R.id.returntax_title, "field 'returnTaxTitle_tv'");
    target.returnTaxTitle_tv = finder.castView(view, R.id.returntax_title, "field 'returnTaxTitle_tv'");
    view = finder.findRequiredView(source, R.id.returntax_tv_orderdetail, "field 'returnTax_tv'");
    target.returnTax_tv = finder.castView(view, R.id.returntax_tv_orderdetail, "field 'returnTax_tv'");
    view = finder.findRequiredView(source, R.id.commodity_listview_orderdetail, "field 'listView'");
    target.listView = finder.castView(view, R.id.commodity_listview_orderdetail, "field 'listView'");
    view = finder.findRequiredView(source, R.id.consult_bn_orderdetail, "field 'consult_bn'");
    target.consult_bn = finder.castView(view, R.id.consult_bn_orderdetail, "field 'consult_bn'");
    view = finder.findRequiredView(source, R.id.weixin_bn_orderdetail, "field 'weixinBn'");
    target.weixinBn = finder.castView(view, R.id.weixin_bn_orderdetail, "field 'weixinBn'");
  }

  /**
   * Nulls every field that inject assigns, and only those fields, so the target keeps no
   * references to views after a reset.
   */
  @Override public void reset(T target) {
    target.scrollView = null;
    target.ordertime_tv = null;
    target.orderdiscount_tv = null;
    target.orderdiscount_line = null;
    target.orderdiscount_title = null;
    target.copyOrderId_bn = null;
    target.returnTaxLine_iv = null;
    target.returnTaxTitle_tv = null;
    target.returnTax_tv = null;
    target.listView = null;
    target.consult_bn = null;
    target.weixinBn = null;
  }
}
