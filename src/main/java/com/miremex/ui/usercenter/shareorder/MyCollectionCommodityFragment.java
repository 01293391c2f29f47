/*
 * Lists the user's favourited products as the third product page of MyShareCommodityActivity.
 * Refresh and load-more pass the fragment's pageIndex and pageSize to the shared
 * GetUserCollectList, with the base list's listener given on each call. Tapping a row builds a
 * ShareCommodityInfo and hands it to the host activity.
 */
package com.miremex.ui.usercenter.shareorder;

import android.view.View;

import com.miremex.adapter.UserCollectAdapter;
import com.miremex.library.model.UserCollectModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.base.BaseListFragment;
import com.miremex.ui.usercenter.bean.ShareCommodityInfo;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.nfts.net.GetUserCollectList;

/**
 * @功能描述：我的收藏中的商品
 */
public class MyCollectionCommodityFragment extends BaseListFragment<UserCollectModel,MyShareCommodityActivity>{

    private GetUserCollectList getUserCollectList;

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);

        // This is a shared instance from getInstance, so listeners are passed on each call rather
        // than stored on it.
        getUserCollectList =GetUserCollectList.getInstance(getActivity());

        setEmptyMainTitle("暂无商品");
        setEmptyIconID(R.drawable.icon_zanwushoucang);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected BaseCommonAdapter<UserCollectModel> getListAdapter() {
        return new UserCollectAdapter(getActivity(),listData);
    }


    @Override
    public void beginRefresh() {
        // The user ID and paging values come from the base class. The 0 argument is passed through
        // unchanged.
        getUserCollectList.refresh(userInfoModel.getUserID(),0,pageIndex,pageSize,
                getOnRefreshListDataListener());
    }

    @Override
    public void beginLoadMore() {
        getUserCollectList.loadMore(pageIndex,pageSize,getOnLoadMoreListDataListener());
    }

    @Override
    protected void onItemClick(UserCollectModel userCollectModel,int position) {
        super.onItemClick(userCollectModel,position);
        // Unlike the cart and order pages, no currency name is put before the price here, and the
        // mall name and mall URL are empty strings.
        ShareCommodityInfo shareCommodityInfo = new ShareCommodityInfo(userCollectModel.getInfoID(), userCollectModel.getInfoTitle(),
                userCollectModel.getInfoImage(), userCollectModel
                .getCommodityPrice(), "", "");
        baseActivity.selectCommodity(shareCommodityInfo);
    }
}
