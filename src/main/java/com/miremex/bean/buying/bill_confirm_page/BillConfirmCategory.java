package com.miremex.bean.buying.bill_confirm_page;

import com.miremex.ui.usercenter.bean.OrderModel;

/**
 * The order-confirmation page's prices with the chosen coupons (GetOrderPriceWithCoupon); the
 * same cost breakdown an order carries.
 */
public class BillConfirmCategory extends OrderModel.OrderCost {
}
