/*
 * Shows a paged list of order reviews for one info item inside InfoReviewActivity, with
 * pull-to-refresh and load-more at the end of the list. onActivityCreated builds the view, reads
 * the item id from the host and starts a refresh. onRefresh and onLoading both go through getData,
 * which posts the page request and, on success, either rebuilds the list and adapter or appends to
 * them. pageIndex is shared by both paths and advances after every successful response, and
 * onQueryComplete clears the busy indicators that either path turned on.
 */
package com.miremex.ui.info_detail;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.miremex.adapter.OrderCommodityReviewAdapter;
import com.miremex.bean.infoReview.OrderCommodityReviewBean;
import com.miremex.bean.infoReview.ReviewInfoListBean;
import com.miremex.library.Interface.StringDataListener;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.base.BaseFragment;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class OrderCommodityReviewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MyListView.OnLoadingListener {


    @InjectView(R.id.swipelayout_ordercommodityreview)
    MySwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.listview_ordercommodityreview)
    MyListView listView;
    private OrderCommodityReviewAdapter adapter;
    private final int pageSize = 20;
    private int pageIndex;
    private int infoID;
    private InfoReviewActivity parentActivity;
    private List<ReviewInfoListBean> reviewInfoListBeanList;

    /**
     * Returns 0; the real layout is applied in onActivityCreated through setContentLayout.
     */
    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout must be set before inject, because the views are looked up inside
        // contentView.
        setContentLayout(R.layout.fragment_ordercommodityreview);
        ButterKnife.inject(this, contentView);
        // The host must be an InfoReviewActivity, or the cast fails; infoID has to be read here
        // because the first request needs it.
        parentActivity = (InfoReviewActivity) getActivity();
        infoID = parentActivity.getInfoDetailModel().getInfoID();

        setListener();
        showLoadingBar();
        onRefresh();
    }

    private void setListener() {
//        激活刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnLoadingListener(this);
    }

    /**
     * A refresh restarts at page 1, while a load-more reuses the pageIndex left by the previous
     * response. For example, a first page of 20 items moves pageIndex to 2, the next load-more
     * asks for page 2, and an empty page after that ends loading.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        }

        RequestParams params = new RequestParams();
        params.add("p_iInfoID", infoID + "");
        params.add("p_iReviewType", "0");
        params.add("p_iPageIndex", pageIndex + "");
        params.add("p_iPageSize", pageSize + "");

        appDataHelper.postStringQuery(params, appDataHelper.getUrlWithApi("OrdersCommodityReviewForInfo"), new StringDataListener() {

            @Override
            public void onQuerySuccess(String result) {
                OrderCommodityReviewBean orderCommodityReviewBean = JSON.parseObject(result, OrderCommodityReviewBean.class);
                List<ReviewInfoListBean> tempList = orderCommodityReviewBean.getReviewInfoList();
                if (isRefresh) {
                    pageIndex++;

                    if (tempList != null && tempList.size() > 0) {
                        reviewInfoListBeanList = new ArrayList<>();
                        reviewInfoListBeanList.addAll(tempList);
                        adapter = new OrderCommodityReviewAdapter(parentActivity, reviewInfoListBeanList);
                        listView.setAdapter(adapter);
                        // Fewer than pageSize items on the first page means there is nothing more
                        // to load, for example 7 of 20.
                        if (tempList.size() < pageSize) {
//                            如果刚开始不满pageSize条信息
                            listView.onLoadingNoMore();
                        }
                    } else {
//                        虽然不应该存在这种情况，但是如果议论不存在的话还是提醒一下
                        showEmptyView("暂无评价", "", R.drawable.zanwupinglun);
                    }
                } else {
//                加载更多
                    pageIndex++;
                    // Appends to the list and adapter built by the last refresh that returned
                    // items.
                    if (tempList != null && tempList.size() > 0) {
                        reviewInfoListBeanList.addAll(tempList);
                        adapter.notifyDataSetChanged();
                    } else {
                        listView.onLoadingNoMore();
                    }

                }
            }

            @Override
            public void onQueryTimeout() {

                showNetErrorView();
            }

            @Override
            public void onQueryEmpty() {
                showEmptyView("暂无评价", "", R.drawable.zanwupinglun);
            }

            @Override
            public void onQueryComplete() {

                swipeRefreshLayout.setRefreshing(false);
                listView.onLoadingComplete();
                hideLoadingBar();
            }
        });

    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        getData(true);
    }

    @Override
    public void onLoading(MyListView myListView) {
        swipeRefreshLayout.setRefreshing(true);
        getData(false);
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // A retry from the error view starts again from page 1.
        onRefresh();
    }


}
