package com.miremex.ui.buying.commodity_select;

/**
 * 商品选择（旧入口）：与CommodityTagSelectActivity相同的参数（infoId、info_detail_url、info_detail_catUrl），直接沿用其界面与流程
 */
public class CommoditySelectActivity extends CommodityTagSelectActivity {
}
