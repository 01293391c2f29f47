/*
 * Adapter for the user's own reviews: each row shows the item title, the review text, the time and
 * the item image. Rows reuse views through a ViewHolder kept in the view's tag. A run of @mentions
 * at the start of the review text is coloured with a colour resolved once in the constructor.
 */
package com.miremex.ui.usercenter.message;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.library.model.UserSendReviewModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.nfts.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySendReviewAdapter extends BaseAdapter{

	private LayoutInflater layoutInflater;
	private ArrayList<UserSendReviewModel> item;
	/**
	 * Resolved from the colour resource once, instead of on each getView call.
	 */
	int nicknamecolor ;
	private Context mContext;

	public MySendReviewAdapter(Context context,ArrayList<UserSendReviewModel> item) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.nicknamecolor = context.getResources().getColor(R.color.xiaomi);
		mContext = context;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return item != null ? item.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no null check on the list.
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder = null;
		// A new row is inflated only when there is no recycled view; otherwise the holder saved in
		// the tag gives the child views without new lookups.
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.item_myreview, null);
			viewHolder = new ViewHolder();
			viewHolder.infotitle = (TextView) convertView.findViewById(R.id.infotitle_myreview);
			viewHolder.content = (TextView) convertView.findViewById(R.id.reviewcontent_myreview);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time_myreview);
			viewHolder.imageview = (ImageView) convertView.findViewById(R.id.image_myreview);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.infotitle.setText(item.get(position).getInfoTitle());
		String reviewcontent = item.get(position).getReviewContent();
		// The review HTML is rendered first, so the pattern matches the visible text, not the
		// tags.
		SpannableString s=new SpannableString(Html.fromHtml(reviewcontent));
		
		// A mention is @ followed by 2 to 16 letters, digits, underscores or CJK characters, then
		// a space. The ^ anchor means only the leading run matches: in "@abc @de hi" the span
		// covers 0 to 9, and "hi" stays plain.
		Pattern p=Pattern.compile("^(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+");
		Matcher m=p.matcher(s);
		
		while (m.find()) {
		    int start=m.start();
		    int end=m.end();
		    s.setSpan(new ForegroundColorSpan(nicknamecolor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		viewHolder.content.setText(s);
		viewHolder.time.setText(item.get(position).getReviewTime());
		// The image loader is handed the target view, so a recycled row's image is replaced with
		// the one for its new position.
		ImageLoader.getImageLoader(mContext).loadImage(item.get(position).getInfoImage(), viewHolder.imageview);
		
		return convertView;
	}
	
	
	/**
	 * Holds a row's child views so they are looked up only once, when the row is inflated.
	 */
	public static class ViewHolder{
		
		public TextView infotitle;
		public TextView content;
		public TextView time;
		public ImageView imageview;
	}

}
