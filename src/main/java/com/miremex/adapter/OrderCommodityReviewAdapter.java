/*
 * Binds each review bean to an item_ordercommodityreview row through the common adapter base,
 * which calls convert for every row it shows. convert loads the reviewer's avatar by URL, then
 * fills the nickname, the formatted review time, the content with the trader name appended, and
 * the trader name alone.
 */
package com.miremex.adapter;

import android.content.Context;

import com.miremex.bean.infoReview.ReviewInfoListBean;
import com.miremex.library.TimeFormatUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;
import com.miremex.util.nfts.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 商品评价adapter
 */
public class OrderCommodityReviewAdapter extends BaseCommonAdapter<ReviewInfoListBean> {

	private Context mContext;
	public OrderCommodityReviewAdapter(Context context, List<ReviewInfoListBean> beans) {
		super(context, beans, R.layout.item_ordercommodityreview);
		mContext = context;
	}

	@Override
	protected void convert(CommonViewHolder commonViewHolder, ReviewInfoListBean reviewInfoListBean) {

		CircleImageView avatar_iv = commonViewHolder.getChildView(R.id.avatar_ordercommodityreview);

		ImageLoader.getImageLoader(mContext).loadImage(reviewInfoListBean.getStrHeadImage(), avatar_iv);

		// The setText calls chain on the holder; e.g. content "Good" with trader "X" shows
		// "Good(X直购)" in the content view and "X直购" in the trader view.
		commonViewHolder.setText(R.id.nickname_ordercommodityreview, reviewInfoListBean.getStrNickname())
				.setText(R.id.time_ordercommodityreview, TimeFormatUtil.FormatTimeWithT(reviewInfoListBean.getDtReviewTime()))
				.setText(R.id.content_ordercommodityreview, reviewInfoListBean.getStrReviewContent() + "(" +
						reviewInfoListBean.getStrTraderName() + "直购)")
				.setText(R.id.tradername_ordercommodityreview, reviewInfoListBean.getStrTraderName() + "直购");
	}
}
