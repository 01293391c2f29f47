/*
 * Lists one row per attribute, and each row shows that attribute's values as clickable text views.
 * checkedValues holds the current choice per attribute, at the same index as in attributes. After
 * each click refreshState recomputes every value's checked and enabled flags and the selected tag,
 * and then the list redraws and the listener gets the tag. Matching goes through findTag, which
 * compares the choices against each tag's attribute JSON, keyed by the attribute's TagDisplay.
 */
package com.miremex.ui.buying.commodity_select.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miremex.bean.buying.commodity.AttributeSelectBean;
import com.miremex.bean.buying.commodity.CommodityTagSelectBean;
import com.miremex.bean.buying.commodity.InfoCommodityTagBean;
import com.miremex.bean.buying.commodity.TagValueDataBean;
import com.miremex.meiyahaitao.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性选择列表：每行一个属性（如颜色、尺码），行内是该属性的可选值。
 * 选中值后，与已选值组合后没有对应商品标签的值会变为不可选；全部属性选完即得到选中的商品标签。
 */
public class CommodityTagListAdapter extends BaseAdapter {

    public interface OnTagSelectedListener {
        /**
         * @param tagBean 所有属性都已选定时对应的商品标签，否则为null
         */
        void onTagSelected(InfoCommodityTagBean tagBean);
    }

    private Context mContext;
    private LayoutInflater inflater;
    private List<AttributeSelectBean> attributes;
    private List<InfoCommodityTagBean> tags;
    /**
     * 每个属性已选的值（TagValueData），未选为null
     */
    private String[] checkedValues;
    /**
     * Null until every attribute has a value and a tag matches them all; with no attributes it is
     * fixed to the first tag by the constructor.
     */
    private InfoCommodityTagBean selectedTag;
    private OnTagSelectedListener onTagSelectedListener;

    public CommodityTagListAdapter(Context context, CommodityTagSelectBean bean, OnTagSelectedListener listener) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        tags = bean.getInfoCommodityTagList();
        attributes = bean.getAttributeTagFormatJson() != null ? bean.getAttributeTagFormatJson() : new ArrayList<AttributeSelectBean>();
        checkedValues = new String[attributes.size()];
        onTagSelectedListener = listener;
        // 没有可选属性时只有一个商品标签，直接选中
        if (attributes.size() == 0 && tags.size() > 0) {
            selectedTag = tags.get(0);
        }
        // Runs with nothing chosen, so each value starts enabled only if some tag carries it; with
        // no attributes the guard in refreshState keeps the preselected tag.
        refreshState();
    }

    public InfoCommodityTagBean getSelectedTag() {
        return selectedTag;
    }

    @Override
    public int getCount() {
        return attributes.size();
    }

    @Override
    public AttributeSelectBean getItem(int position) {
        return attributes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_commodity_tag_list, parent, false);
        }
        AttributeSelectBean attribute = attributes.get(position);
        TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv_item_commodity_tag_list);
        LinearLayout values_layout = (LinearLayout) convertView.findViewById(R.id.values_layout_item_commodity_tag_list);
        name_tv.setText(TextUtils.isEmpty(attribute.getTagDisplayCN()) ? attribute.getTagDisplay() : attribute.getTagDisplayCN());
        // Rows are recycled, so the old value views are dropped and rebuilt from the current flags
        // on every bind.
        values_layout.removeAllViews();
        int barcolor = mContext.getResources().getColor(com.miremex.library.R.color.barcolor);
        int white = mContext.getResources().getColor(com.miremex.library.R.color.white);
        int grey = mContext.getResources().getColor(R.color.miremex_grey);
        for (final TagValueDataBean valueBean : attribute.getTagValueDataBeanList()) {
            TextView value_tv = (TextView) inflater.inflate(R.layout.item_commodity_tag_list_value, values_layout, false);
            value_tv.setText(TextUtils.isEmpty(valueBean.getTagValueDataCN()) ? valueBean.getTagValueData() : valueBean.getTagValueDataCN());
            value_tv.setBackgroundColor(valueBean.isCheck() ? barcolor : white);
            value_tv.setTextColor(valueBean.isCheck() ? white : grey);
            value_tv.setEnabled(valueBean.isEnable());
            // Values that no tag fits with the other choices are dimmed to 0.3 and cannot be
            // clicked.
            value_tv.setAlpha(valueBean.isEnable() ? 1f : 0.3f);
            value_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 再次点击已选中的值即取消选择
                    checkedValues[position] = valueBean.isCheck() ? null : valueBean.getTagValueData();
                    // The state is recomputed before the redraw and the callback, so both see the
                    // new flags and the new selectedTag.
                    refreshState();
                    notifyDataSetChanged();
                    if (onTagSelectedListener != null) {
                        onTagSelectedListener.onTagSelected(selectedTag);
                    }
                }
            });
            values_layout.addView(value_tv);
        }
        return convertView;
    }

    /**
     * 根据已选值更新每个值的选中、可选状态，并找出选中的商品标签
     */
    private void refreshState() {
        // Starts false when there are no attributes; the guard further down then leaves the
        // constructor's preselected tag unchanged.
        boolean allChecked = attributes.size() > 0;
        for (int i = 0; i < attributes.size(); i++) {
            // For attribute i, each candidate value replaces slot i in a copy of the current
            // choices. Example: with color=red and size unset, size M is enabled only if a tag has
            // red and M. Color blue is tested as [blue, null], so it stays enabled whenever any
            // blue tag exists, whatever color is currently chosen.
            String[] values = checkedValues.clone();
            for (TagValueDataBean valueBean : attributes.get(i).getTagValueDataBeanList()) {
                values[i] = valueBean.getTagValueData();
                valueBean.setIsCheck(valueBean.getTagValueData().equals(checkedValues[i]));
                // Set on every value of a row once any value in that row is chosen, and cleared
                // again when it is deselected.
                valueBean.setHasBeanSelect(checkedValues[i] != null);
                valueBean.setIsEnable(findTag(values) != null);
            }
            allChecked = allChecked && checkedValues[i] != null;
        }
        if (attributes.size() > 0) {
            // Even with every attribute chosen, findTag can still return null, and then the
            // listener is told that no tag is selected.
            selectedTag = allChecked ? findTag(checkedValues) : null;
        }
    }

    /**
     * 找出与给定属性值（null表示不限）都相符的第一个商品标签
     */
    private InfoCommodityTagBean findTag(String[] values) {
        // Tags are scanned in list order and the first match wins, so duplicate combinations
        // resolve to the earliest tag.
        for (InfoCommodityTagBean tag : tags) {
            JSONObject tagCol = tag.getAttributeTagColJson();
            boolean match = true;
            for (int i = 0; i < values.length && match; i++) {
                // A null choice matches any tag. A tag without attribute JSON matches only when
                // every choice is null. Values are compared with the JSON entry under the
                // attribute's TagDisplay, not its Chinese name.
                match = values[i] == null || (tagCol != null && values[i].equals(tagCol.getString(attributes.get(i).getTagDisplay())));
            }
            if (match) {
                return tag;
            }
        }
        return null;
    }
}
