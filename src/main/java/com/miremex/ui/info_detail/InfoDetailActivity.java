/*
 * Shows one item, fetched by the ID in the intent, and lets the user act on it. onCreate wires the
 * views and the pop-up menu, then loadData asks the server. Each reply comes back to one handler
 * as a message code; the detail reply stores the model and runs setData, which fills the page and
 * asks for similar items. Every button and menu action uses the stored model and does nothing
 * until it is loaded.
 */
package com.miremex.ui.info_detail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miremex.adapter.MultiColumnListAdapter;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.AppManager;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyScrollGridView;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.common.SharePop;
import com.miremex.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息（商品）详情：图文内容、猜你喜欢；底部可看评论、收藏、购买（支持直购的进入属性选择，否则打开商城页面），
 * 右上角菜单可分享、收藏、点赞、咨询客服。
 */
public class InfoDetailActivity extends BackBnBaseActivity {

    /**
     * 官方客服
     */
    private static final int GUANFANG_TRADER_ID = 168921;

    /**
     * Item ID from the infoid extra; 0 when the extra is missing.
     */
    private int infoID;
    private String fromtag;
    private String barTitle;
    /**
     * Null until the detail reply arrives; review, buy, collect and every menu action check it
     * before doing anything.
     */
    private InfoDetailModel infoDetailModel;
    private WebView content_wv;
    private TextView review_tv;
    private Button buy_bn;
    private MyScrollGridView maylike_gv;
    private PopupWindow popMenu;

    /**
     * Receives the replies to the detail, similar-items, collect and vote requests, told apart by
     * message code; codes not listed here are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 33:
                    hideLoadingBar();
                    // The detail reply carries the model in msg.obj; setData must run after this
                    // assignment because it reads the field.
                    infoDetailModel = (InfoDetailModel) msg.obj;
                    setData();
                    break;
                case 34:
                    hideLoadingBar();
                    showNetErrorView();
                    break;
                case 35:
                    hideLoadingBar();
                    showEmptyView("该信息不存在", "", R.drawable.icon_zhaobudaoshangpin);
                    break;
                case 42:
                    // The similar-items section is made visible only once this reply brings a
                    // list.
                    @SuppressWarnings("unchecked")
                    List<InfoListModel> mayLikeList = (List<InfoListModel>) msg.obj;
                    maylike_gv.setAdapter(new MultiColumnListAdapter(InfoDetailActivity.this, mayLikeList));
                    findViewById(R.id.maylike_layout_info_detail).setVisibility(View.VISIBLE);
                    break;
                case 28:
                    UIHelper.showToast(InfoDetailActivity.this, "收藏成功");
                    break;
                case 27:
                    UIHelper.showToast(InfoDetailActivity.this, "已取消收藏");
                    break;
                case 21:
                    UIHelper.showToast(InfoDetailActivity.this, "点赞成功");
                    break;
                case 23:
                    UIHelper.showToast(InfoDetailActivity.this, "您已经赞过了");
                    break;
                case 22:
                case 29:
                    UIHelper.showToast(InfoDetailActivity.this, "貌似网络不给力");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_info_detail);
        Bundle bundle = getIntent().getExtras();
        infoID = bundle.getInt("infoid", 0);
        fromtag = bundle.getString("fromtag");
        barTitle = bundle.getString("bartitle");
        // A missing or empty bartitle extra falls back to a generic title for now; in that case
        // setData later swaps in the item's own title.
        if (TextUtils.isEmpty(barTitle)) {
            barTitle = "详情";
        }
        setTitle(barTitle);
        setRightbnImage(R.drawable.icon_share_grey);

        content_wv = (WebView) findViewById(R.id.content_wv_info_detail);
        review_tv = (TextView) findViewById(R.id.review_tv_info_detail);
        buy_bn = (Button) findViewById(R.id.buy_bn_info_detail);
        maylike_gv = (MyScrollGridView) findViewById(R.id.maylike_gv_info_detail);
        // Every link tap inside the content is routed to UIHelper.gotoView, and returning true
        // keeps the WebView from loading the link itself.
        content_wv.getSettings().setJavaScriptEnabled(true);
        content_wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                UIHelper.gotoView(url, "", InfoDetailActivity.this);
                return true;
            }
        });
        maylike_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InfoListModel info = (InfoListModel) parent.getAdapter().getItem(position);
                UIHelper.showInfoDetailBaseActivity(InfoDetailActivity.this, info.getInfoID());
            }
        });
        review_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoDetailModel != null) {
                    UIHelper.showInfoReviewActivity(InfoDetailActivity.this, infoDetailModel);
                }
            }
        });
        findViewById(R.id.collect_tv_info_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
        buy_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        initPopMenu();
        loadData();
    }

    private void loadData() {
        showLoadingBar();
        appDataHelper.getInfoDetail(infoID, handler);
    }

    private void setData() {
        // Checks the intent extra rather than barTitle, since barTitle was already given the
        // fallback in onCreate and so is never empty here.
        if (TextUtils.isEmpty(getIntent().getStringExtra("bartitle"))) {
            setTitle(infoDetailModel.getInfoTitle());
        }
        // Title, then the price in red beside the mall name, then the main image at full width,
        // then the server's content HTML, all framed by UIHelper's two fixed strings.
        String html = UIHelper.JAVASCRIPT
                + "<h3>" + infoDetailModel.getInfoTitle() + "</h3>"
                + "<p><font color=\"#E53935\">" + infoDetailModel.getCommodityPrice() + "</font>  " + infoDetailModel.getMallName() + "</p>"
                + "<img src=\"" + infoDetailModel.getMainImage() + "\" width=\"100%\"/>"
                + infoDetailModel.getInfoContent()
                + UIHelper.function;
        content_wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        review_tv.setText("评论(" + infoDetailModel.getInfoReview() + ")");
        // An IsPurchasing of 1 means the item can be bought in the app, which buy() also keys on;
        // any other value sends the user to the mall.
        buy_bn.setText(infoDetailModel.getIsPurchasing() == 1 ? "立即购买" : "去商城购买");
        // Asks for items of the same category URL, passing this item's ID along; the reply arrives
        // as code 42.
        appDataHelper.MayLikeCatInfoListQuery(infoID, 0, 0, 8, infoDetailModel.getCatUrl(), "", handler);
    }

    private void buy() {
        if (infoDetailModel == null) {
            return;
        }
        // Direct purchase opens the option selection with the item URL, ID and category URL.
        // Otherwise the item's link opens in the mall view, titled with the mall name.
        if (infoDetailModel.getIsPurchasing() == 1) {
            UIHelper.showCommodityTagSelectActivity(this, infoDetailModel.getInfoUrl(), infoID, infoDetailModel.getCatUrl());
        } else {
            UIHelper.showMallViewActivity(this, infoDetailModel.getLinkUrl(), infoDetailModel.getMallName());
        }
    }

    private void collect() {
        // Needs a loaded item and a logged-in user, and reads the stored user info fresh before
        // each send. The reply toasts as code 28 when the item was added to the collection and
        // code 27 when it was removed.
        if (infoDetailModel != null && UIHelper.isLogin(this)) {
            userInfoModel = userDataUtil.getUserInfo();
            appDataHelper.setCollectInfo(infoID, userInfoModel.getUserID(), userInfoModel.getUserName(), handler);
        }
    }

    private void initPopMenu() {
        // The order of entries fixes the positions onPopMenuClick switches on: 0 share, 1 collect,
        // 2 like, 3 contact service.
        final List<PopMenuBean> menus = new ArrayList<>();
        menus.add(new PopMenuBean(R.drawable.usercenter_icon_fenxiang, "分享"));
        menus.add(new PopMenuBean(R.drawable.usercenter_icon_shoucang, "收藏"));
        menus.add(new PopMenuBean(R.drawable.usercenter_icon_haoping, "点赞"));
        menus.add(new PopMenuBean(R.drawable.usercenter_icon_liuyan, "咨询客服"));
        ListView menu_lv = new ListView(this);
        menu_lv.setBackgroundColor(getResources().getColor(com.miremex.library.R.color.white));
        menu_lv.setAdapter(new MyPopListAdapter(this, menus, R.layout.activity_info_detail_popmenu_item));
        menu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu closes on any tap; if the item has not loaded yet, the choice is
                // dropped.
                popMenu.dismiss();
                if (infoDetailModel != null) {
                    onPopMenuClick(position);
                }
            }
        });
        // Width is two fifths of the screen, e.g. a screen 1080 px wide gives 432 px; the final
        // true makes the window focusable.
        popMenu = new PopupWindow(menu_lv, getResources().getDisplayMetrics().widthPixels * 2 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even a transparent one, is what lets outside touches close the
        // popup on older platform versions.
        popMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popMenu.setOutsideTouchable(true);
    }

    private void onPopMenuClick(int position) {
        switch (position) {
            case 0:
                // The shared link is the site address plus the item URL; the item title fills both
                // of SharePop's text arguments.
                SharePop sharePop = new SharePop(this, "http://m.shop.example/" + infoDetailModel.getInfoUrl(),
                        infoDetailModel.getInfoTitle(), infoDetailModel.getInfoTitle(), infoDetailModel.getMainImage());
                sharePop.showAtLocation(content_wv, android.view.Gravity.BOTTOM, 0, 0);
                break;
            case 1:
                collect();
                break;
            case 2:
                // Liking also needs login; the fixed "1" goes with the vote request, and the reply
                // arrives as code 21 or 23.
                if (UIHelper.isLogin(this)) {
                    userInfoModel = userDataUtil.getUserInfo();
                    appDataHelper.Vote(infoID, userInfoModel.getUserID(), userInfoModel.getUserName(), "1", handler);
                }
                break;
            case 3:
                // Always contacts the official service account, passing the item along so the
                // consult screen can show what is being asked about.
                UIHelper.showConsultActivity(this, GUANFANG_TRADER_ID, "咨询客服", infoDetailModel);
                break;
        }
    }

    @Override
    public void clickRightbn() {
        popMenu.showAsDropDown(getRightbn_iv());
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        loadData();
    }

    /**
     * Opened from a push with no main screen alive, leaving goes to the splash screen so the user
     * stays in the app.
     */
    @Override
    public void finish() {
        if ("MyReceiver".equals(fromtag) && !AppManager.getAppManager().isActivityExist(MainActivity.class)) {
            UIHelper.showSplashActivity(this);
        }
        super.finish();
    }
}
