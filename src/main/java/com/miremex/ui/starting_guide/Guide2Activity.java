/*
 * Runs the first-start guide as three swipeable pages, each a GuideFragment built from an icon and
 * a visibility flag, with a title above the pager picked from titles by page index. showPage keeps
 * the title and the enter button in step with the selected page. It is called once in onCreate for
 * page 0, because onPageSelected does not fire for the page shown at start. The enter button shows
 * only on the last page. It records that the first run is done, opens MainActivity and finishes
 * this activity.
 */
package com.miremex.ui.starting_guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miremex.e_base.BaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.starting_guide.fragment.GuideFragment;
import com.miremex.util.FirstTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动引导页：左右滑动浏览功能介绍，最后一页"立即体验"进入首页，之后不再显示
 */
public class Guide2Activity extends BaseActivity {

    /**
     * Indexed by page position, so it needs at least as many entries as there are pages; with
     * three pages, index 2 is the last.
     */
    private final String[] titles = {"海外好货 直购到家", "领取优惠券 下单更优惠", "晒单分享 发现好物"};

    private TextView title_tv;
    private Button enter_bn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide2);
        title_tv = (TextView) findViewById(R.id.title_tv_guide2);
        enter_bn = (Button) findViewById(R.id.enter_bn_guide2);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_guide2);

        // getItem hands out these instances, and count and last-page checks both use this list's
        // size, so adding a page here also needs a title.
        final List<Fragment> pages = new ArrayList<>();
        pages.add(GuideFragment.newInstance(R.drawable.usercenter_icon_dingdan, View.GONE));
        pages.add(GuideFragment.newInstance(R.drawable.usercenter_icon_youhuiquan, View.GONE));
        pages.add(GuideFragment.newInstance(R.drawable.usercenter_icon_fenxiang, View.VISIBLE));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position, pages.size());
            }
        });
        enter_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before leaving, so the guide is marked as seen even though this activity
                // is about to finish.
                new FirstTimeUtil(Guide2Activity.this).setIsFristTimeRun(false);
                startActivity(new Intent(Guide2Activity.this, MainActivity.class));
                // Finishing removes the guide from the back stack, so Back from MainActivity does
                // not return to it.
                finish();
            }
        });
        showPage(0, pages.size());
    }

    private void showPage(int position, int count) {
        title_tv.setText(titles[position]);
        // INVISIBLE keeps the button's space, so the layout does not shift between pages; with
        // count 3, positions 0 and 1 hide it and position 2 shows it.
        enter_bn.setVisibility(position == count - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
