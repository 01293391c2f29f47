/*
 * Requests the direct-purchase process description through BaseBeanNet, under the API name
 * "ZhigouLiuChen" and with no request parameters. The answer is parsed into a ZhiGouLiuChenBean
 * for the listener given to getData.
 */
package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.bean.buying.ZhiGouLiuChenBean;
import com.miremex.util.nfts.net.base.BaseBeanNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;
import com.miremex.util.nfts.net.inter.OnBeanDataListener;

/**
 * 直购流程说明（标题、图片、内容）
 */
public class GetZhigouLiuChen extends BaseBeanNet<ZhiGouLiuChenBean> {

    public GetZhigouLiuChen(Context mContext) {
        super(mContext, ZhiGouLiuChenBean.class);
    }

    @Override
    protected String getApi() {
        return "ZhigouLiuChen";
    }

    public void getData(OnBeanDataListener<ZhiGouLiuChenBean> onBeanDataListener) {
        setOnBeanDataListener(onBeanDataListener);
        // A fresh, empty params object, so nothing left from an earlier request is sent again.
        params = new NftsRequestParams();
        getData();
    }
}
