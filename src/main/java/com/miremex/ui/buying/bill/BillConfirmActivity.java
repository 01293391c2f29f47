/*
 * Loads in a chain. initAsyncDatas fetches the default address, loadCoupons then fetches the
 * usable coupons, and loadPrice then fetches the price for the chosen codes. Changing the address,
 * picking a coupon or redeeming a code re-enters the chain at the coupon or price step. Each
 * request carries the commodity list, the user's credentials, the address number and the app
 * fields. Submitting posts the chosen codes to the OrdersInsert API and, on success, opens
 * settlement with the returned order and closes this page.
 */
package com.miremex.ui.buying.bill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.miremex.bean.buying.bill_confirm_page.BillConfirmCategory;
import com.miremex.bean.coupon.Coupon;
import com.miremex.library.StaticDataUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.buying.BaseBuyingActivity;
import com.miremex.ui.usercenter.address.UserAddressListActivity;
import com.miremex.ui.usercenter.bean.OrderModel;
import com.miremex.ui.usercenter.bean.UserAddressModel;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.AppDataHelper;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.net_data.GetCouponListByCommodity;
import com.miremex.util.net_data.GetOrderPriceWithCoupon;
import com.miremex.util.net_data.ReceiveCouponCode;
import com.miremex.util.net_data.UserAddressListDefault;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单：收货地址（默认地址，可更换）、可用优惠券（可输入券码兑换）、使用优惠券后的价格，提交后进入结算。
 * p_Commoditylist 为 "商家ID_商品标签ID_数量"，多个以逗号分隔。
 */
public class BillConfirmActivity extends BaseBuyingActivity {

    /**
     * Comma-separated commodity entries taken from the starting intent and sent unchanged with
     * every request.
     */
    private String p_Commoditylist;
    private UserInfoModel userInfoModel;
    private AppDataHelper appDataHelper;
    /**
     * Null until an address loads, or when the user has none. While it is null, getAddressNumber
     * sends "0" and submit refuses to post.
     */
    private UserAddressModel userAddressModel;
    /**
     * Codes received on this page, sent back with every request so the server counts them.
     */
    private String fremdnessCouponList = "", bybCouponList = "", cashCouponList = "";
    /**
     * The coupon chosen of each kind; "" means none.
     */
    private String fremdnessCode = "", cashCode = "", bybCode = "";
    /**
     * Platform coupons first, then cash coupons, each group in server order. The choice dialog
     * indexes straight into this list.
     */
    private List<Coupon> coupons = new ArrayList<>();
    /**
     * Length of the platform-coupon prefix of coupons. chooseCoupon uses it to tell which kind a
     * picked entry is.
     */
    private int bybCouponCount;

    private TextView contact_tv, address_tv, coupon_tv, price_tv, total_tv;
    private EditText couponcode_et;

    /**
     * Receives the OrdersInsert reply. A what of 100 carries the order JSON in obj, and any other
     * value is treated as a failure.
     */
    private Handler submitHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_confirm);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        p_Commoditylist = getIntent().getStringExtra("p_Commoditylist");
        userInfoModel = UserDataUtil.getInstance(this).getUserInfo();
        appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
    }

    @Override
    protected void initViews() {
        contact_tv = (TextView) findViewById(R.id.contact_tv_bill_confirm);
        address_tv = (TextView) findViewById(R.id.address_tv_bill_confirm);
        coupon_tv = (TextView) findViewById(R.id.coupon_tv_bill_confirm);
        price_tv = (TextView) findViewById(R.id.price_tv_bill_confirm);
        total_tv = (TextView) findViewById(R.id.total_tv_bill_confirm);
        couponcode_et = (EditText) findViewById(R.id.couponcode_et_bill_confirm);
    }

    @Override
    protected void initBaseTopbar(ImageView ivBtpBack, TextView tvBtpTitle) {
        super.initBaseTopbar(ivBtpBack, tvBtpTitle);
        tvBtpTitle.setText("确认订单");
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.address_layout_bill_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current address number, or 0 when there is none. The chosen address
                // comes back through onActivityResult.
                UIHelper.showUserAddressListActivity(BillConfirmActivity.this, false,
                        userAddressModel == null ? 0 : userAddressModel.getiAddressNumber());
            }
        });
        coupon_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCoupon();
            }
        });
        findViewById(R.id.receive_bn_bill_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveCoupon();
            }
        });
        findViewById(R.id.submit_bn_bill_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initHandlers() {
        submitHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissPageLoading();
                // The loading overlay closes for either outcome. On success this page finishes, so
                // pressing back from settlement skips it.
                if (msg.what == 100) {
                    OrderModel orderModel = JSON.parseObject((String) msg.obj, OrderModel.class);
                    UIHelper.showSettlementActivity(BillConfirmActivity.this, orderModel);
                    finish();
                } else {
                    UIHelper.showToast(BillConfirmActivity.this, "提交订单失败，请稍后再试");
                }
            }
        };
    }

    @Override
    protected void initAsyncDatas() {
        super.initAsyncDatas();
        // Success and failure both go on to the coupons, so a user with no default address still
        // gets coupons and a price, requested with address number 0.
        UserAddressListDefault.getInstance().getData(userInfoModel.getUserID(), userInfoModel.getStrAPPPwd(),
                new UserAddressListDefault.Callback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(UserAddressModel mUserAddressModel) {
                        setAddress(mUserAddressModel);
                        loadCoupons();
                    }

                    @Override
                    public void onFail() {
                        setAddress(null);
                        loadCoupons();
                    }
                });
    }

    private String getAddressNumber() {
        return userAddressModel == null ? "0" : "" + userAddressModel.getiAddressNumber();
    }

    private void setAddress(UserAddressModel addressModel) {
        userAddressModel = addressModel;
        // With no address, the contact line asks the user to add one and the address line is
        // cleared.
        if (addressModel == null) {
            contact_tv.setText("请添加收货地址");
            address_tv.setText("");
        } else {
            contact_tv.setText(addressModel.getStrContacts() + "  " + addressModel.getStrMobilePhone());
            address_tv.setText(addressModel.getStrProvinceName() + addressModel.getStrCityName()
                    + addressModel.getStrDistrictName() + addressModel.getStrAddress());
        }
    }

    private void loadCoupons() {
        // After a successful coupon load the overlay stays up, because loadPrice follows and only
        // its reply dismisses it.
        showPageLoading();
        GetCouponListByCommodity.getInstance().send(p_Commoditylist, fremdnessCouponList, bybCouponList, cashCouponList,
                userInfoModel.getUserID(), userInfoModel.getStrAPPPwd(), getAddressNumber(),
                "" + appDataHelper.getAppID(), appDataHelper.getAppName(), "" + appDataHelper.getClientLanType(),
                new GetCouponListByCommodity.Callback() {
                    @Override
                    public void onSuccess(List<Coupon> fremdnessCoupons, List<Coupon> cashCoupons, List<Coupon> bybCoupons) {
                        coupons.clear();
                        // Platform coupons are added before cash coupons and their count is
                        // recorded. chooseCoupon relies on this order to tell the two kinds apart.
                        coupons.addAll(bybCoupons);
                        bybCouponCount = bybCoupons.size();
                        coupons.addAll(cashCoupons);
                        coupon_tv.setText(coupons.isEmpty() ? "暂无可用优惠券" : coupons.size() + "张可用，点击选择");
                        loadPrice();
                    }

                    @Override
                    public void onFail(String ex) {
                        dismissPageLoading();
                        // Retry starts again from the address request, not just from the coupon
                        // request.
                        showHintNetFail(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initAsyncDatas();
                            }
                        });
                    }
                });
    }

    private void loadPrice() {
        showPageLoading();
        new GetOrderPriceWithCoupon().send(p_Commoditylist, fremdnessCode, cashCode, bybCode,
                fremdnessCouponList, bybCouponList, cashCouponList,
                userInfoModel.getUserID(), userInfoModel.getStrAPPPwd(), getAddressNumber(),
                "" + appDataHelper.getAppID(), appDataHelper.getAppName(), "" + appDataHelper.getClientLanType(),
                new GetOrderPriceWithCoupon.Callback() {
                    @Override
                    public void onSuccess(BillConfirmCategory result) {
                        dismissPageLoading();
                        // Goods amount, local shipping, purchasing fee and tax are shown as
                        // additions and the discount as a deduction. The total comes from the
                        // server and is not summed here.
                        price_tv.setText("商品金额：￥" + result.getDecCommodityPrice()
                                + "\n本土运费：+￥" + result.getDecFremdnessFee()
                                + "\n代购费：+￥" + result.getDecPurchasingFee()
                                + "\n税费：+￥" + result.getDecTax()
                                + "\n优惠：-￥" + result.getDecDiscounts());
                        total_tv.setText("应付：￥" + result.getDecTotalPrice());
                    }

                    @Override
                    public void onFail() {
                        // A price failure leaves the earlier figures on screen.
                        dismissPageLoading();
                        UIHelper.showToast(BillConfirmActivity.this, "貌似网络不给力");
                    }
                });
    }

    /**
     * The first bybCouponCount coupons are platform coupons, the rest cash coupons; one of each
     * kind can be used.
     */
    private void chooseCoupon() {
        if (coupons.isEmpty()) {
            return;
        }
        // Entry 0 is the no-coupon choice, so the list index is which - 1. With 2 platform and 3
        // cash coupons there are 6 entries: which 2 picks index 1, a platform coupon, and which 3
        // picks index 2, a cash coupon.
        String[] titles = new String[coupons.size() + 1];
        titles[0] = "不使用优惠券";
        for (int i = 0; i < coupons.size(); i++) {
            titles[i + 1] = coupons.get(i).getTitle();
        }
        new AlertDialog.Builder(this).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Choosing no coupon clears both the platform code and the cash code.
                    bybCode = "";
                    cashCode = "";
                    coupon_tv.setText("不使用优惠券");
                } else {
                    Coupon coupon = coupons.get(which - 1);
                    // Picking one kind keeps any earlier pick of the other kind, although the
                    // label names only the latest pick.
                    if (which - 1 < bybCouponCount) {
                        bybCode = coupon.getCouponCode();
                    } else {
                        cashCode = coupon.getCouponCode();
                    }
                    coupon_tv.setText(coupon.getTitle());
                }
                // Every choice, including no coupon, asks for the price again.
                loadPrice();
            }
        }).show();
    }

    private void receiveCoupon() {
        final String code = couponcode_et.getText().toString().trim();
        // Empty or whitespace-only input is rejected before any request is made.
        if (TextUtils.isEmpty(code)) {
            UIHelper.showToast(this, "请输入优惠券号码");
            return;
        }
        showPageLoading();
        new ReceiveCouponCode().send(p_Commoditylist, code, fremdnessCouponList, bybCouponList, cashCouponList,
                userInfoModel.getUserID(), userInfoModel.getStrAPPPwd(), getAddressNumber(),
                "" + appDataHelper.getAppID(), appDataHelper.getAppName(), "" + appDataHelper.getClientLanType(),
                new ReceiveCouponCode.Callback() {
                    @Override
                    public void onSuccess(Coupon coupon) {
                        UIHelper.showToast(BillConfirmActivity.this, "兑换成功：" + coupon.getTitle());
                        couponcode_et.setText("");
                        // Redeemed codes are added only to the platform-coupon list: A1 then B2
                        // gives "A1,B2". The coupon reload that follows also reloads the price and
                        // keeps the overlay up.
                        bybCouponList = TextUtils.isEmpty(bybCouponList) ? code : bybCouponList + "," + code;
                        loadCoupons();
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the server's message is shown unchanged.
                        dismissPageLoading();
                        UIHelper.showToast(BillConfirmActivity.this, msg);
                    }
                });
    }

    private void submit() {
        if (userAddressModel == null) {
            UIHelper.showToast(this, "请添加收货地址");
            return;
        }
        // These are the same identifying fields the price request sends. The reply arrives through
        // submitHandler.
        RequestParams params = new RequestParams();
        params.add("p_Commoditylist", p_Commoditylist);
        params.add("fremdnessCode", fremdnessCode);
        params.add("cashCode", cashCode);
        params.add("bybCode", bybCode);
        params.add("p_iUserID", userInfoModel.getUserID());
        params.add("p_strPwd", userInfoModel.getStrAPPPwd());
        params.add("p_AddressNumber", getAddressNumber());
        params.add("AppID", "" + appDataHelper.getAppID());
        params.add("AppName", appDataHelper.getAppName());
        params.add("ClientLanType", "" + appDataHelper.getClientLanType());
        showPageLoading();
        appDataHelper.StringQuery(params, StaticDataUtil.getUrlWithApi("OrdersInsert"), submitHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the address list that has its response code and carries data is used.
        // The coupons are then reloaded because both they and the price are requested with the
        // address number.
        if (requestCode == UserAddressListActivity.ADDRESS_REQUEST_CODE
                && resultCode == UserAddressListActivity.ADDRESS_RESPONSE_CODE && data != null) {
            setAddress((UserAddressModel) data.getSerializableExtra("UserAddressModel"));
            loadCoupons();
        }
    }
}
