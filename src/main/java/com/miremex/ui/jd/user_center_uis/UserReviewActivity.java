/*
 * Lists the current user's reviews page by page. A pull or the retry button calls onRefresh, which
 * restarts at page 1, and reaching the end of the list calls onLoading for the next page. Both go
 * through query, and the shared list helper answers through the InfoListDataListener methods.
 * Those methods replace or extend the list and move pageIndex on.
 */
package com.miremex.ui.jd.user_center_uis;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.loopj.android.http.RequestParams;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.Interface.InfoListDataListener;
import com.miremex.library.model.UserSendReviewModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.message.MySendReviewAdapter;
import com.miremex.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论：分页显示当前用户发表过的评论，下拉刷新、上拉加载更多
 */
public class UserReviewActivity extends BackBnBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        MyListView.OnLoadingListener, InfoListDataListener {

    private static final int PAGE_SIZE = 20;

    private MySwipeRefreshLayout swipeRefreshLayout;
    private MyListView listView;
    private ArrayList<UserSendReviewModel> reviewList = new ArrayList<>();
    private MySendReviewAdapter adapter;
    /**
     * Next page to ask for. It is reset to 1 by onRefresh and raised by one after each successful
     * page, so after a refresh that got page 1, loading more asks for page 2.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.fragment_baselist);
        setTitle("我的评论");
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipelayout_baselist);
        listView = (MyListView) findViewById(R.id.listview_baselist);
        adapter = new MySendReviewAdapter(this, reviewList);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnLoadingListener(this);
        showLoadingBar();
        // The first load goes through onRefresh, so pageIndex starts at 1.
        onRefresh();
    }

    private void query(boolean isRefresh) {
        RequestParams params = new RequestParams();
        params.add("userID", userInfoModel.getUserID());
        params.add("pageIndex", "" + pageIndex);
        params.add("pageSize", "" + PAGE_SIZE);
        // isRefresh tells the helper which callbacks to answer with, the refresh ones or the
        // load-more ones.
        appDataHelper.postListQuery(params, appDataHelper.getUrlWithApi("GetUserReviewListJson"),
                UserSendReviewModel.class, isRefresh, this);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        query(true);
    }

    @Override
    public void onLoading(MyListView myListView) {
        query(false);
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        onRefresh();
    }

    @Override
    public void onComplete() {
        // All three indicators are reset, whichever one started the request.
        hideLoadingBar();
        swipeRefreshLayout.setRefreshing(false);
        listView.onLoadingComplete();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRefreshSuccess(Object list) {
        pageIndex++;
        // A refresh replaces the whole list; load-more below only appends.
        reviewList.clear();
        reviewList.addAll((List<UserSendReviewModel>) list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshNoMore() {
        // No first page means the empty view, not an error.
        showEmptyView("暂无评论", "", R.drawable.zanwupinglun);
    }

    @Override
    public void onRefreshTimeout() {
        showNetErrorView();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadMoreSuccess(Object list) {
        pageIndex++;
        reviewList.addAll((List<UserSendReviewModel>) list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreNoMore() {
        // Tells the list there is no more, and shows a toast.
        listView.onLoadingNoMore();
        UIHelper.showToast(this, R.string.loadnomore);
    }

    @Override
    public void onLoadMoreTimeout() {
        // pageIndex is unchanged on failure, so the next attempt asks for the same page.
        listView.onLoadingFaild();
    }
}
