/*
 * Adapts a list of UserMenuModel entries to grid cells, reusing any recycled view it is given.
 * Each cell shows the model's icon and title. The adapter's hasNewMsg flag decides whether the
 * cell that opens UserMessageActivity shows its red dot.
 */
package com.miremex.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.message.UserMessageActivity;

import java.util.ArrayList;

/**
 * Cells of the user-centre grid. The messages cell carries a red dot while there are unread
 * messages (setHasNewMsg, then notifyDataSetChanged).
 */
public class UserMenuAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<UserMenuModel> menuList;
    /**
     * False until setHasNewMsg(true) is called, so a new adapter shows no dot.
     */
    private boolean hasNewMsg;

    public UserMenuAdapter(Context context, ArrayList<UserMenuModel> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public UserMenuModel getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just positions; they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the grid receives layout params
            // from the parent and adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_menu, parent, false);
        }
        UserMenuModel model = menuList.get(position);
        ((ImageView) convertView.findViewById(R.id.icon_iv_user_menu)).setImageResource(model.getIconRes());
        ((TextView) convertView.findViewById(R.id.title_tv_user_menu)).setText(model.getTitle());
        // Matches by Class identity, so only a model whose menu class is exactly
        // UserMessageActivity gets the dot, and only while hasNewMsg is true.
        boolean showDot = hasNewMsg && model.getMenuClass() == UserMessageActivity.class;
        // Visibility is set in both branches, so a reused view never keeps a dot from the cell it
        // showed before.
        convertView.findViewById(R.id.reddot_user_menu).setVisibility(showDot ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
