/*
 * Shows the user's collected commodities in a paged list built on BaseListActivity, which calls
 * beginRefresh and beginLoadMore and passes their results to the listeners it supplies. Refresh
 * sends the user ID, a 0 and the paging values. Load-more sends only the paging values, so it
 * relies on the same GetUserCollectList instance that served the last refresh. A row opens the
 * commodity detail with an empty first argument, the row's title and its ID.
 */
package com.miremex.ui.usercenter.collect;

import android.os.Bundle;

import com.miremex.adapter.UserCollectAdapter;
import com.miremex.library.model.UserCollectModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.base.BaseListActivity;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.nfts.net.GetUserCollectList;

/**
 * 我的收藏: the commodities the user collected, paged; a row opens the commodity. The top-bar
 * button opens the collected share orders.
 */
public class UserCollectActivity extends BaseListActivity<UserCollectModel> {

    private GetUserCollectList getUserCollectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的收藏");
        setRightbnTitleAndImage("晒单", 0);
        setEmptyMainTitle("暂无收藏");
        setEmptyIconID(R.drawable.icon_zanwushoucang);
        // The helper is fetched before onRefresh below, so beginRefresh has it to call.
        getUserCollectList = GetUserCollectList.getInstance(this);
        showLoadingBar();
        onRefresh();
    }

    @Override
    public void clickRightbn() {
        super.clickRightbn();
        UIHelper.showUserCollectionShareOrderActivity(this);
    }

    @Override
    protected BaseCommonAdapter<UserCollectModel> getListAdapter() {
        return new UserCollectAdapter(this, listData);
    }

    @Override
    protected void onItemClick(UserCollectModel userCollectModel, int position) {
        UIHelper.showInfoDetailBaseActivity(this, "", userCollectModel.getInfoTitle(), userCollectModel.getInfoID());
    }

    @Override
    public void beginRefresh() {
        getUserCollectList.refresh(userInfoModel.getUserID(), 0, pageIndex, pageSize, getOnRefreshListDataListener());
    }

    @Override
    public void beginLoadMore() {
        getUserCollectList.loadMore(pageIndex, pageSize, getOnLoadMoreListDataListener());
    }
}
