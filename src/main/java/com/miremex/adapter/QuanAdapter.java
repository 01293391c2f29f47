/*
 * Lists gift coupons in a ListView, one item_quanlist row per QuanModel, reusing inflated rows
 * through a ViewHolder stored as the view's tag. Each row shows the valid time, gift name and
 * image, plus a count line whose text and colour depend on the gift status. Both colours are
 * resolved once in the constructor.
 */
package com.miremex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.library.R;
import com.miremex.library.model.QuanModel;
import com.miremex.util.nfts.ImageLoader;

import java.util.ArrayList;

public class QuanAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<QuanModel> item;
	private Context mcontext;
	/**
	 * Resolved once from resources: red marks an available count, grey marks a used-up or expired
	 * coupon.
	 */
	private int red,grey;

	public QuanAdapter(Context context, ArrayList<QuanModel> item) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		red=context.getResources().getColor(R.color.barcolor);
		grey=context.getResources().getColor(com.miremex.meiyahaitao.android.R.color.deepgrey);
		mcontext=context;
	}

	@Override
	public int getCount() {
		// A null list is reported as empty, so the ListView shows no rows.
		return item != null ? item.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when there is no recycled view; otherwise the holder saved as its
		// tag gives the child views without new lookups.
		if (convertView == null) {
			convertView = layoutInflater.inflate(com.miremex.meiyahaitao.android.R.layout.item_quanlist, null);
			holder = new ViewHolder();
			holder.giftName=(TextView) convertView.findViewById(com.miremex.meiyahaitao.android.R.id.giftname_quanlist);
			holder.giftCount=(TextView)convertView.findViewById(com.miremex.meiyahaitao.android.R.id.giftcount_quanlist);
			holder.imageView=(ImageView) convertView.findViewById(com.miremex.meiyahaitao.android.R.id.img_quanlist);
			holder.time_tv=(TextView) convertView.findViewById(com.miremex.meiyahaitao.android.R.id.time_quanlist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QuanModel info = item.get(position);
		// Concatenating with "" turns whatever getValidTime returns into text for setText.
		holder.time_tv.setText(info.getValidTime()+"");
		holder.giftName.setText(info.getGiftName());
		// Status 1 shows the remaining count in red, e.g. a count of 5 gives "剩余：5张"; statuses 2
		// and 3 show fixed labels in grey. Any other value leaves the count view as the recycled
		// row last had it.
		switch (info.getGiftStatus()) {
		case 1:
			holder.giftCount.setText("剩余："+info.getGiftCount()+"张");
			holder.giftCount.setTextColor(red);
			break;
		case 2:
			holder.giftCount.setText("已兑换完");
			holder.giftCount.setTextColor(grey);
			break;
		case 3:
			holder.giftCount.setText("已过期");
			holder.giftCount.setTextColor(grey);
			break;

		default:
			break;
		}

		String imgUrl = info.getGiftImage();
		ImageLoader.getImageLoader(mcontext).loadImage(imgUrl, holder.imageView);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Caches the four child views of a row so getView can rebind a recycled row without searching
	 * it again.
	 */
	public static class ViewHolder {
		public TextView giftName;
		public ImageView imageView;
		public TextView giftCount,time_tv;

	}

}
