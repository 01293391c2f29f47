/*
 * Binds a collected share-order record to a row. It loads the post image and the poster's avatar
 * from the network, then sets the nickname and the formatted collection time. It then resizes the
 * post image to a square of half the screen width minus 12 dp, using the screen width held by the
 * GlobalContext singleton.
 */
package com.miremex.ui.usercenter.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.miremex.library.DebugUtil;
import com.miremex.library.DensityUtil;
import com.miremex.library.TimeFormatUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.CollectionShareOrderBean;
import com.miremex.util.GlobalContext;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 用户中心 收藏晒单 适配器
 */

public class UserCollectionShareOrderAdapter extends BaseCommonAdapter<CollectionShareOrderBean> {

    /**
     * The shared singleton supplies the screen width and also serves as the context for the
     * dp-to-pixel conversion.
     */
    GlobalContext globalContext = GlobalContext.getInstance();
    public UserCollectionShareOrderAdapter(Context context, List<CollectionShareOrderBean> infoList) {
        super(context, infoList, R.layout.item_usercollectionshareorder);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, CollectionShareOrderBean collectionShareOrderBean) {

        commonViewHolder
                .setNetImage(R.id.imgae_iv_collectionshareorder, collectionShareOrderBean.getInfoImage())
                .setNetImage(R.id.avatar_collectionshareorder, collectionShareOrderBean.getPostHeadImage())
                .setText(R.id.nickname_tv_collectionshareorder, collectionShareOrderBean.getPostNickName())
                .setText(R.id.time_tv_collectionshareorder, ""+ TimeFormatUtil.FormatTime(collectionShareOrderBean.getCollectTime()));

        //设置配图的大小
        RoundedImageView imageView = commonViewHolder.getChildView(R.id.imgae_iv_collectionshareorder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        int ScreenWidth = globalContext.getScreenWidth();
        // For example, if 12 dp converts to 36 px, a 1080 px wide screen gives 540 − 36 = 504 px
        // per side.
        int imageViewSize = ScreenWidth /2 - DensityUtil.dip2px(globalContext,12);
        // A new LayoutParams replaces the one from the layout file, so its margins and weight are
        // dropped and only the width and height set here remain.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(imageViewSize,imageViewSize));
        
        // Logs the width from the params read before the replacement, so it shows the layout's
        // original width, not the size just applied.
        DebugUtil.i("layoutParams.width", "" + layoutParams.width);
    }
}
