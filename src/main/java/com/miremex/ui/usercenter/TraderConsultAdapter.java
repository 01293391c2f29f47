/*
 * Supplies list rows for a set of trader consultation entries, each showing a short trader name, a
 * logo in a circular image view and one of two fixed tag labels chosen by whether the entry is
 * marked official. Count, item lookup and row binding all read straight from the list passed in,
 * so later changes to that list show once the list view refreshes. Row views are recycled, with a
 * holder kept in each view's tag.
 */
package com.miremex.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miremex.meiyahaitao.android.R;
import com.miremex.util.nfts.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TraderConsultAdapter extends BaseAdapter
{
    /**
     * Backing list shared with the caller; positions index it directly, so any position outside 0
     * to size minus one throws.
     */
    private ArrayList<TraderConsultModel> item;
    private Context context;
    private LayoutInflater layoutInflater;

    public TraderConsultAdapter(Context context, ArrayList<TraderConsultModel> item)
    {
        this.context = context;
        this.item = item;

        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return item.size();
    }

    @Override
    public Object getItem(int position)
    {
        return item.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;

        // A null convertView means no recycled row is available, so one is inflated, its three
        // child views are looked up once and the holder is stored in the tag so reuse skips
        // findViewById.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_traderconsult, null);

            viewHolder.traderName_tv = (TextView) convertView.findViewById(R.id.tradername_tv_traderconsult_item);
            viewHolder.traderLogo_iv = (CircleImageView) convertView.findViewById(R.id.traderlogo_iv_traderconsult_item);
            viewHolder.guanfangTag_tv = (TextView) convertView.findViewById(R.id.guanfangtag_tv_item_traderconsult);

            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final TraderConsultModel traderConsultModel = item.get(position);

        viewHolder.traderName_tv.setText(traderConsultModel.getShortTradeName());

        ImageLoader.getImageLoader(context).loadImage(traderConsultModel.getLogo(), viewHolder.traderLogo_iv);

        // Both branches set the label because a recycled row may still carry the previous entry's
        // tag text.
        if (traderConsultModel.isGuanfang())
        {
            viewHolder.guanfangTag_tv.setText("官方客服");
        } else
        {
            viewHolder.guanfangTag_tv.setText("直购商家客服");
        }

        return convertView;
    }

    private static class ViewHolder
    {
        private CircleImageView traderLogo_iv;
        private TextView traderName_tv;
        private TextView guanfangTag_tv;
    }
}
