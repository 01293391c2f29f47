package com.miremex.ui.buying.trader_list;

import java.math.BigDecimal;

/**
 * 代购商家被选中时回调
 */
public interface OnTraderSelectedListener {

    /**
     * @param daigouPrice   该商家的代购费
     * @param flag          是否选中
     * @param decTotalPrice 选该商家时的合计
     * @param traderID      商家ID
     */
    void onMerchantSelectChanged(float daigouPrice, boolean flag, BigDecimal decTotalPrice, int traderID);
}
