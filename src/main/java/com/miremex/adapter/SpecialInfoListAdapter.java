/*
 * Binds recommendation entries to item_multilistview rows: title, mall name, price, a small
 * version of the main image, an optional tag badge and a sale-status icon. The common adapter base
 * calls convert for each row it shows, and because rows are reused, convert sets the visibility of
 * each badge view on every call.
 */
package com.miremex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.bean.Special.listRecommendInfo;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.ImageUrlUtil;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;
import com.miremex.util.nfts.ImageLoader;

import java.util.List;

/**
 * 单个listview的adapter
 */
public class SpecialInfoListAdapter extends BaseCommonAdapter<listRecommendInfo> {

	private Context mcontext;

	public SpecialInfoListAdapter(Context context, List<listRecommendInfo> item) {
		super(context, item, R.layout.item_multilistview);
		mcontext = context;
	}

	@Override
	protected void convert(CommonViewHolder commonViewHolder, listRecommendInfo recommendInfo) {

		commonViewHolder.setText(R.id.title_tv_multilist, recommendInfo.getStrInfoTitle())
				.setText(R.id.source_multilist, recommendInfo.getMall().getStrMallName())
				.setText(R.id.price_multilist, recommendInfo.getStrCommodityPrice());

		TextView pinglun = commonViewHolder.getChildView(R.id.pingluncount_tv_multilist);

		ImageView pinglunIv = commonViewHolder.getChildView(R.id.pinglun_iv_multilist);

		TextView good = commonViewHolder.getChildView(R.id.good_tv_multilist);

		ImageView goodIv = commonViewHolder.getChildView(R.id.good_iv_multilist);

		ImageView infoImage_iv = commonViewHolder.getChildView(R.id.infoimage_iv_multilist);

		TextView tag_tv = commonViewHolder.getChildView(R.id.tag_tv_multi);

		RelativeLayout tag_layout = commonViewHolder.getChildView(R.id.tag_layout_multilist);


		ImageView tag_iv = commonViewHolder.getChildView(R.id.tag_iv_multilist);

		ImageView saleStatu_iv = commonViewHolder.getChildView(R.id.salestatus_iv_multilist);

		String imgurl = recommendInfo.getStrMainImage();
		// Requests the smaller variant of the main image from ImageUrlUtil to load in the list.
		String smallImageUrl = ImageUrlUtil.getSmallImageUrl(imgurl);
		ImageLoader.getImageLoader(mcontext).loadImage(smallImageUrl, infoImage_iv);

		// The purchasing flag is checked first, so an entry with both iIsPurchasing 1 and IsTop 2
		// shows the purchasing badge; with neither, the tag layout and its text are hidden.
		if (recommendInfo.getiIsPurchasing() == 1) {
			tag_iv.setImageResource(R.drawable.tag_haiwaizhigou1);
			tag_layout.setVisibility(View.VISIBLE);

		} else if (recommendInfo.getIsTop() == 2) {
			tag_iv.setImageResource(R.drawable.tag_zhiding);
			tag_layout.setVisibility(View.VISIBLE);
		} else {
			tag_tv.setVisibility(View.GONE);
			tag_layout.setVisibility(View.GONE);
		}

		// Reset to visible first so that a recycled row hidden for status 0 shows its icon again;
		// statuses 1 to 3 pick an icon, while 0 and any unknown value hide it.
		saleStatu_iv.setVisibility(View.VISIBLE);
		switch (recommendInfo.getBtSaleStatus()) {

			case 0://正常
			{
				saleStatu_iv.setVisibility(View.GONE);

			}
			break;
			case 1://涨价
			{
				saleStatu_iv.setImageResource(R.drawable.icon_zhangjia);

			}
			break;
			case 2://售完
			{
				saleStatu_iv.setImageResource(R.drawable.icon_shouwan);

			}
			break;
			case 3://过期
			{
				saleStatu_iv.setImageResource(R.drawable.icon_guoqi);

			}
			break;
			default:
				saleStatu_iv.setVisibility(View.GONE);
				break;
		}
	}
}
