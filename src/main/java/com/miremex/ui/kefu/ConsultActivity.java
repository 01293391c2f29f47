/*
 * Shows how to reach one trader's customer service. onCreate picks the trader ID (the official one
 * when none is given) and shows its name and logo from ChatUtil. It builds an optional consult
 * text from an order or an item, then loadData fetches the contact lists. The reply fills up to
 * three sections, WeChat, QQ and phone, each a RecyclerView whose adapter reports taps back to
 * onClick with its section type.
 */
package com.miremex.ui.kefu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.bean.buying.trader.TraderBean;
import com.miremex.bean.kefu.KeFuBean;
import com.miremex.library.Interface.StringDataListener;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.model.ChatOrderInfoModel;
import com.miremex.ui.kefu.adapter.KefuListAdapter;
import com.miremex.util.AppDataHelper;
import com.miremex.util.ChatUtil;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.ImageLoader;
import com.miremex.util.nfts.KefuUtils;

import java.util.List;

/**
 * 咨询客服：显示商家（或官方客服）的微信、QQ、电话联系方式，微信号点击复制、QQ点击发起会话、电话点击拨打。
 * 从商品或订单进入时，页面上方附带咨询内容，可复制后发给客服。
 */
public class ConsultActivity extends BackBnBaseActivity implements KefuListAdapter.OnKefuListItemClickListener {

    private static final int GUANFANG_TRADER_ID = 168921;
    /**
     * Section types handed to each KefuListAdapter and returned in onClick, so one click handler
     * serves all three lists.
     */
    private static final int TYPE_WEIXIN = 0, TYPE_QQ = 1, TYPE_PHONE = 2;

    private int traderID;
    private String consultContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_consult);
        // A missing traderID extra means the official service account.
        traderID = getIntent().getIntExtra("traderID", GUANFANG_TRADER_ID);
        String barTitle = getIntent().getStringExtra("barTitle");
        setTitle(TextUtils.isEmpty(barTitle) ? "咨询客服" : barTitle);
        KefuUtils.getInstance(this).login();

        TextView name_tv = (TextView) findViewById(R.id.name_tv_consult);
        // When ChatUtil knows no trader with this ID, the official name is shown and no logo is
        // loaded.
        TraderBean traderBean = ChatUtil.getInstance(this).getTraderBeanByID(traderID);
        if (traderBean != null) {
            name_tv.setText(traderBean.getTraderName());
            ImageLoader.getImageLoader(this).loadImage(traderBean.getLogo(), (ImageView) findViewById(R.id.logo_iv_consult));
        } else {
            name_tv.setText("官方客服");
        }

        InfoDetailModel infoDetailModel = (InfoDetailModel) getIntent().getSerializableExtra("infoDetailModel");
        ChatOrderInfoModel chatOrderInfo = (ChatOrderInfoModel) getIntent().getSerializableExtra("chatOrderInfo");
        // An order takes precedence over an item when both are passed. With neither,
        // consultContent stays null and the consult box is never made visible.
        if (chatOrderInfo != null) {
            consultContent = "订单编号：" + chatOrderInfo.getOrderId() + "\n订单状态：" + chatOrderInfo.getOrderStatus()
                    + "\n商城：" + chatOrderInfo.getMallName() + "\n" + chatOrderInfo.getCommodityDes();
        } else if (infoDetailModel != null) {
            consultContent = "咨询商品：" + infoDetailModel.getInfoTitle() + "（ID：" + infoDetailModel.getInfoID() + "）";
        }
        if (consultContent != null) {
            findViewById(R.id.content_layout_consult).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.content_tv_consult)).setText(consultContent);
            findViewById(R.id.copy_bn_consult).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole consult text is copied so the user can paste it into the chat with
                    // the service.
                    UIHelper.copyString(ConsultActivity.this, consultContent, "咨询内容已复制，可粘贴发送给客服");
                }
            });
        }
        loadData();
    }

    private void loadData() {
        showLoadingBar();
        RequestParams params = new RequestParams();
        params.add("p_iTraderID", "" + traderID);
        appDataHelper.postStringQuery(params, appDataHelper.getUrlWithApi("TraderKefuListQuery"), new StringDataListener() {
            @Override
            public void onQuerySuccess(String result) {
                // A reply that fails the JSON check is treated as having no contacts.
                if (!AppDataHelper.checkResultForJson(result)) {
                    onQueryEmpty();
                    return;
                }
                // Each of the three keys holds a JSON array string of contacts; a missing or empty
                // one leaves its section hidden.
                JSONObject jo = JSON.parseObject(result);
                setKefuList(R.id.weixin_rv_consult, R.id.weixin_tv_consult, jo.getString("WeixinList"), TYPE_WEIXIN);
                setKefuList(R.id.qq_rv_consult, R.id.qq_tv_consult, jo.getString("QQList"), TYPE_QQ);
                setKefuList(R.id.phone_rv_consult, R.id.phone_tv_consult, jo.getString("PhoneList"), TYPE_PHONE);
            }

            @Override
            public void onQueryTimeout() {
                showNetErrorView();
            }

            @Override
            public void onQueryEmpty() {
                showEmptyView("暂无客服联系方式", "", R.drawable.icon_zhaobudaoshangpin);
            }

            @Override
            public void onQueryComplete() {
                hideLoadingBar();
            }
        });
    }

    private void setKefuList(int recyclerViewId, int titleId, String json, int viewType) {
        // Empty or missing JSON gives null and returns early, as does an empty array. So a
        // section's title is shown only when the section has at least one contact.
        List<KeFuBean> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, KeFuBean.class);
        if (list == null || list.size() == 0) {
            return;
        }
        findViewById(titleId).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) findViewById(recyclerViewId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each section gets its own adapter with its type, and this activity as the tap listener.
        KefuListAdapter adapter = new KefuListAdapter(list, viewType, this);
        adapter.setOnKefuListItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(int viewType, KeFuBean keFuBean) {
        switch (viewType) {
            case TYPE_WEIXIN:
                // WeChat IDs are only copied; the user adds the contact inside WeChat.
                UIHelper.copyString(this, keFuBean.getStrCode(), "微信号已复制，请在微信中添加");
                break;
            case TYPE_QQ:
                try {
                    // The mqqwpa link opens a QQ chat with the contact's number. If no app handles
                    // it, startActivity throws, and the user is asked to install QQ.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + keFuBean.getStrCode())));
                } catch (Exception e) {
                    UIHelper.showToast(this, "请先安装QQ");
                }
                break;
            case TYPE_PHONE:
                UIHelper.tel(this, keFuBean.getStrCode());
                break;
        }
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // Retry fetches the contact lists again.
        loadData();
    }
}
