/*
 * Adapts a list of SettingMenuModel entries to list rows built from item_setting_menu. Each row
 * shows the model's icon resource and menu name, and a recycled view is rebound rather than
 * inflated again.
 */
package com.miremex.ui.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.SettingMenuModel;

import java.util.ArrayList;

/**
 * Rows of the user-centre settings list: icon and name.
 */
public class SettingMenuAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SettingMenuModel> menuList;

    public SettingMenuAdapter(Context context, ArrayList<SettingMenuModel> menuList) {
        this.context = context;
        // The list is kept by reference, so later changes to it appear after notifyDataSetChanged.
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public SettingMenuModel getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the list gets proper layout params
            // and adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_menu, parent, false);
        }
        // Both icon and name are set on every bind, so a reused row shows only the current model.
        SettingMenuModel model = menuList.get(position);
        ((ImageView) convertView.findViewById(R.id.icon_iv_setting_menu)).setImageResource(model.getIconRes());
        ((TextView) convertView.findViewById(R.id.name_tv_setting_menu)).setText(model.getMenuName());
        return convertView;
    }
}
