/*
 * Lists promoted apps in two sections whose data comes from JSON files bundled in the app's
 * assets. initData reads and parses both files into lists. initView must run after it, because the
 * adapters and click handlers use those same lists. A tapped row's download URL is opened by
 * whatever app handles ACTION_VIEW, with a fixed fallback page when the URL fails validation, and
 * the topbar's left button closes the screen.
 */
package com.miremex.ui.jd;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.miremex.adapter.AppPromotionListAdapter;
import com.miremex.develop.OutputJsonUtils;
import com.miremex.e_base.BaseActivity;
import com.miremex.library.LogUtils;
import com.miremex.meiyahaitao.android.R;
import com.miremex.model.AppPromotionInfo;
import com.miremex.util.JavaUtils;
import com.miremex.view.NoScrollListView;
import com.miremex.view.topbar.BybTopbarCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AppPromotionListActivity extends BaseActivity {
    private NoScrollListView lvGoodApp;
    private NoScrollListView lvHotApp;
    private AppPromotionListAdapter lvHotAppAdapter;
    private AppPromotionListAdapter lvGoodAppAdapter;
    private List<AppPromotionInfo> hotAppInfos;
    private List<AppPromotionInfo> goodAppInfos;
    private BybTopbarCompat bybTopbarCompat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_promotion);
        initData();
        initView();
    }

    private void initData() {
        OutputJsonUtils.outputJsonMiremexAppPromotion();

        // These empty lists are replaced by the parse results below.
        goodAppInfos = new ArrayList<AppPromotionInfo>();
        hotAppInfos = new ArrayList<AppPromotionInfo>();

        AssetManager am = getAssets();

        String gooAppInfosJson =  "";
        String hotAppInfosJson =  "";
        // Both files are read inside one try, so if the first open fails the hot-app file is not
        // read either. The catch only resets the good-app string, leaving the hot-app string as it
        // was initialised.
        try {
            // Paths are relative to the assets folder.
            InputStream is = am.open("app_promotion/good_app_infos.json");
             gooAppInfosJson = JavaUtils.getString(is);
            InputStream isHot = am.open("app_promotion/hot_app_infos.json");
             hotAppInfosJson = JavaUtils.getString(isHot);
        } catch (IOException e) {
            gooAppInfosJson = "";
        }

        goodAppInfos = JSON.parseArray(gooAppInfosJson,AppPromotionInfo.class);
        hotAppInfos = JSON.parseArray(hotAppInfosJson,AppPromotionInfo.class);
    }

    private void initView() {
        lvGoodApp = (NoScrollListView) findViewById(R.id.lv_good_app);
        lvHotApp = (NoScrollListView) findViewById(R.id.lv_hot_app);
        // Passing null removes the separator drawn between rows.
        lvGoodApp.setDivider(null);
        lvHotApp.setDivider(null);

        lvGoodAppAdapter = new AppPromotionListAdapter(this, goodAppInfos);
        lvHotAppAdapter = new AppPromotionListAdapter(this, hotAppInfos);
        lvGoodApp.setAdapter(lvGoodAppAdapter);
        lvHotApp.setAdapter(lvHotAppAdapter);

        lvGoodApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list handed to this adapter, so rows and data stay
                // aligned.
                String downUrl = goodAppInfos.get(i).downUrl;
                LogUtils.d(downUrl);
                // Any URL that does not pass JavaUtils.validateHttpUrl is replaced by the fixed
                // shop page before the intent is built.
                if(!JavaUtils.validateHttpUrl(downUrl)){
                    downUrl = "http://www.shop.example/";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
                startActivity(intent);
            }
        });

        lvHotApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same flow as the good-app list, reading from hotAppInfos.
                String downUrl = hotAppInfos.get(i).downUrl;
                LogUtils.d(downUrl);
                if(!JavaUtils.validateHttpUrl(downUrl)){
                    downUrl = "http://www.shop.example/";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
                startActivity(intent);
            }
        });
        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);
        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onTitleLongClick() {

            }

            // Only the left button acts, finishing the activity; title clicks, long clicks and
            // right clicks do nothing.
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }
}
