/*
 * A subscription list screen (我的订阅). A GetInfoList loader fetches InfoListModel items for channel
 * 0 and returns refreshed and appended pages through listeners taken from the base activity. Those
 * pages land in listData, which a HaitaoAdapter displays. onCreate attaches the listeners before
 * it triggers the first refresh. The right button opens the push-subscription screen, and tapping
 * an item opens its detail by info ID.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;

import com.miremex.adapter.HaitaoAdapter;
import com.miremex.library.model.InfoListModel;
import com.miremex.ui.usercenter.base.BaseListActivity;
import com.miremex.ui.usercenter.bean.InfoListParams;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.nfts.net.GetInfoList;

public class MySubInfoActivity extends BaseListActivity<InfoListModel> {

    GetInfoList getInfoList;

    InfoListParams infoListParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的订阅");
        setRightbnTitleAndImage("管理", 0);
        // Channel ID 0 is the query used for every refresh.
        infoListParams = InfoListParams.creatWithChanelID(0);

        getInfoList = new GetInfoList(this);
        getInfoList.setOnRefreshListDataListener(getOnRefreshListDataListener());
        getInfoList.setOnLoadMoreListDataListener(getOnLoadMoreListDataListener());

        // The listeners are already attached at this point, so results from this first refresh
        // have somewhere to go.
        onRefresh();
    }

    @Override
    public void clickRightbn() {
        super.clickRightbn();
        UIHelper.showPushSubActivity(this);
    }

    @Override
    protected BaseCommonAdapter<InfoListModel> getListAdapter() {
        return new HaitaoAdapter(this, listData);
    }

    @Override
    public void beginRefresh() {
        getInfoList.refresh(infoListParams);
    }

    @Override
    public void beginLoadMore() {
        // Takes no params, unlike refresh, so paging continues from whatever state the loader
        // kept.
        getInfoList.loadMode();
    }

    @Override
    protected void onItemClick(InfoListModel infoListModel, int position) {
        // Empty strings go in for both text arguments; only the info ID identifies the item.
        UIHelper.showInfoDetailBaseActivity(this, "", "", infoListModel.getInfoID());
    }
}
