/*
 * Binds the twelve view fields of CommodityTagSelectActivity to the views of its layout, and
 * clears them again. ButterKnife finds this class by its name when the activity calls
 * ButterKnife.inject, and it calls reset from ButterKnife.reset. Every field set in inject is
 * nulled in reset, so both method bodies must be edited together whenever a field is added to or
 * removed from the activity.
 */
package com.miremex.ui.buying.commodity_select;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miremex.meiyahaitao.android.R;
import com.miremex.view.NoScrollListView;
import com.miremex.view.picker.NumberPicker;

public class CommodityTagSelectActivity$$ViewInjector<T extends CommodityTagSelectActivity> implements ButterKnife.Injector<T> {
  /**
   * For each field, findRequiredView looks the id up in source, here the activity, and throws with
   * the quoted field description if no such view exists. castView then casts the view to the
   * field's declared type and fails with the same description on a mismatch. The activity's fields
   * carry no access modifier, which is what lets this class in the same package assign them
   * directly.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv_zhigoushuoming, "field 'title_tv_zhigoushuoming'");
    target.title_tv_zhigoushuoming = (TextView) finder.castView(view, R.id.title_tv_zhigoushuoming, "field 'title_tv_zhigoushuoming'");
    view = finder.findRequiredView(source, R.id.image_iv_zhigoushuoming, "field 'image_iv_zhigoushuoming'");
    target.image_iv_zhigoushuoming = (ImageView) finder.castView(view, R.id.image_iv_zhigoushuoming, "field 'image_iv_zhigoushuoming'");
    view = finder.findRequiredView(source, R.id.content_tv_zhigoushuoming, "field 'content_tv_zhigoushuoming'");
    target.content_tv_zhigoushuoming = (TextView) finder.castView(view, R.id.content_tv_zhigoushuoming, "field 'content_tv_zhigoushuoming'");
    view = finder.findRequiredView(source, R.id.linearlayout_zhigoushuoming, "field 'linearlayout_zhigoushuoming'");
    target.linearlayout_zhigoushuoming = (LinearLayout) finder.castView(view, R.id.linearlayout_zhigoushuoming, "field 'linearlayout_zhigoushuoming'");
    // From here on, the quoted descriptions use the field names rather than the id names, because
    // these fields are named differently from their ids. The description string only feeds the
    // error message.
    view = finder.findRequiredView(source, R.id.image_iv_commodity_tag_select, "field 'commodityImage_iv'");
    target.commodityImage_iv = (ImageView) finder.castView(view, R.id.image_iv_commodity_tag_select, "field 'commodityImage_iv'");
    view = finder.findRequiredView(source, R.id.title_tv_commodity_tag_select, "field 'commodityName_tv'");
    target.commodityName_tv = (TextView) finder.castView(view, R.id.title_tv_commodity_tag_select, "field 'commodityName_tv'");
    view = finder.findRequiredView(source, R.id.commodity_price_tv_commodity_tag_select, "field 'commodityPrice_tv'");
    target.commodityPrice_tv = (TextView) finder.castView(view, R.id.commodity_price_tv_commodity_tag_select, "field 'commodityPrice_tv'");
    view = finder.findRequiredView(source, R.id.fremdnessfee_tv_commodity_tag_select, "field 'fremdnessfee_tv'");
    target.fremdnessfee_tv = (TextView) finder.castView(view, R.id.fremdnessfee_tv_commodity_tag_select, "field 'fremdnessfee_tv'");
    view = finder.findRequiredView(source, R.id.tag_lv_commodity_tag_select, "field 'tag_lv'");
    target.tag_lv = (NoScrollListView) finder.castView(view, R.id.tag_lv_commodity_tag_select, "field 'tag_lv'");
    view = finder.findRequiredView(source, R.id.number_picker_commodity_tag_select, "field 'numberPicker'");
    target.numberPicker = (NumberPicker) finder.castView(view, R.id.number_picker_commodity_tag_select, "field 'numberPicker'");
    view = finder.findRequiredView(source, R.id.next_bn_commodity_tag_select, "field 'next_bn'");
    target.next_bn = (Button) finder.castView(view, R.id.next_bn_commodity_tag_select, "field 'next_bn'");
    view = finder.findRequiredView(source, R.id.chimacankao_bn_commodity_tag_select, "field 'chimacankao_bn'");
    target.chimacankao_bn = (Button) finder.castView(view, R.id.chimacankao_bn_commodity_tag_select, "field 'chimacankao_bn'");
  }

  /**
   * Drops the references to all twelve views. Any access to these fields after reset and before
   * the next inject sees null.
   */
  @Override public void reset(T target) {
    target.title_tv_zhigoushuoming = null;
    target.image_iv_zhigoushuoming = null;
    target.content_tv_zhigoushuoming = null;
    target.linearlayout_zhigoushuoming = null;
    target.commodityImage_iv = null;
    target.commodityName_tv = null;
    target.commodityPrice_tv = null;
    target.fremdnessfee_tv = null;
    target.tag_lv = null;
    target.numberPicker = null;
    target.next_bn = null;
    target.chimacankao_bn = null;
  }
}
