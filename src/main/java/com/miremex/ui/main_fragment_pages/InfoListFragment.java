/*
 * Single-column product list fragment. Its InfoListParams arrive through the arguments bundle.
 * onCreateView wires GetInfoList results into the base list listeners, starts the first refresh
 * and shows the loading bar. The base class drives later pages through beginRefresh and
 * beginLoadMore.
 */
package com.miremex.ui.main_fragment_pages;

import android.os.Bundle;
import android.view.View;

import com.miremex.adapter.HaitaoAdapter;
import com.miremex.library.model.InfoListModel;
import com.miremex.ui.usercenter.base.BaseListFragment;
import com.miremex.ui.usercenter.bean.InfoListParams;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.nfts.net.GetInfoList;

public class InfoListFragment extends BaseListFragment<InfoListModel,InfoListActivity>{
	private GetInfoList getInfoList;
	private InfoListParams infoListParams;
	
	private boolean shouldRefresh = false;

	/**
	 * Must be called before the fragment is added, because onCreateView reads these arguments and
	 * would fail on a null bundle.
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
		// Runs after the listeners are set so the first page lands in the base list.
		onRefresh();
		showLoadingBar();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void initData(){
		// Refetches only when nothing has loaded yet, covering both a null and an empty list.
		if(listData == null || listData.size() == 0){
			onRefresh();
		}
	}

	@Override
	protected BaseCommonAdapter<InfoListModel> getListAdapter() {
		return new HaitaoAdapter(baseActivity, listData);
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
		// Takes no params, so it continues from the state GetInfoList kept from the last refresh;
		// a refresh must come first.
		getInfoList.loadMode();
	}

	/**
	 * Only stores a flag for callers; nothing in this class reads it.
	 */
	public boolean isShouldRefresh() {
		return shouldRefresh;
	}

	public void setShouldRefresh(boolean shouldRefresh) {
		this.shouldRefresh = shouldRefresh;
	}
}
