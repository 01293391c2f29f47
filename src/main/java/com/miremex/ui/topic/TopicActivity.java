/*
 * Lists the topics (specials) under one parent topic and routes taps by topic level. The parent ID
 * and bar title come from the launching intent. GetSpecialList fetches pages and hands the results
 * back through the base list's refresh and load-more listeners, and TopicAdapter renders them as
 * images. Sharing uses fixed share content, and finishing opens the splash screen when no main
 * activity is running.
 */
package com.miremex.ui.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import butterknife.ButterKnife;

import com.miremex.bean.Special.Special;
import com.miremex.library.AppManager;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.common.SharePop;
import com.miremex.ui.usercenter.base.BaseListActivity;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.nfts.net.GetSpecialList;

public class TopicActivity extends BaseListActivity<Special> {


    public static String ParentSpecialIDKey = "ParentSpecialID";
    public static String BarTitleKey = "BarTitle";
    private AppManager appManager = AppManager.getAppManager();
    private int from;
    private int p_iParentSpecialID = 0;
    private GetSpecialList getSpecialList;
    private SharePop sharePop;
    private String barTitle;

    @Override
    protected BaseCommonAdapter<Special> getListAdapter() {
        return new TopicAdapter(this, listData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("专题");
        ButterKnife.inject(this);
        from = getIntent().getIntExtra("from", 0);
        // Is 0 when the extra is absent, and is passed unchanged to every refresh.
        p_iParentSpecialID = getIntent().getIntExtra(ParentSpecialIDKey, 0);
        barTitle = getIntent().getStringExtra(BarTitleKey);
        // Falls back to the default topic title when the extra is null or empty.
        if (TextUtils.isEmpty(barTitle))
            barTitle = "专题";

        setTitle(barTitle);
        changeBarTheme(WHITE);
        setRightbnImage(R.drawable.icon_share_grey);
        // Must be created before onRefresh runs, because beginRefresh and beginLoadMore
        // dereference it.
        getSpecialList = new GetSpecialList(this, getOnRefreshListDataListener(), getOnLoadMoreListDataListener());
        showLoadingBar();
        onRefresh();
    }

    @Override
    public void clickRightbn() {
        super.clickRightbn();
        String shareUrl = "http://m.shop.example/special";
        String shareTitle = "海淘汇-海外真货等你来淘！";
        int drawable = R.drawable.icon136;
        String text = "海淘汇-海外真货等你来淘！精彩专题汇总。";

        sharePop = new SharePop(this, shareUrl, text, shareTitle, drawable);
        sharePop.setCircleContent("海淘汇-海外真货等你来淘！精彩专题汇总。");

        sharePop.showAtLocation(getRightbn_iv(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void beginRefresh() {
        getSpecialList.refresh(p_iParentSpecialID);
    }

    @Override
    public void beginLoadMore() {
        getSpecialList.loadMore();
    }

    @Override
    protected void onItemClick(Special special, int position) {
        // Level 1 opens the commodity list for that topic, and level 2 passes the topic to
        // showTopicActivity; any other level does nothing.
        if (special.getBtSpecialLevel() == 1) {
            UIHelper.showTopicCommodityActivity(this, special.getStrSpecialName(), special.getiSpecialID());

        } else if (special.getBtSpecialLevel() == 2) {
            UIHelper.showTopicActivity(this, special.getStrSpecialName(), special.getiSpecialID());

        }
    }

    @Override
    public void finish() {
        // AppManager tracks the running activities. When MainActivity is not among them, the
        // splash screen is started before this screen closes, so the app is not simply left.
        if (!appManager.isActivityExist(MainActivity.class)) {
            UIHelper.showSplashActivity(this);
        }
        super.finish();
    }
}
