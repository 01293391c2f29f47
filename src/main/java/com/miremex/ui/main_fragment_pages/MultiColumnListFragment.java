/*
 * Grid version of InfoListFragment. The params come from the arguments bundle, and GetInfoList
 * feeds the base grid fragment's refresh and load-more listeners. Rows are drawn with
 * MultiColumnListAdapter, and a first refresh starts as soon as the view is created.
 */
package com.miremex.ui.main_fragment_pages;

import android.os.Bundle;
import android.view.View;

import com.miremex.adapter.MultiColumnListAdapter;
import com.miremex.library.model.InfoListModel;
import com.miremex.ui.usercenter.base.BaseGridViewFragment;
import com.miremex.ui.usercenter.bean.InfoListParams;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.nfts.net.GetInfoList;

public class MultiColumnListFragment extends BaseGridViewFragment<InfoListModel,InfoListActivity> {

	private GetInfoList getInfoList;
	private InfoListParams infoListParams;

	/**
	 * Must be called before the fragment is added; onCreateView casts these arguments back to
	 * InfoListParams.
	 */
	public void setArgumensWithInfoListParams(InfoListParams infoListParams) {
		Bundle args = new Bundle();
		args.putSerializable("InfoListParams", infoListParams);
		setArguments(args);
	}

	@Override
	public void onCreateView(View inflaterView) {
		super.onCreateView(inflaterView);
		getInfoList = new GetInfoList(baseActivity);
		infoListParams = (InfoListParams) getArguments().getSerializable("InfoListParams");
		getInfoList.setOnRefreshListDataListener(getOnRefreshListDataListener());
		getInfoList.setOnLoadMoreListDataListener(getOnLoadMoreListDataListener());
		// Listeners are attached first so the initial page reaches the grid's data list.
		onRefresh();
		showLoadingBar();
	}

	public void initData(){
		// Refetches only when the grid holds no data yet.
		if(listData == null || listData.size() == 0){
			onRefresh();
		}
	}

	@Override
	protected BaseCommonAdapter<InfoListModel> getListAdapter() {
		return new MultiColumnListAdapter(baseActivity, listData);
	}

	@Override
	protected void onItemClick(InfoListModel infoModel, int position) {
		super.onItemClick(infoModel, position);
		UIHelper.showInfoDetailBaseActivity(baseActivity, "", "", infoModel.getInfoID());
	}

	@Override
	public void beginRefresh() {
		getInfoList.refresh(infoListParams);
	}

	@Override
	public void beginLoadMore() {
		// Relies on GetInfoList keeping the page state from the preceding refresh.
		getInfoList.loadMode();
	}
}
