/*
 * Shows the commodities of one topic: a header with the topic image and text above a grid of
 * recommended items. onCreate builds the header and reads the topic ID and title from the intent.
 * It then posts a SpecialInfoBySpecialID query, and the JSON answer fills the header and the grid
 * adapter in one step. Item taps open detail pages, and the share button works only once the topic
 * has loaded. A timeout shows a retry view that sends the same query again.
 */
package com.miremex.ui.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.miremex.adapter.SpecialInfoListAdapter;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.bean.Special.SpecialInfo;
import com.miremex.bean.Special.listRecommendInfo;
import com.miremex.library.AppManager;
import com.miremex.library.Interface.StringDataListener;
import com.miremex.library.widget.NftsGridView;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.common.SharePop;
import com.miremex.util.EventUtil;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.ImageLoader;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class TopicCommodityActivity extends BackBnBaseActivity {


    private int p_iSpecialID;
    public static String SpecialIDKey = "SpecialID";
    public static String BarTitleKey = "BarTitle";
    @InjectView(R.id.listview_topiccommodity)
    NftsGridView listView;
    private SpecialInfo specialInfo;
    private List<listRecommendInfo> mData;
    private SpecialInfoListAdapter mAdapter;
    private ImageView header_iv;
    private TextView header_tv;
    private RelativeLayout headerLayout;
    private SharePop sharePop;
    private String barTitle;
    private UMImage umImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_topiccommodity);
        // Binds listView, which setListener below relies on.
        ButterKnife.inject(this);
        changeBarTheme(WHITE);
        setRightbnImage(R.drawable.icon_share_grey);
        // Builds the header before the query is sent, because the success callback writes into
        // header_tv and header_iv.
        initHeaderView();
        // Defaults to 0 when the extra is missing, and that 0 is then sent as the query parameter.
        p_iSpecialID = getIntent().getIntExtra(SpecialIDKey, 0);
        barTitle = getIntent().getStringExtra(BarTitleKey);

        if (TextUtils.isEmpty(barTitle))
            barTitle = "专题";

        setTitle(barTitle);

        initData();
        setListener();
    }

    @Override
    public void clickRightbn() {
        super.clickRightbn();
        // Until the query succeeds, specialInfo is null and the tap does nothing beyond the base
        // behaviour.
        if (specialInfo != null) {
            String shareUrl = "http://m.shop.example" + "/special/" + specialInfo.getiSpecialID();
            String shareTitle = "海淘汇专题：" + specialInfo.getStrSpecialName();
            String text = specialInfo.getStrSpecialContent();
            // Uses the topic's detail image URL as the share picture and its content text as the
            // message.
            sharePop = new SharePop(this, shareUrl, text, shareTitle, specialInfo.getStrSpecialDetailImage());
            sharePop.setCircleContent("海淘汇专题：" + specialInfo.getStrSpecialName());

            sharePop.showAtLocation(getRightbn_iv(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter returns listRecommendInfo objects. A null item skips navigation, but
                // the click event is still logged.
                listRecommendInfo listRecommendInfo = (com.miremex.bean.Special.listRecommendInfo) parent.getAdapter().getItem(position);
                if (listRecommendInfo != null)
                    UIHelper.showInfoDetailBaseActivity(TopicCommodityActivity.this, listRecommendInfo.getiInfoID());

                EventUtil.onEvent(TopicCommodityActivity.this, EventUtil.EventID.ListSpecialCommodityClick);
            }
        });

        listView.setOnLoadingListener(new NftsGridView.OnLoadingListener() {

            @Override
            public void onLoading(NftsGridView nftsGridView) {
                // all items come in one response, so there is never more to load
                listView.onLoadingNoMore();
            }
        });
    }

    private void initData() {
        RequestParams params = new RequestParams();
        // The loading bar is hidden again in onQueryComplete; a timeout shows the network error
        // view instead.
        showLoadingBar();
        params.add("p_iSpecialID", p_iSpecialID + "");
        appDataHelper.postStringQuery(params, appDataHelper.getUrlWithApi("SpecialInfoBySpecialID"), new StringDataListener() {

            @Override
            public void onQuerySuccess(String result) {
                // fastjson maps the response onto SpecialInfo, including its list of recommended
                // items.
                specialInfo = JSON.parseObject(result, com.miremex.bean.Special.SpecialInfo.class);
                if (specialInfo != null) {
                    mData = specialInfo.getListRecommendInfo();
                    // The header is attached only when there is at least one item. An empty list
                    // or a null parse result shows the empty view instead, with no header.
                    if (mData.size() > 0) {
                        mAdapter = new SpecialInfoListAdapter(TopicCommodityActivity.this, mData);
                        header_tv.setText(specialInfo.getStrSpecialContent());
                        ImageLoader.getImageLoader(TopicCommodityActivity.this).loadImageNoCache(specialInfo.getStrSpecialDetailImage(), header_iv);
                        // The header is added before setAdapter, so it becomes the first row of
                        // the grid.
                        listView.addHeaderView(headerLayout);
                        listView.setAdapter(mAdapter);
                    } else {
                        showEmptyView("暂无内容", "", R.drawable.icon_zhaobudaoshangpin);
                    }
                } else {
                    showEmptyView("暂无内容", "", R.drawable.icon_zhaobudaoshangpin);
                }
            }

            // Empty responses change nothing on screen here.
            @Override
            public void onQueryEmpty() {

            }

            @Override
            public void onQueryComplete() {
                hideLoadingBar();
            }

            @Override
            public void onQueryTimeout() {
                showNetErrorView();
            }
        });
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // Retries by sending the whole query again with the same topic ID.
        initData();
    }


    private void initHeaderView() {
        // The header image spans the display width and is 0.6 of it in height; for example, 720
        // wide gives 432 high.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        headerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.header_topiccommodity, null, false);
        header_iv = (ImageView) headerLayout.findViewById(R.id.header_iv_topiccommodity);
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 0.6));
        header_iv.setLayoutParams(headerLayoutParams);
        header_tv = (TextView) headerLayout.findViewById(R.id.header_tv_topiccommodity);
        // swallow clicks so the header is not treated as a list item
        headerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void finish() {
        AppManager appManager = AppManager.getAppManager();
        // When MainActivity is not among the activities that AppManager tracks, the splash screen
        // is started before this screen closes.
        if (!appManager.isActivityExist(MainActivity.class)) {
            UIHelper.showSplashActivity(this);
        }
        super.finish();
    }
}
