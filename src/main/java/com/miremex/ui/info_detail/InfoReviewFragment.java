/*
 * Shows the paged list of follow-up reviews for the activity's info item and lets a logged-in user
 * post a new review or a reply. Pull-to-refresh and scroll-to-load both ask AppDataHelper for a
 * page. Every result comes back as a message to the one handler, which rebuilds or extends the
 * list, shows the empty or error views, and fetches again after a successful post. Tapping a
 * review opens a small popup whose two buttons either prefill a mention of that reviewer or mark
 * the next post as a reply citing that review. listposition and isreply carry that choice until
 * sendReview reads them.
 */
package com.miremex.ui.info_detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.miremex.adapter.ReviewListAdapter;
import com.miremex.library.DebugUtil;
import com.miremex.library.DensityUtil;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MyListViewForInfoReview;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.base.BaseFragment;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.AppDataHelper;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.view.pop_window.ReViewPop;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoReviewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MyListView.OnLoadingListener , MyListViewForInfoReview.OnLoadingListener, View.OnClickListener {
    private InfoReviewActivity baseActivity;
    private MySwipeRefreshLayout swipeLayout;
    private MyListView mListView;
    private EditText reviewcontentEt;
    private Button sendbn;
    private View replyView;
    private Button attabn;
    private Button replybn;
    private TextView reviewNickname;
    private LinearLayout replynicknameLayout;
    private ImageButton delereplynicknameIb;

    private AppDataHelper appDataHelper;
    private UserDataUtil userDateUtil;

    private MyProgressDialogA5Style pgdialog;

    private ReViewPop reviewpop;
    private ArrayList<ReviewModel> tempReviewList;
    private ArrayList<ReviewModel> reviewList;
    private ReviewListAdapter reviewAdapter;
    private PopupWindow replypw;

    private int listposition;
    /**
     * Page number of the last request, counted from 1. onRefresh resets it to 1, each load-more
     * adds one, and a failed load-more steps it back.
     */
    private int index;
    /**
     * The page size is sent with each request and used for floor numbering and for the full-page
     * check in the handler.
     */
    private int pagesize=20;

    /**
     * When true, sendReview cites the review at listposition. The reply button sets it; the
     * mention button and a successful post clear it.
     */
    private boolean isreply =false;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentLayout(R.layout.fragment_inforeview);

        // The host must be an InfoReviewActivity: the cast fails otherwise, and later code reads
        // that activity's info model, review count and addReviewFloor.
        baseActivity = (InfoReviewActivity) getActivity();
        appDataHelper = AppDataHelper.getAppDataHelper(baseActivity);
        userDateUtil = appDataHelper.getUserDataUtil();
        // Order matters: the views must be found before listeners are attached, and initData may
        // start a refresh that uses swipeLayout, appDataHelper and the handler.
        initViewID() ;
        setListener();
        initData();


    }
    @Override
    public int getLayoutID() {
        return 0;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState); }

    private void initViewID() {

        swipeLayout = (MySwipeRefreshLayout) getView().findViewById(R.id.swipeLayout_inforeview);
        mListView = (MyListView) getView().findViewById(R.id.listview_inforeview);
        mListView.setBacktopbn(getBackTopIv());

        reviewcontentEt = (EditText) getView().findViewById(R.id.reviewcontent_et_inforeview);
        sendbn=(Button) getView().findViewById(R.id.send_bn_inforeview);

        // The popup content is inflated without a parent, because it is shown in a PopupWindow
        // rather than in the fragment layout.
        replyView= LayoutInflater.from(baseActivity).inflate(R.layout.view_reply, null);
        attabn=(Button) replyView.findViewById(R.id.atta_bn);
        replybn=(Button) replyView.findViewById(R.id.reply_bn);

        reviewNickname = (TextView) getView().findViewById(R.id.replynickname_tv_inforeview);
        replynicknameLayout = (LinearLayout) getView().findViewById(R.id.replynickname_layout_inforeview);
        delereplynicknameIb = (ImageButton) getView().findViewById(R.id.dele_replynickname_ib_inforeview);
        initReplypop(replyView);

    }

    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        mListView.setOnLoadingListener(this);
        sendbn.setOnClickListener(this);
        attabn.setOnClickListener(this);
        replybn.setOnClickListener(this);
        delereplynicknameIb.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the adapter position into an index into reviewList by subtracting the
                // header rows.
                if(mListView.getHeaderViewsCount()>0){
                    position=position-mListView.getHeaderViewsCount();
                }
                // Ignores header rows, which come out negative, and the row at index
                // reviewList.size(), which has no review behind it.
                if(position>=0 && position!=reviewList.size()){
                    int[] location = new int[2];
                    DisplayMetrics metric = new DisplayMetrics();
                    baseActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
                    int width = metric.widthPixels;  // 屏幕宽度（像素）
                    // 获取在整个屏幕内的绝对坐标
                    TextView contentTv = (TextView) view
                            .findViewById(R.id.review_content_tv);
                    if (contentTv != null) {
                        contentTv.getLocationOnScreen(location);
                    }
                    // listposition is recorded only when the popup opens, so its two buttons act
                    // on the review that opened it.
                    if(replypw!=null && !replypw.isShowing()){
                        listposition=position;
                        // When half the content width rounds to 0, as before the popup has been
                        // measured, fixed offsets are used instead: 80dp left of the screen center
                        // and 50dp above the review text. Otherwise the popup is centered across
                        // the screen and sits just above the text.
                        if (replypw.getContentView().getWidth() / 2 != 0) {
                            replypw.showAtLocation(contentTv, Gravity.NO_GRAVITY, width / 2
                                            - replypw.getContentView().getWidth() / 2,
                                    location[1]
                                            - replypw.getContentView().getHeight());

                        } else {
                            replypw.showAtLocation(contentTv, Gravity.NO_GRAVITY, width / 2
                                            - DensityUtil.dip2px(baseActivity, 80),
                                    location[1] - DensityUtil.dip2px(baseActivity, 50));
                        }
                    }
                }
            }
        });

    }
    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // A retry from the error view starts again from page 1.
        onRefresh();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_bn_inforeview:
                if (userDateUtil.isLogin()) {
                    // The content must have at least 3 characters. Text that contains "script" in
                    // any letter case is refused with a toast before anything is sent.
                    if (reviewcontentEt.length() >= 3) {
                        if (reviewcontentEt.getText().toString().toLowerCase().contains("script")) {
                            UIHelper.showToast(baseActivity, "内容含有敏感字符", Toast.LENGTH_SHORT);
                            return;
                        }
                        sendReview();
                    } else {
                        UIHelper.showToast(baseActivity, "评论至少3个字哦", Toast.LENGTH_SHORT);
                    }
                } else {
                    UIHelper.showLoginDialog(getActivity());
                }
                break;
            case R.id.atta_bn:
                replypw.dismiss();
                isreply =false;
                // toggleSoftInput flips the keyboard: it shows it if hidden and hides it if shown,
                // so the result depends on the current state.
                InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(baseActivity.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (userDateUtil.isLogin()) {

                    // Replaces any typed text with the mention and puts the cursor after it. This
                    // makes a plain review, not a reply, so isreply stays false.
                    reviewcontentEt.setText("@" + reviewList.get(listposition).getNickName() + " ");

                    reviewcontentEt.setSelection(reviewcontentEt.getText().toString().length());

                } else {
                    UIHelper.showLoginDialog(getActivity());
                }
                break;
            case R.id.reply_bn:
                replypw.dismiss();
                isreply =true;
                reviewcontentEt.requestFocus();
                InputMethodManager imm2 = (InputMethodManager) baseActivity.getSystemService(baseActivity.INPUT_METHOD_SERVICE);
                imm2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (userDateUtil.isLogin()) {
                    // The chosen review is stored on the activity, where showReviewpop reads it
                    // back through getReviewModel.
                    baseActivity.setReviewModel(reviewList.get(listposition));
                    reviewcontentEt.setHint("回复" + reviewList.get(listposition).getNickName() + ":");
                } else {
                    UIHelper.showLoginDialog(getActivity());
                }
                break;

        }

    }


    /**
     * Builds a new ReViewPop on each call, from the activity's info and review models and this
     * fragment's handler, and shows it at the bottom of the fragment view.
     */
    private void showReviewpop(boolean isreply ,String replynickname) {
        reviewpop = new ReViewPop(baseActivity, appDataHelper, this,
                baseActivity.getInfoDetailModel(),
                baseActivity.getReviewModel(), isreply , replynickname ,
                handler);
        reviewpop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    private void hideReviewpop() {
        if (reviewpop != null && reviewpop.isShowing()) {
            reviewpop.dismiss();
        }
    }

    /**
     * 发表评论
     */
    private void sendReview() {
        // Only citeReviewID differs between a plain review and a reply. The request finishes in
        // the handler, where both the success and the failure branch dismiss the progress dialog
        // shown here.
        String reviewContent = reviewcontentEt.getText().toString();
        int isgood = 0;
        int isbad = 0;
        ReviewModel rm = new ReviewModel();
        int citeReviewID=0;//只有回复别人跟帖的时候 citeReviewID才等于被回复楼层id 如果是直接评论citeReviewID则等于0
        if (isreply) {
            // A reply is a new review citing the listed one, which is left as it is.
            citeReviewID=reviewList.get(listposition).getReviewID();
        }
        rm.setCiteReviewID(citeReviewID);
        rm.setReviewContent(reviewContent);
        rm.setIsGood(isgood);
        rm.setIsBad(isbad);

        UserInfoModel userinfoModel = userDateUtil.getUserInfo();
        appDataHelper.ReviewInfoInsertSimplify(baseActivity.getInfoDetailModel(), rm,
        userinfoModel,1,handler);
        // 加载弹窗
        showPGDialog();

        // 友盟统计
        HashMap<String, String> map = new HashMap<String, String>();
        // The four values are joined into one event attribute with commas, and commas inside the
        // title or the content are not escaped.
        map.put("username,infoid,infotitle,review", userDateUtil.getUserName()
                + "," + baseActivity.getInfoDetailModel().getInfoID() + ","
                + baseActivity.getInfoDetailModel().getInfoTitle() + ","
                + reviewContent);
        MobclickAgent.onEvent(baseActivity, "Review", map);
    }


    //比友跟帖
    public void initData() {
        // Fetches only when nothing is listed yet, so a list this instance already holds is not
        // loaded again.
        if (reviewList == null || reviewList.isEmpty()) {
            onRefresh();
        }
    }


    @Override
    public void onRefresh() {
        DebugUtil.i("InfoReviewFragment", "onRefresh()");
        swipeLayout.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);

        // 加载数据
        index = 1;
        // A refresh always asks for page 1 with pagesize entries; the handler's full-page branch
        // then rebuilds the list from scratch.
        appDataHelper.getRefreshInfoReviewList(baseActivity.getInfoDetailModel().getInfoID(), ""+index,""+pagesize,1,handler);

    }
    @Override
    public void onLoading(MyListView view) {
        // 上拉加载数据
        index++;
        swipeLayout.setRefreshing(true);
        appDataHelper.getLoadMoreInfoReviewList(baseActivity.getInfoDetailModel().getInfoID(), ""+index, ""+pagesize,1,handler);


    }

    @Override
    public void onLoading(MyListViewForInfoReview view) {
        // 上拉加载数据
        index++;
        // Sends the same request as the MyListView variant but does not show the refresh spinner.
        appDataHelper.getLoadMoreInfoReviewList(baseActivity.getInfoDetailModel().getInfoID(), ""+index, ""+pagesize,1,handler);

    }

    /**
     * Receives every result from AppDataHelper and from the review popup, and stops the refresh
     * spinner first for each one. msg.what chooses the branch; the two list branches cast msg.obj
     * to an ArrayList of ReviewModel.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swipeLayout.setRefreshing(false);
            switch (msg.what) {
                case 66:
                    showEmptyView("暂无跟帖","快来抢沙发吧~" ,R.drawable.zanwupinglun);
                    break;
                case 64:
                    if (baseActivity != null) {
                        // Refresh result: floors are numbered for page index, then the list and
                        // adapter are replaced. A page shorter than pagesize tells the list view
                        // there is nothing more to load.
                        tempReviewList = baseActivity.addReviewFloor((ArrayList<ReviewModel>) msg.obj ,index , pagesize,baseActivity.getReviewCount());

                        reviewList = new ArrayList<ReviewModel>();
                        reviewList.addAll(tempReviewList);

                        reviewAdapter = new ReviewListAdapter(baseActivity, reviewList);
                        mListView.setAdapter(reviewAdapter);
                        mListView.setVisibility(View.VISIBLE);

                        if (reviewList.size() < pagesize) {
                            mListView.onLoadingNoMore();
                        }
                        swipeLayout.setVisibility(View.VISIBLE);

                        hideNetErrorView();
                        hideEmptyView();
                    }
                    break;
                case 67:
                    // Load-more result: floors are numbered with the index already increased, and
                    // the page is added to the existing list. reviewList and reviewAdapter must
                    // therefore already exist from an earlier refresh.
                    tempReviewList = baseActivity.addReviewFloor((ArrayList<ReviewModel>) msg.obj ,index , pagesize, baseActivity.getReviewCount());

                    reviewList.addAll(tempReviewList);

                    reviewAdapter.notifyDataSetChanged();
                    mListView.onLoadingComplete();
                    break;
                case 69:
                    mListView.onLoadingNoMore();
                    break;
                case 68:
                    // A failed load-more steps the page back, so the next scroll asks for the same
                    // page again; the guard keeps index at 1 or more.
                    if (index > 1) {
                        index--;
                    }
                    mListView.onLoadingFaild();
                    UIHelper.showToast(baseActivity,
                            "貌似网络不给力");
                    break;
                case 65:
                    // A failed refresh shows the full error view only when no reviews are on
                    // screen; otherwise the old list stays and only a toast appears.
                    if(reviewList==null||reviewList.isEmpty()){
                        showNetErrorView();
                    }
                    UIHelper.showToast(baseActivity,
                           "貌似网络不给力");

                    break;
                case 31:
                    UIHelper.showToast(baseActivity, "提交成功");
                    // Resets the reply state and the input. It counts the new review so that the
                    // next refresh numbers floors from one higher.
                    replynicknameLayout.setVisibility(View.GONE);
                    isreply =false;
                    reviewcontentEt.setText("");
                    reviewcontentEt.setHint(getResources().getString(R.string.gengtiezishu));
                    dismissPGDialog();
                    baseActivity.setReviewCount(baseActivity.getReviewCount() + 1);
                    // 延时刷新跟帖列表
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onRefresh();
                        }
                    }, 1000);
                    break;
                case 30:
                    UIHelper.showToast(baseActivity, "貌似网络不给力");
                    dismissPGDialog();

                    break;

            }
        };
    };

    public void initReplypop(View view ){
        // The popup wraps its content. The background drawable lets an outside touch dismiss it,
        // and since the popup is not focusable it does not take focus from the review input.
        replypw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//弹出窗口
        replypw.setBackgroundDrawable(getResources().getDrawable(com.miremex.library.R.color.transcolor)); //设置背景
        replypw.setOutsideTouchable(true);//点击其他地方消失
        replypw.setAnimationStyle(android.R.style.Animation_Dialog); // 设置动画
        replypw.update();//刷新pw
        replypw.setTouchable(true); //设置触摸事件
        replypw.setFocusable(false); //设置焦点

    }
    public void showPGDialog() {
        pgdialog = new MyProgressDialogA5Style(baseActivity, "正在提交...");
        pgdialog.show();
    }
    @Override
    public void dismissPGDialog() {
        if (pgdialog != null && pgdialog.isShowing()) {
            pgdialog.dismiss();
        }
        hideReviewpop();
    }

}
