/*
 * Turns the menu extras on the launching intent into the single InfoListParams extra that the
 * inherited list screen takes. It then hands over to the parent's creation with the multi-list
 * flag set.
 */
package com.miremex.ui.info_detail;

import android.os.Bundle;

import com.miremex.ui.main_fragment_pages.InfoListActivity;
import com.miremex.ui.usercenter.bean.InfoListParams;

/**
 * 菜单信息列表：把 MenuUrl、MenuType、ChanelID 换成 InfoListParams 后沿用 InfoListActivity 显示。
 * MenuType 与链接路由相同：1 分类、2 亮点、3 商城、5 标签，其余为整个频道。
 */
public class CommonListActivity extends InfoListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing ChanelID or MenuType reads as 0. Type 0, like 4 or any other unlisted value,
        // falls to the whole-channel case.
        String menuUrl = getIntent().getStringExtra("MenuUrl");
        int chanelID = getIntent().getIntExtra("ChanelID", 0);
        InfoListParams params;
        switch (getIntent().getIntExtra("MenuType", 0)) {
            case 1:
                params = InfoListParams.creatWithChanelIDAndCatUrl(chanelID, menuUrl);
                break;
            case 2:
                params = InfoListParams.creatWithChanelIDAndBrightUrl(chanelID, menuUrl);
                break;
            case 3:
                params = InfoListParams.creatWithChanelIDAndMallUrl(chanelID, menuUrl);
                break;
            case 5:
                params = InfoListParams.creatWithChanelIDAndTagUrl(chanelID, menuUrl);
                break;
            default:
                params = InfoListParams.creatWithChanelID(chanelID);
                break;
        }
        // Both extras go onto this activity's own intent before super.onCreate, so they are
        // already there when the parent's creation code runs.
        getIntent().putExtra("InfoListParams", params);
        getIntent().putExtra(IsMultiListViewKey, true);
        super.onCreate(savedInstanceState);
    }
}
