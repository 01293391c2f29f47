/*
 * Renders a pending order passed as the serializable extra "OrderModel": contact and address, mall
 * and trader, the commodity list, the cost breakdown and the amount due. The pay button hands the
 * order id to UIHelper.showPayDialogActivity. All values are read once in onCreate, and nothing on
 * this screen changes the order.
 */
package com.miremex.ui.buying.settlement;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.adapter.OrderCommodityListAdapter;
import com.miremex.ui.usercenter.bean.OrderModel;
import com.miremex.util.UIHelper;
import com.miremex.util.currency.CurrencyDaoImpl;

/**
 * 结算：显示待付款订单的收货地址、商品和费用明细，"去支付"打开支付方式选择
 */
public class SettlementActivity extends BackBnBaseActivity {

    /**
     * Must be present in the intent, because onCreate reads it with no null check.
     */
    private OrderModel orderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_settlement);
        setTitle("订单结算");
        orderModel = (OrderModel) getIntent().getSerializableExtra("OrderModel");

        // The currency name from the order's cost currency goes only to the commodity list
        // adapter; the cost and total lines below use a fixed ￥ sign.
        String currencyUnit = CurrencyDaoImpl.getInstance(this).getCurrencyName(orderModel.getModelOrderCost().getiCurrency() + "");
        ((TextView) findViewById(R.id.contact_tv_settlement)).setText(orderModel.getStrContacts() + "  " + orderModel.getStrMobilePhone());
        ((TextView) findViewById(R.id.address_tv_settlement)).setText(orderModel.getStrProvinceName()
                + orderModel.getStrCityName() + orderModel.getStrDistrictName() + "\n" + orderModel.getStrAddress());
        ((TextView) findViewById(R.id.trader_tv_settlement)).setText(orderModel.getStrMallName() + "  " + orderModel.getStrTraderName());
        ((ListView) findViewById(R.id.commodity_lv_settlement)).setAdapter(
                new OrderCommodityListAdapter(this, orderModel.getListOrdersCommodity(), currencyUnit));
        ((TextView) findViewById(R.id.cost_tv_settlement)).setText(
                "商品金额：￥" + orderModel.getModelOrderCost().getDecCommodityPrice()
                        + "\n本土运费：+￥" + orderModel.getModelOrderCost().getDecFremdnessFee()
                        + "\n代购费：+￥" + orderModel.getModelOrderCost().getDecPurchasingFee()
                        + "\n税费：+￥" + orderModel.getModelOrderCost().getDecTax()
                        + "\n优惠：-￥" + orderModel.getModelOrderCost().getDecDiscounts());
        ((TextView) findViewById(R.id.total_tv_settlement)).setText("应付：￥" + orderModel.getModelOrderCost().getDecTotalPrice());
        findViewById(R.id.pay_bn_settlement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the order id is passed on, so the payment screen works from that id rather
                // than this model.
                UIHelper.showPayDialogActivity(SettlementActivity.this, orderModel.getiOrderID());
            }
        });
    }
}
