/*
 * Callback carrying the recommended product a user tapped in a topic row.
 */
package com.miremex.ui.topic;

import com.miremex.bean.Special.listRecommendInfo;

/**
 * 专题推荐商品点击回调
 */
public interface OnClickTopicRecyclerListener {
    void onItemClick(listRecommendInfo listRecommendInfo);
}
