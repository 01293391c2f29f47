/*
 * Shows one order of the logged-in user and the actions its status allows. onCreate binds views,
 * some through ButterKnife and some through findViewById, and reads the order id from the
 * launching intent. onResume and the network-error retry both call getData, which posts the user
 * id, password and order id to the order query API and passes handler to receive the reply.
 * handler parses the JSON into orderModel and calls setValue, which fills the amounts, the
 * commodity list and the status line and wires the menu buttons to dialogs or other screens.
 * Confirm and delete dialogs report back through orderManagerHandler and DeleHandler. A payment
 * result recorded in onActivityResult changes both the status display and the result that finish
 * hands back.
 */
package com.miremex.ui.usercenter.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.bean.buying.trader.TraderBean;
import com.miremex.library.AppManager;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.TimeFormatUtil;
import com.miremex.library.widget.MyScrollListView;
import com.miremex.meiyahaitao.android.R;
import com.miremex.model.ChatOrderInfoModel;
import com.miremex.ui.MainActivity;
import com.miremex.ui.usercenter.adapter.OrderCommodityListAdapter;
import com.miremex.ui.usercenter.bean.OrderCommodityListModel;
import com.miremex.ui.usercenter.bean.OrderModel;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.ChatUtil;
import com.miremex.util.UIHelper;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderDetailActivity extends BackBnBaseActivity {
	/**
	 * Stays null until the first successful parse; handler, toConsultActivity and the action
	 * methods all depend on it having been set.
	 */
	private OrderModel orderModel;
	private TextView orderID_tv;
	private TextView orderStatus_tv;
	private TextView contact_tv;
	private TextView mobile_tv;
	private TextView idcard_tv;
	private TextView address_tv;
	private TextView mallName_tv;
	private TextView commodityPrice_tv;
	private TextView fremdnessFee_tv;
	private TextView purchasingFee_tv;
	private TextView tax_tv;
	private TextView totlePrice_tv;
	private TextView tradeName_tv;
	private RelativeLayout ordermenu_layout;
	private Button btn1, btn2, btn3;
	private CurrencyDao currencyDao;
	private String currencyUnit;
	private AppManager appManager;
	/**
	 * Stays 0 until onActivityResult records the id of a paid order. setValue compares it with
	 * orderID, and finish checks whether it is non-zero.
	 */
	private int oraderHadPayID;
	/**
	 * Set in setValue and shared by the adapter, the item click listener and the consult
	 * description, so list positions map directly to indexes here.
	 */
	private ArrayList<OrderCommodityListModel> commodityList;
	private OrderCommodityListAdapter adapter;
	private MyScrollListView myScrollListView;
	private TraderBean traderBean;

	@InjectView(R.id.commodity_listview_orderdetail)
	MyScrollListView listView;
	@InjectView(R.id.scrollview_orderdetail)
	ScrollView scrollView;
	@InjectView(R.id.ordertime_tv_orderdetail)
	TextView ordertime_tv;// 成交时间
	@InjectView(R.id.orderdiscount_tv_orderdetail)
	TextView orderdiscount_tv;// 优惠
	@InjectView(R.id.copyorderid_bn_orderdetail)
	Button copyOrderId_bn;

	@InjectView(R.id.orderdiscount_line)
	ImageView orderdiscount_line;
	@InjectView(R.id.orderdiscount_title)
	TextView orderdiscount_title;

	@InjectView(R.id.returntax_line)
	ImageView returnTaxLine_iv;
	@InjectView(R.id.returntax_title)
	TextView returnTaxTitle_tv;

	@InjectView(R.id.returntax_tv_orderdetail)
	TextView returnTax_tv;// 退税

	@InjectView(R.id.consult_bn_orderdetail)
	Button consult_bn;
	@InjectView(R.id.weixin_bn_orderdetail)
	Button weixinBn;

	/**
	 * Taken from the "orderID" intent extra and 0 when that extra is missing. The query, the
	 * clipboard copy and the confirm and delete dialogs use this value rather than orderModel's
	 * id.
	 */
	private int orderID;

	private UserInfoModel userInfoModel;
	/**
	 * Hides the loading bar for every message. Code 100 carries the reply as a JSON string. Code
	 * 102 shows the error view only while no order has loaded yet, so a failed refresh leaves the
	 * earlier data on screen. Any other code only hides the bar.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideLoadingBar();
			switch (msg.what) {
			case 100:
				orderModel = JSON.parseObject((String) msg.obj, OrderModel.class);
				if (orderModel != null) {
					setValue();
				} else {
					showNetErrorView();
				}
				break;
			case 102:
				if (orderModel == null) {
					showNetErrorView();
				}
				break;
			}
		}
	};
	/**
	 * Receives the confirm-receipt outcome. On success it calls getData so the status and menu are
	 * redrawn from the server. Codes 101 and 102 show the same network toast.
	 */
	private Handler orderManagerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				UIHelper.showToast(getApplicationContext(), "操作成功！");
				getData();
				break;
			case 101:
				UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
				break;
			case 102:
				UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
				break;
			}
		}
	};

	/**
	 * On success the screen closes through the overridden finish, so the caller receives the
	 * result code chosen there.
	 */
	public Handler DeleHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				UIHelper.showToast(getApplicationContext(), "操作成功！");
				finish();
				break;
			case 101:
				UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
				break;
			case 102:
				UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_orderdetail);
		ButterKnife.inject(this);
		setTitle("订单详情");
		showLoadingBar();
		appManager = AppManager.getAppManager();
		userInfoModel = appUtil.getUserinfo();
		orderID = getIntent().getIntExtra("orderID", 0);
		currencyDao = CurrencyDaoImpl.getInstance(getApplicationContext());
		setRightbnTitleAndImage("咨询", 0);
		initViewID();
		setListener();
	}

	@Override
	public void clickNetErrorBn() {
		super.clickNetErrorBn();
		getData();
	}

	@Override
	public void clickRightbn() {
		super.clickRightbn();
		toConsultActivity();
	}

	private void initViewID() {
		myScrollListView = (MyScrollListView) findViewById(R.id.commodity_listview_orderdetail);
		orderID_tv = (TextView) findViewById(R.id.orderid_tv_orderdetail);
		orderStatus_tv = (TextView) findViewById(R.id.orderstatu_tv_orderdetail);
		contact_tv = (TextView) findViewById(R.id.contact_tv_orderdetail);
		mobile_tv = (TextView) findViewById(R.id.mobile_tv_orderdetail);
		idcard_tv = (TextView) findViewById(R.id.idcardnum_tv_orderdetail);
		address_tv = (TextView) findViewById(R.id.address_tv_orderdetail);
		mallName_tv = (TextView) findViewById(R.id.mallname_orderdetail);
		commodityPrice_tv = (TextView) findViewById(R.id.commodityprice_tv_orderdetail);
		fremdnessFee_tv = (TextView) findViewById(R.id.fremdnessfee_tv_orderdetail);
		purchasingFee_tv = (TextView) findViewById(R.id.purchasingfee_tv_orderdetail);
		tax_tv = (TextView) findViewById(R.id.tax_price_tv_orderdetail);
		totlePrice_tv = (TextView) findViewById(R.id.total_price_tv_orderdetail);
		tradeName_tv = (TextView) findViewById(R.id.tradername_title_tv_orderdetail);
		ordermenu_layout = (RelativeLayout) findViewById(R.id.ordermenu_layout_orderdetail);
		btn1 = (Button) findViewById(R.id.btn1_ordermenu_orderdetail);
		btn2 = (Button) findViewById(R.id.btn2_ordermenu_orderdetail);
		btn3 = (Button) findViewById(R.id.btn3_ordermenu_orderdetail);
	}

	/**
	 * 跳转到咨询页面
	 */
	private void toConsultActivity() {
		if(orderModel!=null) {
			StringBuffer commodityDes = new StringBuffer();
			String mallName=orderModel.getStrMallName();
			for (int i = 0; i < commodityList.size(); i++) {
				OrderCommodityListModel orderCommodityListModel = commodityList.get(i);
				commodityDes.append((i + 1) + "、" + orderCommodityListModel.getStrInfoTitle() + " " + orderCommodityListModel.getStrCommodityTagName() + " " + currencyUnit + orderCommodityListModel.getDecCommodityPrice() +"x"+orderCommodityListModel.getiQuantity()+"　");
			}
			ChatOrderInfoModel chatOrderInfoModel = new ChatOrderInfoModel(orderID + "", orderStatus_tv.getText() + "", mallName, commodityDes.toString(), orderModel.getListOrdersCommodity().get(0).getStrMainImage());
			UIHelper.showConsultActivity(this, orderModel.getiTraderID(), "", chatOrderInfoModel);
		}else{
			UIHelper.showToast(OrderDetailActivity.this, "信息未加载完成，请稍候");
		}
	}

	private void setListener() {

		consult_bn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toConsultActivity();
			}
		});

		// The list view gets its adapter only in setValue, and position i indexes the same
		// commodityList that the adapter shows.
		myScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				OrderCommodityListModel orderCommodityListModel = commodityList.get(i);
				UIHelper.showInfoDetailBaseActivity(OrderDetailActivity.this, "", orderCommodityListModel.getStrInfoTitle(), orderCommodityListModel.getiInfoID());
			}
		});
		copyOrderId_bn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The plain-text clip carries the id from the intent, with an empty label.
				ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText("", orderID + "");
				clipboardManager.setPrimaryClip(clipData);
				UIHelper.showToast(OrderDetailActivity.this, "订单编号已复制");
			}
		});
	}

	/**
	 * Called only from handler once orderModel is non-null. It reveals the scroll view, then fills
	 * every field from the parsed order.
	 */
	private void setValue() {
		scrollView.setVisibility(View.VISIBLE);
		// The currency code from the order cost is looked up to get a display name, which is
		// reused by the adapter and by the consult text.
		currencyUnit = currencyDao.getCurrencyName(orderModel.getModelOrderCost().getiCurrency() + "");
		orderID_tv.setText("订单编号：" + orderModel.getiOrderID());
		contact_tv.setText(orderModel.getStrContacts());
		// Numbers of 15 or more characters have the ten characters at indexes 4 to 13 swapped for
		// ten asterisks. For an 18-character number, the first four and last four remain visible.
		// replace substitutes every occurrence of that substring. Shorter numbers are shown
		// unmasked.
		String idCardNum = orderModel.getStrIDCardNumber();
		if (idCardNum.length() >= 15) {
			idCardNum = idCardNum.replace(orderModel.getStrIDCardNumber().substring(4,
					14), "**********");
		}

		idcard_tv.setText(idCardNum);
		mobile_tv.setText(orderModel.getStrMobilePhone());
		address_tv.setText(orderModel.getStrProvinceName()
				+ orderModel.getStrCityName() + orderModel.getStrDistrictName()
				+ "\n" + orderModel.getStrAddress());
		mallName_tv.setText(orderModel.getStrMallName());
		tradeName_tv.setText(orderModel.getStrTraderName());
		totlePrice_tv.setText("订单金额：￥"
				+ orderModel.getModelOrderCost().getDecTotalPrice());
		fremdnessFee_tv.setText("+￥"
				+ orderModel.getModelOrderCost().getDecFremdnessFee());
		purchasingFee_tv.setText("+￥"
				+ orderModel.getModelOrderCost().getDecPurchasingFee());
		tax_tv.setText("+￥" + orderModel.getModelOrderCost().getDecTax());
		commodityPrice_tv.setText("￥"
				+ orderModel.getModelOrderCost().getDecCommodityPrice());
		orderdiscount_tv.setText("-￥"
				+ orderModel.getModelOrderCost().getDecDiscounts());
		orderdiscount_tv.setVisibility(View.VISIBLE);
		orderdiscount_line.setVisibility(View.VISIBLE);
		orderdiscount_title.setVisibility(View.VISIBLE);
		// Any non-zero refund-tax flag shows the refund row. Example: tax "12.50" and real tax
		// "10.00" give 2.5, which rounds half-up to two places and prints as "-￥2.5", because the
		// float form drops trailing zeros.
		if (orderModel.getiIsRefundTax() != 0) {
			returnTax_tv.setVisibility(View.VISIBLE);
			returnTaxLine_iv.setVisibility(View.VISIBLE);
			returnTaxTitle_tv.setVisibility(View.VISIBLE);
			// 退税 = 税费 - 实际税费
			float tax = Float.parseFloat(orderModel.getModelOrderCost().getDecTax());
			float realTax = Float.parseFloat(orderModel.getModelOrderCost().getDecRealTax());
			float returnTax = tax - realTax;
			float roundedReturnTax = new BigDecimal(returnTax).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			// 设置退税
			returnTax_tv.setText("-￥" + roundedReturnTax);
		} else {
			returnTax_tv.setVisibility(View.GONE);
			returnTaxLine_iv.setVisibility(View.GONE);
			returnTaxTitle_tv.setVisibility(View.GONE);
		}

		// Drops everything after the first dot, which removes fractional seconds, and turns the
		// "T" separator into a space, so "yyyy-MM-ddTHH:mm:ss.fff" becomes "yyyy-MM-dd HH:mm:ss"
		// before formatting.
		String orderTime = orderModel.getDtOrderTime().split("\\.")[0].replace("T", " ");
		ordertime_tv.setText(TimeFormatUtil.FormatTimeOrder(orderTime));
		commodityList = orderModel.getListOrdersCommodity();
		adapter = new OrderCommodityListAdapter(getApplicationContext(),
				commodityList, currencyUnit);
		listView.setAdapter(adapter);

		ChatUtil chatUtil = ChatUtil.getInstance(this);
		traderBean = chatUtil.getTraderBeanByID(orderModel.getiTraderID());

		// Hidden on every load whatever the order status.
		weixinBn.setVisibility(View.GONE);


		StringBuffer orderStatusString = new StringBuffer();
		// Statuses 3 and 4 hide the menu. Any other code not listed leaves the menu as it was.
		// btn3 is labelled again only by a case that shows it, so a label left from an earlier
		// status cannot bring it back below.
		btn3.setText("");
		// Each case sets the labels and click targets for its status. Cases 2 and 7 hide btn3, and
		// case 6 hides it when the first commodity's review flag is 1. Only the first commodity's
		// flag is read, and otherwise btn3 is offered as a review action.
		switch (orderModel.getiOrderStatus()) {
			case 1:// 待付款
				ordermenu_layout.setVisibility(View.VISIBLE);
				btn1.setText("取消订单");
				btn3.setText("马上付款");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderCancel();
					}
				});
				btn3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderPay();
					}
				});
				break;
			case 2:// 待发货
				ordermenu_layout.setVisibility(View.VISIBLE);
				btn3.setVisibility(View.GONE);
				btn1.setText("取消订单");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderCancel();
					}
				});
				break;
			case 3:
				ordermenu_layout.setVisibility(View.GONE);
				break;
			case 4:
				ordermenu_layout.setVisibility(View.GONE);
				break;
			case 5:// 待收货
				ordermenu_layout.setVisibility(View.VISIBLE);
				btn1.setText("查看物流");
				btn3.setText("确认收货");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderLogistic();
					}
				});
				btn3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderConfirm();
					}
				});
				break;
			case 6:// 交易结束
				ordermenu_layout.setVisibility(View.VISIBLE);
				btn1.setVisibility(View.VISIBLE);
				btn1.setText("删除订单");
				btn2.setText("查看物流");
				if (orderModel.getListOrdersCommodity().get(0).getiIsReview() == 1) {
					btn3.setVisibility(View.GONE);
				} else {
					btn3.setText("评价订单");
				}

				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderDelete();
					}
				});
				btn3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderReview();
					}
				});
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderLogistic();
					}
				});
				break;
			case 7:// 交易关闭
				ordermenu_layout.setVisibility(View.VISIBLE);
				btn1.setText("删除订单");
				btn3.setVisibility(View.GONE);
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderDelete();
					}
				});
				break;
		}

		// The status line is the status description, then the close type in parentheses. The close
		// mark is added as a reason only when it is non-empty and differs from the close type.
		String orderStatusDes = orderModel.getStrOrderStatusDes();
		String closeTypeDes = orderModel.getStrCloseTypeDes();
		String closeMark = orderModel.getStrCloseMark();
		if (!TextUtils.isEmpty(orderStatusDes)) {
			orderStatusString.append(orderStatusDes);
		}
		if (!TextUtils.isEmpty(closeTypeDes)) {
			if (!TextUtils.isEmpty(closeMark) && !closeMark.equals(closeTypeDes)) {
				orderStatusString.append(" (" + closeTypeDes + "，原因：" + closeMark + ")");
			} else {
				orderStatusString.append(" (" + closeTypeDes + ")");
			}

		}
		// Refund flag 2 hides the menu whatever the status switch decided.
		if (orderModel.getiIsRefund() == 1) {
			orderStatusString.append("，已退款");
		} else if (orderModel.getiIsRefund() == 2) {
			ordermenu_layout.setVisibility(View.GONE);
			orderStatusString.append("，退款中");
		}

		if (orderModel.getiIsRefundTax() == 1) {
			orderStatusString.append("，已退税费");
		} else if (orderModel.getiIsRefundTax() == 2) {
			orderStatusString.append("，退税费中");
		}

		// When this order was just reported paid but the server still returns status 1, the menu
		// is hidden and a confirming note is appended directly, with no separator.
		if (orderID == oraderHadPayID && orderModel.getiOrderStatus() == 1) {
			ordermenu_layout.setVisibility(View.GONE);
			orderStatusString.append("支付结果确认中...");
		}
		orderStatus_tv.setText(orderStatusString + "");

		// This pass only ever shows buttons that carry a label. Hiding happens solely in the
		// status cases and the menu checks above.
		if (!(TextUtils.isEmpty(btn1.getText().toString()))) {
			btn1.setVisibility(View.VISIBLE);
		}
		if (!(TextUtils.isEmpty(btn2.getText().toString()))) {
			btn2.setVisibility(View.VISIBLE);
		}
		if (!(TextUtils.isEmpty(btn3.getText().toString()))) {
			btn3.setVisibility(View.VISIBLE);
		}
	}

	private void OrderCancel() {
		UIHelper.showOrderCancelDialogActivity(this, orderModel.getiOrderID(),
				orderModel.getiOrderStatus());
	}

	private void OrderPay() {
		UIHelper.showSettlementActivity(this, orderModel);
	}

	/**
	 * A single commodity opens one logistics screen. Several commodities open the per-order
	 * logistics list.
	 */
	private void OrderLogistic() {
		if (orderModel.getListOrdersCommodity().size() == 1) {
			UIHelper.showLogisticActivity(this, orderModel.getiOrderID(), null);
		} else {
			UIHelper.showOrderLogisticListActivity(this, orderModel.getiOrderID());
		}
	}

	/**
	 * The dialog reports through orderManagerHandler, which reloads the order on success.
	 */
	private void OrderConfirm() {
		UIHelper.showConfirmDialog(this, orderID, userInfoModel.getUserID(),
				userInfoModel.getStrAPPPwd(), orderManagerHandler, appDataHelper);
	}

	/**
	 * The dialog reports through DeleHandler, which closes this screen on success.
	 */
	private void OrderDelete() {
		UIHelper.showDeleteDialog(this, orderID, userInfoModel.getUserID(),
				userInfoModel.getStrAPPPwd(), DeleHandler, appDataHelper);
	}

	private void OrderReview() {
		UIHelper.showOrderTraderReviewActivity(this, orderModel);
	}

	/**
	 * handler expects the reply as a JSON string in msg.obj under code 100. Code 102 shows the
	 * error view only if nothing has loaded yet.
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.add("p_iUserID", userInfoModel.getUserID());
		params.add("p_strPwd", userInfoModel.getStrAPPPwd());
		params.add("p_iOrderID", orderID + "");
		appDataHelper.StringQuery(params, StaticDataUtil
				.getUrlWithApi("OrdersWithCommodityListByOrderID"), handler);
	}

	/**
	 * Only request code 24 with result 100 is acted on. That reply must carry an int "orderID"
	 * extra, which is kept so setValue and finish treat that order as paid.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugUtil.i("OrderManagerActivity", "onActivityResult-resultCode="
				+ resultCode);
		if (requestCode == 24 && resultCode == 100) {
			oraderHadPayID = data.getExtras().getInt("orderID");
		}
	}

	@Override
	public void finish() {
		if (!appManager.isActivityExist(MainActivity.class)) {
			UIHelper.showSplashActivity(this);
		} else {
			if (oraderHadPayID != 0) {
				Bundle bundle = new Bundle();
				bundle.putInt("orderID", orderID);
				getIntent().putExtras(bundle);
				setResult(100, getIntent());
			} else {
				setResult(1);
			}
		}
		super.finish();
	}
}
