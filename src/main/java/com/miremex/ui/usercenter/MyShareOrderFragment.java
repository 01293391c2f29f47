/*
 * A list fragment for MyShareOrderBean items hosted by MainActivity. Its overrides return null or
 * 0 or do nothing, so what it shows and loads comes only from BaseListFragment.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;

import com.miremex.ui.MainActivity;
import com.miremex.ui.usercenter.base.BaseListFragment;
import com.miremex.ui.usercenter.bean.MyShareOrderBean;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;

public class MyShareOrderFragment extends BaseListFragment<MyShareOrderBean, MainActivity> {


    @Override
    protected BaseCommonAdapter<MyShareOrderBean> getListAdapter() {
        return null;
    }

    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void beginRefresh() {

    }

    @Override
    public void beginLoadMore() {

    }
}
