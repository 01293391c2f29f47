/*
 * Lets the user pick a trader for a chosen commodity variant, then either add it to the cart or go
 * on to order confirmation. onCreate binds views and reads the selected tag bean and count from
 * the intent extras. It then fills the price card and requests the trader list for that tag and
 * count. The list lands in traderBeans, which TraderListAdapter shares, and the adapter reports
 * each selection back through onMerchantSelectChanged, which sets p_iTraderID. Both purchase
 * buttons read p_iTraderID, p_iCommodityTagID and commodityCount, and while p_iTraderID is 0 they
 * show a prompt instead of proceeding.
 */
package com.miremex.ui.buying.trader_list;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.bean.buying.commodity.InfoCommodityTagBean;
import com.miremex.bean.buying.trader.TraderBean;
import com.miremex.library.AppManager;
import com.miremex.library.LogUtils;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.buying.bill.BillConfirmActivity;
import com.miremex.ui.buying.merchant_detail.TraderDetailActivity;
import com.miremex.ui.info_detail.InfoDetailActivity;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.util.ChatUtil;
import com.miremex.util.EventUtil;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.T;
import com.miremex.util.UserDataUtil;
import com.miremex.util.UserUtils;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.miremex.util.net_data.AddCart;
import com.miremex.util.net_data.PurchasingTradersListQuery;
import com.miremex.util.nfts.ImageLoader;
import com.miremex.view.button.NeosButtonFlatLocal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TraderSelectActivity extends BackBnBaseActivity implements OnTraderSelectedListener {

    @InjectView(R.id.iv_trader_icon)
    ImageView ivCommodityIcon;

    @InjectView(R.id.tv_commodity_price_title)
    TextView tvCommodityPriceTitle;

    @InjectView(R.id.tv_commodity_title)
    TextView tvCommodityTitle;

    @InjectView(R.id.yd_cover)
    RelativeLayout ydCover;

    @InjectView(R.id.yd_01)
    ImageView ivYd01;

    @InjectView(R.id.yd_02)
    ImageView ivYd02;

    @InjectView(R.id.tv_commodity_daigou_cost_value)
    TextView bentuyunfei_tv;

    @InjectView(R.id.tv_commodity_daigou_cost)
    TextView bentuyunfeiTitle_tv;

    @InjectView(R.id.tv_commodity_price_value)
    TextView tvPrice;

    @InjectView(R.id.tv_commodity_count_title)
    TextView commodity_count_title_tv;

    @InjectView(R.id.tv_commodity_count)
    TextView commodity_count_tv;

    @InjectView(R.id.tv_commodity_tag_selected)
    TextView commodity_tag_selected;

    @InjectView(R.id.container_command)
    ViewGroup vgCommand;

    @InjectView(R.id.btn_add_to_cart)
    NeosButtonFlatLocal btnAddToCart;

    /**
     * Built in initViews over the traderBeans list object itself, so changes made to that list
     * show up after notifyDataSetChanged.
     */
    TraderListAdapter traderListAdapter;
    private RelativeLayout tips_layout;
    private TextView tvDaigouValue;
    private TextView tvTotalPriceValue;
    private ListView lvMerchants;
    /**
     * Created once in initDatas and never replaced afterwards. The load callback clears and
     * refills it in place so that the adapter's reference stays valid.
     */
    private List<TraderBean> traderBeans;
    private String commodityIcon;
    private String commodityTitle;
    private int iCurrency;
    private String commodityTotalPriceString;
    private String daigouTotalPriceString;
    private String strInfoDetalUrl = "";
    /**
     * The fee from the tag bean. It is added once to the goods total, not multiplied by the count.
     */
    private float daigouTotalPrice;
    private float commodityPrice;
    private float commodityTotalPrice;
    private float totalPrice;
    private String daigouPrice;
    private InfoCommodityTagBean tagBeanSelected;
    /**
     * Receives the UI messages handled in initHandlers. It is also handed to AddCart.send.
     */
    private Handler uiHanlder;
    private int p_iCommodityTagID;

    private FirstTimeUtil firstTimeUtil;

    public String getStrInfoDetalUrl() {
        return strInfoDetalUrl;
    }

    public int getiCurrency() {
        return iCurrency;
    }

    public void setiCurrency(int iCurrency) {
        this.iCurrency = iCurrency;
    }

    public InfoCommodityTagBean getTagBeanSelected() {
        return tagBeanSelected;
    }

    private Context context = this;

    /**
     * 0 means no trader is chosen yet. The first loaded trader, or the adapter's later selection
     * callback, sets it.
     */
    int p_iTraderID = 0;
    /**
     * Replaced in initDatas by the "p_iCount" extra. Bundle.getInt yields 0 when that key is
     * absent.
     */
    private int commodityCount = 1;

    /**
     * Hides the guide cover together with both of its guide images. The binding in the view
     * injector calls this method when the cover is tapped.
     */
    @OnClick(R.id.yd_cover)
    void dismissYd() {
        ydCover.setVisibility(View.GONE);
        ivYd01.setVisibility(View.GONE);
        ivYd02.setVisibility(View.GONE);
    }

    /**
     * 去购买
     */
    @OnClick(R.id.btn_goto_bill_confirm)
    void gotoBillConfirm() {
        // A trader is required before ordering, and the prompt is shown before any login check.
        if (p_iTraderID == 0) {
            T.showShort(this, getString(R.string.miremex_please_select_daigoushangjia));
        } else {
            EventUtil.onEvent(this, EventUtil.EventID.AddOrderClick);

            UserDataUtil userDataUtil = new UserDataUtil(this);
            // Only a logged-in user reaches confirmation. Otherwise the login screen opens, and
            // the order is not carried over.
            if (userDataUtil.isLogin()) {
                Bundle bundle = new Bundle();

                //goto bill confirm
                String p_Commoditylist = (p_iTraderID + "_" + p_iCommodityTagID + "_" + commodityCount);
                bundle.putString("p_Commoditylist", p_Commoditylist);

                startStardard(BillConfirmActivity.class, bundle);
            } else {
                startStardard(UserLoginActivity.class);
            }
        }
    }

    @OnClick(R.id.btn_add_to_cart)
    void addCart() {
        AddCart addCart = AddCart.getInstance();
        // Unlike gotoBillConfirm, login is checked first. A logged-out user goes to login even
        // when no trader is chosen.
        if (UserUtils.isLogin()) {
            if (p_iTraderID == 0) {
                Toast.makeText(this, getString(R.string.miremex_please_select_daigoushangjia), Toast.LENGTH_SHORT).show();
            } else {

                UserDataUtil userDataUtil = UserDataUtil.getInstance(this);

                // The user id and app password from the stored user info are passed to
                // AddCart.send along with the tag, trader and count.
                String p_iUserID = userDataUtil.getUserInfo().getUserID();
                String p_strPwd = userDataUtil.getUserInfo().getStrAPPPwd();

                // Both callbacks only hide the loading bar and, on success, log an event. The
                // toasts and navigation for the result come from the message cases in
                // initHandlers.
                addCart.send(p_iUserID, p_strPwd, p_iCommodityTagID, p_iTraderID, commodityCount, new AddCart.AddCartCallback() {
                    @Override
                    public void onSuccess() {
                        hideLoadingBar();
                        EventUtil.onEvent(TraderSelectActivity.this, EventUtil.EventID.AddCartClick);
                    }

                    @Override
                    public void onFail() {
                        hideLoadingBar();
                    }
                }, uiHanlder);

            }
        } else {
            overlay(UserLoginActivity.class);
        }

    }


    public int getCommodityCount() {
        return commodityCount;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. ButterKnife.inject must come before initDatas, because initDatas
        // loads the icon into ivCommodityIcon. initDatas must come before initViews, which needs
        // tagBeanSelected and traderBeans to exist.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_merchant_select);

        ButterKnife.inject(this);

        firstTimeUtil = new FirstTimeUtil(this);

        initDatas();
        initViews();
        initAsyncDatas();
        initHandlers();

        initBaseTopbar();

        //将Activity添加到一个集合中
        AppManager appManager = AppManager.getAppManager();
        // Registers the activity with AppManager's activity collection.
        appManager.addActivity(this);
    }

    @Override
    protected void onStart() {
        LogUtils.d("");
        super.onStart();
    }

    @Override
    protected void onRestart() {
        LogUtils.d("");
        super.onRestart();
    }

    protected void initBaseTopbar() {
        setTitle(getString(R.string.miremex_xuanzhe_daigou_shangjia));
    }

    protected void initHandlers() {
        // Maps message codes to UI reactions. Code 11 shows a toast and returns to
        // InfoDetailActivity, 12 shows a failure toast, and 201 shows the network error view. For
        // 209, arg1 of 0 gives one message and any other arg1 is shown as a count inside the
        // message.
        uiHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 11:
                        T.showShort(context, "成功加入购物车");
                        goBackTo(InfoDetailActivity.class);
                        break;
                    case 12:
                        T.showShort(context, "加入购物车失败");
                        break;
                    case 209:
                        switch (msg.arg1) {
                            case 0:
                                T.showShort(context, "库存不足");
                                break;
                            default:
                                T.showShort(context, "还可以添加" + msg.arg1 + "件");
                                break;
                        }
                        break;

                    case 201:
                        showNetErrorView();
                        break;
                }
            }
        };
    }


    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        initAsyncDatas();
    }

    private void initTipsView() {
        // The flag is cleared before the tips are shown, so the overlay appears at most once even
        // if the user never closes it.
        if (firstTimeUtil.isFirstTimeShowZhiGouBuZhouTips()) {
            firstTimeUtil.setIsFirstTimeShowZhiGouBuZhouTips(false);
            // The tips are inflated without a parent and added directly to the window's decor
            // view, so they cover the whole screen, top bar included.
            tips_layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.tips_traderselect, null);

            ImageView closeTips = (ImageView) tips_layout.findViewById(R.id.tips_close_iv);


            ((ViewGroup) getWindow().getDecorView()).addView(tips_layout);

            closeTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeTipsLayout();
                }
            });
            // Consume clicks so they don't reach the views under the tips overlay
            tips_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }

    /**
     * Removes the overlay from the decor view and drops the reference. It is called only from the
     * close icon's listener.
     */
    private void removeTipsLayout() {
        ((ViewGroup) getWindow().getDecorView()).removeView(tips_layout);
        tips_layout = null;
    }

    protected void initAsyncDatas() {
        // The loading bar is hidden in both callbacks, including the case where the list comes
        // back empty.
        showLoadingBar();

        PurchasingTradersListQuery purchasingTradersListQuery = PurchasingTradersListQuery.getInstance();
        // The tag id and count are sent as strings built by concatenating them onto an empty
        // string.
        purchasingTradersListQuery.getTradersList("" + p_iCommodityTagID, "" + commodityCount,
                new PurchasingTradersListQuery.GetTradersListCallback() {
                    @Override
                    public void onSuccess(List<TraderBean> traderBeansAysnc) {
                        hideLoadingBar();
                        // A null or empty result changes nothing else. p_iTraderID stays 0 and the
                        // list stays empty, so both purchase buttons keep prompting for a trader.
                        if (traderBeansAysnc != null && traderBeansAysnc.size() > 0) {
                            ChatUtil chatUtil = ChatUtil.getInstance(TraderSelectActivity.this);
                            String json = JSON.toJSONString(traderBeansAysnc);
                            // Before the list is shown, the full result is also stored as JSON
                            // through ChatUtil.
                            chatUtil.saveTraderArrayJson(json);

                            traderBeans.clear();
                            traderBeans.addAll(traderBeansAysnc);

                            initTipsView();

                            // The first trader is preselected and its id recorded, so the user can
                            // order without touching the list.
                            traderBeans.get(0).setIsSelected(true);

                            p_iTraderID = traderBeansAysnc.get(0).getTraderID();

                            traderListAdapter.notifyDataSetChanged();

                            // A footer is added each time a non-empty result arrives.
                            lvMerchants.addFooterView(getFootTrustTips());
                        }

                    }

                    @Override
                    public void onFail() {
                        hideLoadingBar();
                        Message msg = new Message();
                        msg.what = 201;
                        uiHanlder.sendMessage(msg);
                    }
                });

    }

    /**
     * Builds the informational text view shown below the trader list. It uses
     * AbsListView.LayoutParams because a ListView requires that type for footer views.
     */
    private View getFootTrustTips() {
        TextView textView = new TextView(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText("选择商家为您下单，商品均由海外电商发出，请放心购买。");
        textView.setTextSize(13f);
        textView.setPadding(30,20,30,20);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(com.miremex.library.R.color.listitem_source));
        textView.setBackgroundColor(getResources().getColor(R.color.centerbg));
        return textView;
    }

    protected void initDatas() {
        // The extras must contain "tag_bean". Without it, tagBeanSelected is null and the next
        // lines throw.
        Bundle bundle = getIntent().getExtras();
        tagBeanSelected = (InfoCommodityTagBean) bundle.getSerializable("tag_bean");
        commodityCount = bundle.getInt("p_iCount");
        p_iCommodityTagID = tagBeanSelected.getiCommodityTagID();

        // The price is rounded half-up to two decimals before it becomes a float. For example,
        // 19.995 becomes 20.00 and then 20.0f.
        commodityPrice = Float.parseFloat(tagBeanSelected.getDecTagPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        iCurrency = tagBeanSelected.getiCurrency();

        commodityIcon = tagBeanSelected.getStrMainImage();
        commodityTitle = tagBeanSelected.getStrInfoTitle();
        strInfoDetalUrl = bundle.getString("info_detail_url");

        LogUtils.d(tagBeanSelected.getStrMallName());

        ImageLoader.getImageLoader(context).loadImage(commodityIcon, ivCommodityIcon);

        // The fee is kept twice: as text for display and as a float for the total calculation.
        daigouPrice = String.valueOf(tagBeanSelected.getDecFremdnessFee());
        daigouTotalPrice = tagBeanSelected.getDecFremdnessFee().floatValue();

        traderBeans = new ArrayList<>();
    }

    protected void initViews() {
        tvCommodityTitle.setText(commodityTitle);

        tvCommodityPriceTitle.setVisibility(View.VISIBLE);

        // The same view as the injected bentuyunfei_tv, fetched again by id.
        tvDaigouValue = (TextView) findViewById(R.id.tv_commodity_daigou_cost_value);
        tvTotalPriceValue = (TextView) findViewById(R.id.tv_commodity_total_cost_value);

        lvMerchants = (ListView) findViewById(R.id.lv_merchants);

        traderListAdapter = new TraderListAdapter(this, traderBeans, this);

        lvMerchants.setAdapter(traderListAdapter);

        // Shows the selected tag's name in quotes after a fixed label.
        commodity_tag_selected.setText("已选属性：\"" + tagBeanSelected.getStrCommodityTagName() + "\"");

        // Tapping a row opens that trader's detail screen. Choosing the trader for the order is
        // handled by the adapter through onMerchantSelectChanged.
        lvMerchants.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startTraderDetailActivity(position);
            }
        });
        // The price card uses the fee loaded in initDatas.
        setPriceCardTexts(commodityPrice, daigouPrice, commodityCount);
    }

    /**
     * Passes the trader id as a string, along with the trader's name and logo, to
     * TraderDetailActivity.
     */
    private void startTraderDetailActivity(int position) {
        Bundle params = new Bundle();
        TraderBean traderBean = traderListAdapter.getItem(position);
        params.putString("merchant_id", String.valueOf(traderListAdapter.getItem(position).getTraderID()));
        params.putString("trader_name", traderBean.getTraderName());
        params.putString("trader_image", traderBean.getLogo());
        startStardard(TraderDetailActivity.class, params);
    }

    /**
     * Callback through which the adapter opens a trader's detail screen, following the same path
     * as a row tap.
     */
    public void onGotoTraderDetail(int position) {
        startTraderDetailActivity(position);
    }

    /**
     * Writes the decimal total with no currency name, unlike setPriceCardTexts.
     */
    private void setTotalPrice(BigDecimal decTotalPrice) {
        tvTotalPriceValue.setText(String.valueOf(decTotalPrice));
    }

    private void setPriceCardTexts(float commodityPrice, String daigouPrice, int commodityCount) {

        // For example, count 3 at 12.5 with a fee of 5 gives a goods total of 37.5 and a total of
        // 42.5. The total shows as the currency name followed by "42.5".
        commodityTotalPrice = commodityCount * commodityPrice;
        totalPrice = commodityTotalPrice + daigouTotalPrice;

        CurrencyDao currencyDao = CurrencyDaoImpl.getInstance(this);
        // The currency id from the tag bean is looked up as a string key to get the name shown
        // before each amount.
        String currencyName = currencyDao.getCurrencyName("" + iCurrency);

        // The unit price is widened from float and rounded to two decimals for display, so 12.5
        // shows as 12.50. Here commodityTotalPriceString is only assigned.
        commodityTotalPriceString = "商品单价：" + currencyName + " " + BigDecimal.valueOf(commodityPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + "\n" +
                "数量：" + commodityCount;

        tvPrice.setText(currencyName + " " + BigDecimal.valueOf(commodityPrice).setScale(2, BigDecimal.ROUND_HALF_UP));

        bentuyunfei_tv.setText(currencyName + " " + daigouPrice);

        tvTotalPriceValue.setText(currencyName + " " + totalPrice);

        commodity_count_title_tv.setVisibility(View.VISIBLE);

        commodity_count_tv.setVisibility(View.VISIBLE);
        commodity_count_tv.setText("" + commodityCount);
    }


    @Override
    public void onMerchantSelectChanged(float daigouPrice, boolean flag, BigDecimal decTotalPrice,int traderID) {
        setTotalPrice(decTotalPrice);

        p_iTraderID = traderID;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs before passing the event on to the default handling unchanged.
        LogUtils.d("super.onTouchEvent --> onFling");
        return super.onTouchEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes the activity directly. The method returns false for every key
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
