/*
 * Lets the user pick a product to share from three tabs in a ViewPager: purchase history, cart and
 * favourites. Each tab's fragment calls selectCommodity, which puts the ShareCommodityInfo under
 * SHARECOMMODITYINFO_KEY into the intent that started this screen and finishes with RESULT_OK.
 * onCreate has to set the layout, inject the views, build the fragment list and then configure the
 * pager, in that order.
 */
package com.miremex.ui.usercenter.shareorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.adapter.NftsPagerAdapter;
import com.miremex.base.BackBnBaseFragmentActivity;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.ShareCommodityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述：晒单时 选择商品 界面: 订单,购物车,收藏
 */
public class MyShareCommodityActivity extends BackBnBaseFragmentActivity {

    /**
     * The extra key that callers read from the result intent to get the chosen ShareCommodityInfo.
     */
    public static final String SHARECOMMODITYINFO_KEY = "ShareCommodityInfo";

    /**
     * A request code made public for callers. It is not referenced anywhere in this class.
     */
    public static final int COMMODITY_REQUEST_CODE = 123;

    @InjectView(R.id.tab_mysharecommodity)
    PagerSlidingTabStrip tabStrip;

    @InjectView(R.id.viewpager_mysharecommodity)
    ViewPager viewPager;

    private List<Fragment> fragments;
    /**
     * These titles follow the order of the fragments added in initDatas: purchase history, cart,
     * favourites. Reordering one list means reordering the other.
     */
    private final String[] TITLES = {"购买记录", "购物车", "收藏"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mysharecommodity);
        // Injection must come after setContentLayout so the views exist. initViews relies on the
        // injected fields not being null.
        ButterKnife.inject(this);
        setTitle("选择晒单商品");
        // The fragment list has to exist before initViews gives it to the pager adapter.
        initDatas();
        initViews();
    }

    private void initDatas() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new MyOrderCommodityFragmentV2());
        fragments.add(new MyCartCommodityFragment());
        fragments.add(new MyCollectionCommodityFragment());
    }

    private void initViews() {
        // Converts 2dp to pixels for the current screen. For example, at a density of 3 this gives
        // 6 pixels.
        tabStrip.setIndicatorHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources()
                .getDisplayMetrics()));
        viewPager.setOffscreenPageLimit(5); //不小于子页数量,所有子页都保留在内存中
        NftsPagerAdapter pagerAdapter = new NftsPagerAdapter(getSupportFragmentManager(),fragments,viewPager,TITLES);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setTextSize(16);
        tabStrip.setBackgroundColor(getResources().getColor(R.color.miremex_white));
        tabStrip.setIndicatorColorResource(R.color.miremex_primary);
        // The strip is linked to the pager only after the pager has its adapter, so the tab titles
        // come from that adapter.
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    public void selectCommodity(ShareCommodityInfo shareCommodityInfo){
        // A null selection is ignored and the screen stays open.
        if (shareCommodityInfo != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable(SHARECOMMODITYINFO_KEY,shareCommodityInfo);
            // 将选中的商品放入启动本界面的 intent 中返回
            getIntent().putExtras(bundle);
            // The launching intent is reused as the result, so any extras it already held are
            // returned along with the selection.
            setResult(RESULT_OK,getIntent());
            finish();
        }
    }
}
