/*
 * Lists claimable coupons in a single list with no paging. onRefresh runs at start, on
 * pull-to-refresh and on retry; it posts one query for all gifts, keeps only those that match the
 * optional mallUrl extra, and refills quanList, which backs the adapter. Tapping a row opens the
 * detail screen with that coupon's giftID as a string.
 */
package com.miremex.ui.quan;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.miremex.adapter.QuanAdapter;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.Interface.StringDataListener;
import com.miremex.library.model.QuanModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.AppDataHelper;
import com.miremex.util.UIHelper;

import java.util.ArrayList;

/**
 * 领券中心：列出可领取的优惠券（礼品ID为0即查询全部；带商城mallUrl时只列该商城的券），点击进入券详情领取
 */
public class QuanListActivity extends BackBnBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private MySwipeRefreshLayout swipeRefreshLayout;
    private MyListView listView;
    private ArrayList<QuanModel> quanList = new ArrayList<>();
    private QuanAdapter adapter;
    /**
     * Null or empty means no mall filter.
     */
    private String mallUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.fragment_baselist);
        setTitle("领券中心");
        mallUrl = getIntent().getStringExtra("mallUrl");
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipelayout_baselist);
        listView = (MyListView) findViewById(R.id.listview_baselist);
        // Every coupon arrives in one response, so load-more paging is turned off.
        listView.setCanLoadMore(false);
        adapter = new QuanAdapter(this, quanList);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the item through parent's adapter resolves the position against whatever
                // adapter the list actually holds, rather than indexing quanList directly.
                QuanModel quanModel = (QuanModel) parent.getAdapter().getItem(position);
                UIHelper.showQuanDetailActivity(QuanListActivity.this, "" + quanModel.getGiftID());
            }
        });
        // The loading bar is shown only for this first load; pull-to-refresh uses the swipe
        // spinner instead.
        showLoadingBar();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        RequestParams params = new RequestParams();
        // The parameters are the same on every call, so each refresh reloads the full set.
        params.add("giftID", "0");
        params.add("giftName", "");
        params.add("giftType", "0");
        appDataHelper.postStringQuery(params, appDataHelper.getUrlWithApi("GetGiftDetailJson"), new StringDataListener() {
            @Override
            public void onQuerySuccess(String result) {
                if (AppDataHelper.checkResultForJson(result)) {
                    // The list is emptied only after a response passes the check, so a failed
                    // check or timeout leaves the earlier rows in quanList.
                    quanList.clear();
                    for (QuanModel quanModel : JSON.parseArray(result, QuanModel.class)) {
                        // With mallUrl set to "a", a coupon whose getMallUrl is "b" is dropped;
                        // without mallUrl every coupon is kept.
                        if (TextUtils.isEmpty(mallUrl) || mallUrl.equals(quanModel.getMallUrl())) {
                            quanList.add(quanModel);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty view also appears when coupons exist but none belong to the given
                    // mall.
                    if (quanList.isEmpty()) {
                        onQueryEmpty();
                    }
                } else {
                    onQueryEmpty();
                }
            }

            @Override
            public void onQueryTimeout() {
                showNetErrorView();
            }

            @Override
            public void onQueryEmpty() {
                showEmptyView("暂无可领取的优惠券", "", R.drawable.icon_zanwuyouhuiquan);
            }

            @Override
            public void onQueryComplete() {
                // Both indicators are reset here, so whichever one started the query gets cleared.
                hideLoadingBar();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        onRefresh();
    }
}
