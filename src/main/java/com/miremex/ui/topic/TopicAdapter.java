/*
 * Adapts the topic list to rows that each show one image sized to the screen. BaseCommonAdapter
 * inflates item_topiclistview and calls convert for each row with a CommonViewHolder; convert sets
 * the image to the full display width and loads the topic image without caching.
 */
package com.miremex.ui.topic;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miremex.bean.Special.Special;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;
import com.miremex.util.nfts.ImageLoader;

import java.util.List;

public class TopicAdapter extends BaseCommonAdapter<Special> {

    private List<Special> mData;
    private Context mContext;

    public TopicAdapter(Context context, List<Special> listData) {
        super(context, listData, R.layout.item_topiclistview);
        mData = listData;
        mContext = context;
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, Special topicModel) {
        ImageView imageView = (ImageView) commonViewHolder.getChildView(R.id.image_iv_topiclist);
        // The context must be an Activity or this cast fails. On a display 1080 pixels wide the
        // image becomes 1080 by 648, a 5:3 ratio.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, (int) (width * 0.6));
        imageView.setLayoutParams(linearParams);

        ImageLoader.getImageLoader(mContext).loadImageNoCache(topicModel.getStrSpecialImage(), imageView);

    }
}
