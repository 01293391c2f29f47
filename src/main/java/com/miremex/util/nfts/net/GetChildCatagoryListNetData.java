/*
 * Loads the child categories under a parent through GetChildCatagoryListJson instead of
 * BaseListNet's own request, and feeds the result into the base class's refresh callbacks.
 */
package com.miremex.util.nfts.net;

import android.content.Context;

import com.miremex.bean.MenuItem;
import com.miremex.bean.search.CategoryBean;
import com.miremex.util.net_data.GetChildCatagoryListJson;
import com.miremex.util.nfts.net.base.BaseListNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类列表. The request is GetChildCatagoryListJson; its menu items (CategoryBeans) are
 * handed to the refresh listener in a new mutable list.
 */
public class GetChildCatagoryListNetData extends BaseListNet<CategoryBean> {

    public GetChildCatagoryListNetData(Context mContext) {
        super(mContext, CategoryBean.class);
    }

    @Override
    protected String getApi() {
        return "GetChildCatagoryListJson";
    }

    public void refresh(String parentUrl) {
        GetChildCatagoryListJson.getInstance(mContext).send(parentUrl, new GetChildCatagoryListJson.Callback() {
            @Override
            public void onSuccess(List<MenuItem> data) {
                // Copying into a new list gives the refresh listener its own list, separate from
                // the one the callback received.
                onRefreshSuccess(new ArrayList<CategoryBean>(data));
            }

            @Override
            public void onFail() {
                // A failed request reaches the listener as no more data, not as a timeout.
                onRefreshNoMore();
            }
        });
    }
}
