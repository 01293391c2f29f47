package com.miremex.util.net_data;

import android.text.TextUtils;

import com.miremex.bean.buying.bill_confirm_page.BillConfirmCategory;

import java.math.BigDecimal;

/**
 * @des 结算页价格：服务器给出的金额整理成页面显示用的两位小数
 */
public class CommodityListPrice {

    /**
     * Rewrites every amount of the bean in place as a two-decimal string ("12.5" becomes
     * "12.50"); a missing amount becomes "0.00" and text that is not a number is left as it is.
     */
    public static void fixCategoryBeanForUI(BillConfirmCategory bean) {
        if (bean == null) {
            return;
        }
        bean.setDecTotalPrice(fixPrice(bean.getDecTotalPrice()));
        bean.setDecCommodityPrice(fixPrice(bean.getDecCommodityPrice()));
        bean.setDecFremdnessFee(fixPrice(bean.getDecFremdnessFee()));
        bean.setDecPurchasingFee(fixPrice(bean.getDecPurchasingFee()));
        bean.setDecTax(fixPrice(bean.getDecTax()));
        bean.setDecRealTax(fixPrice(bean.getDecRealTax()));
        bean.setDecDiscounts(fixPrice(bean.getDecDiscounts()));
    }

    private static String fixPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0.00";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
