/*
 * Binds the user's collected items to item_usercollectlist rows through the common adapter base,
 * which calls convert for every row it shows. Each row gets the title, a price parsed as HTML so
 * markup in it renders as styled text, the formatted collect time, and a small image fetched by
 * URL.
 */
package com.miremex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;

import com.miremex.library.TimeFormatUtil;
import com.miremex.library.model.UserCollectModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.ImageUrlUtil;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserCollectAdapter extends BaseCommonAdapter<UserCollectModel> {

	private LayoutInflater layoutInflater;
	private ArrayList<UserCollectModel> item;
	private Context context;
	public UserCollectAdapter(Context context, List<UserCollectModel> beans) {
		super(context, beans, R.layout.item_usercollectlist);
	}

	@Override
	protected void convert(CommonViewHolder commonViewHolder, UserCollectModel userCollectModel) {
		// The holder's setters chain; setNetImage receives the small-image URL built from the
		// item's image by ImageUrlUtil.
		commonViewHolder.setText(R.id.collect_title_tv, userCollectModel.getInfoTitle())
				.setText(R.id.collect_price_tv, Html.fromHtml(userCollectModel.getCommodityPrice()))
				.setText(R.id.collecttime_tv, TimeFormatUtil.FormatTime(userCollectModel.getCollectTime()))
				.setNetImage(R.id.collect_img_iv, ImageUrlUtil.getSmallImageUrl(userCollectModel.getInfoImage()));

	}
}
