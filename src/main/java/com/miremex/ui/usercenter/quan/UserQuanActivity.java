/*
 * Lists the user's coupons in a pull-to-refresh, paged list. Pull-to-refresh, the network-error
 * button and onNewIntent all call onRefresh, which restarts at page 1 through getData(true);
 * reaching the list end calls onLoading, which fetches the next page with getData(false). Both
 * paths share pageIndex and infoList: each successful page advances pageIndex, a refresh replaces
 * infoList's contents and a load-more appends, and the adapter is built on that same list. Tapping
 * a row opens its detail screen, the bind button opens the bind screen, and the right bar button
 * opens the coupon list to claim from.
 */
package com.miremex.ui.usercenter.quan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.AppManager;
import com.miremex.library.Interface.InfoListDataListener;
import com.miremex.library.model.UserExChangeModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.usercenter.adapter.UserQuanAdapter;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.UIHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 我的优惠券界面
 *
 */
public class UserQuanActivity extends BackBnBaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyListView.OnLoadingListener{

    @InjectView(R.id.tab_strip_userquan)
    PagerSlidingTabStrip tabStrip;

    private MyListView listview;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private UserQuanAdapter adapter;
    private ArrayList<UserExChangeModel> infoList;
    private MyProgressDialogA5Style pgdialog;
    /**
     * pageIndex is the next page to request and is set to 1 on every refresh; pageSize asks for 20
     * rows per request.
     */
    private int pageIndex,pageSize = 20;
    private Button bindquan_bn;
    private UserInfoModel userInfoModel;


    /**
     * Sent as giftID and giftType with every query; neither is changed anywhere in this class.
     */
    private  String giftId  = "0";
    private  String giftType= "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.main_userquan);
        ButterKnife.inject(this);
        setRightbnTitleAndImage("领券",0);
        changeBarTheme(WHITE);
        showLoadingBar();
        initViewID();
        setListener();
        // initData must run before onRefresh, because getData reads userInfoModel and the success
        // callbacks write into infoList.
        initData();
        onRefresh();
        showLoadingBar();
    }

    @Override
    public void clickRightbn() {
        super.clickRightbn();
        UIHelper.showQuanListActivity(UserQuanActivity.this,"");
    }

    private void initViewID(){
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.pull_refresh_view_userquan);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipethemecolor));
        listview = (MyListView) findViewById(R.id.listview_userquan);
        bindquan_bn = (Button) findViewById(R.id.bindquan_bn_userquan);
        setTitle("我的优惠券");
    }

    private void initData(){
        userInfoModel = appUtil.getUserinfo();
        infoList = new ArrayList<UserExChangeModel>();

    }

    private void setListener(){
        swipeRefreshLayout.setOnRefreshListener(this);
        listview.setOnLoadingListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives the tapped row's gift id, use state, code and
                // password as extras.
                UserExChangeModel userExChangeModel = (UserExChangeModel) parent.getAdapter().getItem(position);
                UIHelper.showUserQuanDetail(UserQuanActivity.this,userExChangeModel.getGiftID(),userExChangeModel.getIsUse(),userExChangeModel.getCouponCode(),userExChangeModel.getCouponPwd());
            }
        });
        bindquan_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showBindQuanActivity(UserQuanActivity.this);
            }
        });
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        onRefresh();
    }

    /**
     * Builds the paged query and posts it; isRefresh both resets pageIndex to 1 and is passed to
     * postListQuery, which answers through either the refresh or the load-more callbacks below.
     */
    private void getData(Boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        }
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.add("pageIndex", "" + pageIndex);
        params.add("pageSize", "" + pageSize);
        // userInfoModel is set in initData; auditType is sent as "1" on every request.
        params.add("userID", "" + userInfoModel.getUserID());
        params.add("giftID", "" + giftId);
        params.add("giftType", "" + giftType);
        params.add("auditType", "1");

        appDataHelper.postListQuery(params, appDataHelper.getUrlWithApi("GetUserExChangeListQueryJson"), UserExChangeModel.class, isRefresh, new InfoListDataListener() {
            @Override
            public void onRefreshNoMore() {
                showEmptyView("暂无优惠券","",R.drawable.icon_zanwuyouhuiquan);
            }

            @Override
            public void onRefreshSuccess(Object data) {
                // For example, a refresh of page 1 that succeeds moves pageIndex to 2, so the next
                // load-more asks for page 2.
                pageIndex++;
                // The same list object is cleared and refilled, so once the adapter exists,
                // notifyDataSetChanged is enough to show new rows.
                infoList.clear();
                infoList.addAll((ArrayList<UserExChangeModel>) data);
                if(adapter == null) {
                    adapter = new UserQuanAdapter(UserQuanActivity.this, infoList);
                    listview.setAdapter(adapter);
                }else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRefreshTimeout() {
                // The error view only replaces an empty list; when rows are already shown, a
                // failed refresh leaves them in place.
                if (infoList == null || infoList.size() == 0) {
                    showNetErrorView();
                }
            }

            @Override
            public void onLoadMoreNoMore() {
                listview.onLoadingNoMore();
            }

            @Override
            public void onLoadMoreSuccess(Object data) {
                pageIndex++;
                ArrayList<UserExChangeModel> templist = (ArrayList<UserExChangeModel>) data;
                // An empty or null page adds nothing, but pageIndex has still moved on by one.
                if (templist!=null && templist.size()!=0) infoList.addAll(templist);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMoreTimeout() {
                UIHelper.showToast(getApplicationContext(),"貌似网络不给力");
                listview.onLoadingFaild();
            }

            @Override
            public void onComplete() {
                // Clears every indicator either path may have started: the swipe spinner, the list
                // footer, the loading bar and the progress dialog.
                swipeRefreshLayout.setRefreshing(false);
                listview.onLoadingComplete();
                hideLoadingBar();
                dismissPGDialog();
            }
        });
    }
    private void showPGDialog(){
        showPGDialog("努力加载中...");
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on here because onRefresh is also called from code, not only by
        // the swipe gesture.
        swipeRefreshLayout.setRefreshing(true);
        getData(true);
    }

    @Override
    public void onLoading(MyListView view) {
        getData(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Delivering a new intent to this existing activity reloads the list from page 1.
        onRefresh();
    }

    private final String TAG = "UserQuanActivity";

    @Override
    public void finish() {
        // When MainActivity is not among the app's activities, the splash screen is launched
        // before this one closes.
        AppManager appManager = AppManager.getAppManager();
        if (!appManager.isActivityExist(MainActivity.class)) {
            UIHelper.showSplashActivity(this);
        }
        super.finish();
    }
}
