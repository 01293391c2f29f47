/*
 * Pages through a filtered info list from one fixed API, built on BaseListNet with InfoListModel
 * rows. Either refresh overload stores ten filter values in fields, restarts at page 1, builds a
 * fresh NftsRequestParams and calls beginRefresh. loadMode later rebuilds the same parameters from
 * those fields with the current pageIndex and calls beginLoadMore. Without an earlier refresh,
 * loadMode sends zeros and nulls.
 */
package com.miremex.util.nfts.net;

import android.content.Context;
import android.text.TextUtils;

import com.miremex.library.model.InfoListModel;
import com.miremex.ui.usercenter.bean.InfoListParams;
import com.miremex.util.nfts.net.base.BaseListNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;

/**
 * 获取筛单列表
 */
public class GetInfoList extends BaseListNet<InfoListModel> {

    /**
     * Filters kept between calls so that loadMode can repeat the last refresh query.
     */
    private int infoType;
    private int homeShow;
    private int isTop;
    private String catUrl;
    private String tagUrl;
    private String brightUrl;
    private String keyWord;
    private String mallUrl;
    private String exceptMallUrl;
    private int infoNation;

    public GetInfoList(Context mContext) {
        super(mContext, InfoListModel.class);
    }

    @Override
    protected String getApi() {
        return "GetInfoListWithHomeshowAndIstop_exceptMallUrlJson";
    }

    public void refresh(int infoType, int homeShow, int isTop, String catUrl, String tagUrl, String brightUrl, String keyWord,
                        String mallUrl, String exceptMallUrl, int infoNation) {
        // A non-empty keyword switches the base class to its search API. Nothing in this class
        // sets it back, so a later refresh without a keyword keeps the earlier setting.
        if (!TextUtils.isEmpty(keyWord)) {
            setIsSearchApi(true);
        }
        // Page numbering starts at 1. params is replaced, not added to, so no value from an
        // earlier query carries into the new one.
        pageIndex = 1;
        this.infoType = infoType;
        this.homeShow = homeShow;
        this.isTop = isTop;
        this.catUrl = catUrl;
        this.tagUrl = tagUrl;
        this.brightUrl = brightUrl;
        this.keyWord = keyWord;
        this.mallUrl = mallUrl;
        this.exceptMallUrl = exceptMallUrl;
        this.infoNation = infoNation;
        params = new NftsRequestParams();
        params.add("pageIndex", pageIndex);
        params.add("pageSize", pageSize);
        params.add("infoType", infoType);
        params.add("homeShow", homeShow);
        params.add("isTop", isTop);
        params.add("catUrl", catUrl);
        params.add("tagUrl", tagUrl);
        params.add("brightUrl", brightUrl);
        params.add("keyWord", keyWord);
        params.add("mallUrl", mallUrl);
        params.add("exceptMallUrl", exceptMallUrl);
        params.add("infoNation", infoNation);
        beginRefresh();
    }

    public void refresh(InfoListParams infoListParams) {
        // A null bundle does nothing: fields, page index and params stay as they were, and no
        // request starts.
        if (infoListParams == null) {
            return;
        }
        if (!TextUtils.isEmpty(infoListParams.getKeyWord())) {
            setIsSearchApi(true);
        }
        pageIndex = 1;
        infoType = infoListParams.getInfoType();
        homeShow = infoListParams.getHomeShow();
        isTop = infoListParams.getIsTop();
        catUrl = infoListParams.getCatUrl();
        tagUrl = infoListParams.getTagUrl();
        brightUrl = infoListParams.getBrightUrl();
        keyWord = infoListParams.getKeyWord();
        mallUrl = infoListParams.getMallUrl();
        exceptMallUrl = infoListParams.getExceptMallUrl();
        infoNation = infoListParams.getInfoNation();
        params = new NftsRequestParams();
        params.add("pageIndex", pageIndex);
        params.add("pageSize", pageSize);
        params.add("infoType", infoType);
        params.add("homeShow", homeShow);
        params.add("isTop", isTop);
        params.add("catUrl", catUrl);
        params.add("tagUrl", tagUrl);
        params.add("brightUrl", brightUrl);
        params.add("keyWord", keyWord);
        params.add("mallUrl", mallUrl);
        params.add("exceptMallUrl", exceptMallUrl);
        params.add("infoNation", infoNation);
        beginRefresh();
    }

    public void loadMode() {
        // Sends pageIndex as it stands. This class only ever sets it to 1, so any later page
        // number comes from outside it.
        params = new NftsRequestParams();
        params.add("pageIndex", pageIndex);
        params.add("pageSize", pageSize);
        params.add("infoType", infoType);
        params.add("homeShow", homeShow);
        params.add("isTop", isTop);
        params.add("catUrl", catUrl);
        params.add("tagUrl", tagUrl);
        params.add("brightUrl", brightUrl);
        params.add("keyWord", keyWord);
        params.add("mallUrl", mallUrl);
        params.add("exceptMallUrl", exceptMallUrl);
        params.add("infoNation", infoNation);
        beginLoadMore();
    }
}
