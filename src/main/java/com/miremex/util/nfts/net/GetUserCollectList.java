/*
 * One shared instance, built on the application context, fetches a user's collected items page by
 * page. refresh stores the user and info type and sends them. loadMore reuses what the last
 * refresh stored, so it must come after one. Both take the page values and the listener from the
 * caller and rebuild the form in setParams.
 */
package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.library.model.UserCollectModel;
import com.miremex.util.nfts.net.base.BaseListNet;
import com.miremex.util.nfts.net.base.NftsRequestParams;
import com.miremex.util.nfts.net.inter.OnLoadMoreListDataListener;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

/**
 * 用户收藏的商品（InfoType 0）, shared by the screens; each call names the listener for its answer.
 */
public class GetUserCollectList extends BaseListNet<UserCollectModel> {

    private static GetUserCollectList instance;

    private String userID;
    private int infoType;

    public static GetUserCollectList getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the shared instance from holding on to a screen.
            instance = new GetUserCollectList(context.getApplicationContext());
        }
        return instance;
    }

    private GetUserCollectList(Context mContext) {
        super(mContext, UserCollectModel.class);
    }

    @Override
    protected String getApi() {
        return "UserCollectList";
    }

    public void refresh(String userID, int infoType, int pageIndex, int pageSize, OnRefreshListDataListener onRefreshListDataListener) {
        this.userID = userID;
        this.infoType = infoType;
        setOnRefreshListDataListener(onRefreshListDataListener);
        setParams(pageIndex, pageSize);
        beginRefresh();
    }

    public void loadMore(int pageIndex, int pageSize, OnLoadMoreListDataListener onLoadMoreListDataListener) {
        setOnLoadMoreListDataListener(onLoadMoreListDataListener);
        setParams(pageIndex, pageSize);
        beginLoadMore();
    }

    /**
     * The caller's page values are written both to the fields and to the form: loadMore(3, 20)
     * sends Page 3 and PageSize 20.
     */
    private void setParams(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        params = new NftsRequestParams();
        params.add("UserID", userID);
        params.add("InfoType", infoType);
        params.add("Page", pageIndex);
        params.add("PageSize", pageSize);
    }
}
