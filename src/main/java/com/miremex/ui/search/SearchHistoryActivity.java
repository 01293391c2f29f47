package com.miremex.ui.search;

/**
 * 搜索输入（旧入口）：与 SearchHistoryActivityV2 相同，沿用其历史、联想与结果页
 */
public class SearchHistoryActivity extends SearchHistoryActivityV2 {
}
