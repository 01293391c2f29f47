/*
 * Renders reviews in a ListView, each row showing nickname, formatted time, floor label, avatar,
 * content with @mentions coloured, and a nested list of replies built into a LinearLayout. Rows
 * are recycled through a ViewHolder tag, so getView resets every per-row view on each call,
 * including emptying the reply container before refilling it. The mention colour is read once in
 * the constructor and used for both the review content and each reply.
 */
package com.miremex.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.library.TimeFormatUtil;
import com.miremex.library.model.ReplyModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.nfts.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReviewListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<ReviewModel> item;
	int nicknamecolor;
	private Context mContext;
	public ReviewListAdapter(Context context, ArrayList<ReviewModel> item) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		nicknamecolor=context.getResources().getColor(R.color.xiaomi);
		mContext = context;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_reviewlsit, null);
			holder = new ViewHolder();
			holder.nickname=(TextView) convertView.findViewById(R.id.review_nickname_tv);
			holder.time=(TextView)convertView.findViewById(R.id.review_time_tv);
			holder.content=(TextView) convertView.findViewById(R.id.review_content_tv);
			holder.imageView=(CircleImageView) convertView.findViewById(R.id.review_headimg);
			holder.reviewFloor=(TextView) convertView.findViewById(R.id.review_floor_tv);
			holder.reply_layout=(LinearLayout) convertView.findViewById(R.id.reply_layout_reviewlist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReviewModel reviewModel=item.get(position);
		holder.nickname.setText(reviewModel.getNickName());
		holder.time.setText(TimeFormatUtil.FormatTime(reviewModel.getReviewTime()));
		// Floors other than "0" are written to reviewFloor; "0" clears it, as the row may be recycled.
		if(!reviewModel.getReviewFloor().equals("0")){
			holder.reviewFloor.setText(reviewModel.getReviewFloor());
		}else{
			holder.reviewFloor.setText("");
		}

		String reviewcontent=reviewModel.getReviewContent();
		SpannableString s = new SpannableString(reviewcontent);
		// highlights "@nickname " mentions
		Pattern p = Pattern.compile("(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+");
		Matcher m = p.matcher(s);
		// Each match covers one or more consecutive mentions of 2 to 16 letters, digits,
		// underscores or CJK characters, each ending in a space; e.g. "@tom hi" colours "@tom ",
		// while a name at the very end with no trailing space stays plain.
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			s.setSpan(new ForegroundColorSpan(nicknamecolor), start,
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.content.setText(s);
		final String imageUrl=reviewModel.getUserHeadImage();

		ImageLoader.getImageLoader(mContext).loadImage(imageUrl, holder.imageView);
		// Hidden and emptied first because a recycled row may still hold the previous review's
		// replies; it is shown again only when this review has at least one reply.
		holder.reply_layout.setVisibility(View.GONE);
		holder.reply_layout.removeAllViews();
		if(reviewModel.getReplyList()!= null&&reviewModel.getReplyList().size()>0){
			// Replies are numbered from 1 in list order.
			int num=1;
			for(ReplyModel replyModel:reviewModel.getReplyList()){
				View view=layoutInflater.inflate(R.layout.item_replylist, null);
				TextView replycontent=(TextView) view.findViewById(R.id.replycontent_tv);
				TextView replynum=(TextView) view.findViewById(R.id.replynum_tv);
				replynum.setText(num++ +"");
				// Reply content goes through Html.fromHtml and toString, which drops its own
				// markup, and both parts are then HTML-escaped, so any tags they contain show as
				// text rather than styling; e.g. content "<b>hi</b>" becomes "hi". String.valueOf
				// turns a null nickname into "null".
				String html="<font color=\"#2bb8aa\">"+TextUtils.htmlEncode(String.valueOf(replyModel.getFloorNickname()))+"</font><font color=\"#979595\">："+TextUtils.htmlEncode(Html.fromHtml(replyModel.getFloorReviewContent()).toString())+"</font>";
				// Parsing the built HTML turns the font tags into colour spans; the mention pass
				// below then lays the nickname colour over any matches.
				SpannableString s2 = new SpannableString(Html.fromHtml(html));
				Pattern p2 = Pattern.compile("(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+");
				Matcher m2 = p2.matcher(s2);
				while (m2.find()) {
					int start = m2.start();
					int end = m2.end();
					s2.setSpan(new ForegroundColorSpan(nicknamecolor), start,
							end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				replycontent.setText(s2);

				holder.reply_layout.addView(view);
			}
			holder.reply_layout.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Caches a row's child views, including the reply container that getView rebuilds on every
	 * bind.
	 */
	private static class ViewHolder {
		public TextView nickname,time,content,reviewFloor;
		public CircleImageView imageView;
		public LinearLayout reply_layout;
	}

}
