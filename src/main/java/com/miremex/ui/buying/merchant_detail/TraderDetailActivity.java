/*
 * Shows one trader, identified by the extras merchant_id, trader_name and trader_image. The header
 * first shows the name and logo from the extras, and a detail query replaces them on success.
 * Reviews arrive in pages of PAGE_SIZE into reviewList, which the adapter shares. REFRESH clears
 * the list first, while each MyListView onLoading call advances pageIndex and appends with
 * LOAD_MORE. The counts line in the header is rewritten from every page's response.
 */
package com.miremex.ui.buying.merchant_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.adapter.OrderCommodityReviewAdapter;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.bean.buying.trader.TraderBean;
import com.miremex.bean.buying.trader.TraderReviewBean;
import com.miremex.bean.infoReview.ReviewInfoListBean;
import com.miremex.library.widget.MyListView;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.net_data.OrdersCommodityReviewForTrader;
import com.miremex.util.net_data.PurchasingTradersDetailQuery;
import com.miremex.util.nfts.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 代购商家详情：商家logo、名称、好中差评数，以及该商家收到的商品评价（分页）
 */
public class TraderDetailActivity extends BackBnBaseActivity implements MyListView.OnLoadingListener {

    /**
     * The request mode is passed to the query and echoed back in onSuccess, where REFRESH decides
     * whether the old reviews are cleared.
     */
    private static final int REFRESH = 1, LOAD_MORE = 2, PAGE_SIZE = 20;

    private String traderID;
    private MyListView review_lv;
    private TextView name_tv, reviewCount_tv;
    private ImageView logo_iv;
    private List<ReviewInfoListBean> reviewList = new ArrayList<>();
    private OrderCommodityReviewAdapter reviewAdapter;
    /**
     * Starts at 1 and only ever increases; REFRESH is requested only from onCreate, so it always
     * fetches page 1.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_trader_detail);
        // The activity must be started with extras, because getString is called on this bundle
        // without a null check.
        Bundle bundle = getIntent().getExtras();
        traderID = bundle.getString("merchant_id");
        setTitle(bundle.getString("trader_name", "商家详情"));

        // Inflated without a parent because it becomes a list header; it is added before
        // setAdapter, so it scrolls with the reviews.
        View header = LayoutInflater.from(this).inflate(R.layout.activity_trader_detail_header, null);
        logo_iv = (ImageView) header.findViewById(R.id.logo_iv_trader_detail);
        name_tv = (TextView) header.findViewById(R.id.name_tv_trader_detail);
        reviewCount_tv = (TextView) header.findViewById(R.id.reviewcount_tv_trader_detail);
        // The values from the extras show at once; a successful detail query overwrites them, and
        // on failure they stay.
        name_tv.setText(bundle.getString("trader_name"));
        ImageLoader.getImageLoader(this).loadImage(bundle.getString("trader_image"), logo_iv);

        review_lv = (MyListView) findViewById(R.id.review_lv_trader_detail);
        review_lv.addHeaderView(header);
        reviewAdapter = new OrderCommodityReviewAdapter(this, reviewList);
        review_lv.setAdapter(reviewAdapter);
        review_lv.setOnLoadingListener(this);

        PurchasingTradersDetailQuery.getInstance().getPurchasingTradersDetail(traderID,
                new PurchasingTradersDetailQuery.GetPurchasingTradersDetailCallback() {
                    @Override
                    public void onSuccess(TraderBean traderBean) {
                        name_tv.setText(traderBean.getTraderName());
                        ImageLoader.getImageLoader(TraderDetailActivity.this).loadImage(traderBean.getLogo(), logo_iv);
                    }

                    @Override
                    public void onFail() {
                    }
                });
        getReviews(REFRESH);
    }

    private void getReviews(int requestMode) {
        OrdersCommodityReviewForTrader.getInstance().getOrdersCommodityReviewForTraderList(requestMode, traderID, 0, pageIndex, PAGE_SIZE,
                new OrdersCommodityReviewForTrader.GetOrdersCommodityReviewForTraderListCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int requestMode, List<TraderReviewBean> traderReviewBeans, int iReviewCount,
                                          int iGoodCount, int iMiddleCount, int iBadCount) {
                        // The totals come with every page, so this text is simply rewritten each
                        // time.
                        reviewCount_tv.setText("评价(" + iReviewCount + ")  好评 " + iGoodCount + "  中评 " + iMiddleCount + "  差评 " + iBadCount);
                        if (requestMode == REFRESH) {
                            reviewList.clear();
                        }
                        reviewList.addAll(traderReviewBeans);
                        reviewAdapter.notifyDataSetChanged();
                        // A page shorter than PAGE_SIZE ends paging. For example, 45 reviews
                        // arrive as 20, 20 and 5, and the third page reports no more; with exactly
                        // 40, a further empty page is needed to end it.
                        if (traderReviewBeans.size() < PAGE_SIZE) {
                            review_lv.onLoadingNoMore();
                        } else {
                            review_lv.onLoadingComplete();
                        }
                    }

                    @Override
                    public void onFail() {
                        review_lv.onLoadingFaild();
                    }
                });
    }

    @Override
    public void onLoading(MyListView listView) {
        // The page number is advanced before the request, so the request for the next page carries
        // the new index.
        pageIndex++;
        getReviews(LOAD_MORE);
    }
}
