/*
 * Fills three lists on the contact screen, one per contact type. Each list comes from its own
 * GetKeFuList request, so the three load separately and may arrive in any order. On success, the
 * response is parsed as a KeFuBean array and a KefuListAdapter tagged with the type is attached.
 * The adapter reports taps back with that type. onClick then turns the entry's code into an
 * action: a clipboard copy for WeChat, a QQ chat intent, or a phone call.
 */
package com.miremex.ui.usercenter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.bean.kefu.KeFuBean;
import com.miremex.library.Interface.StringDataListener;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.kefu.adapter.KefuListAdapter;
import com.miremex.util.UIHelper;

/**
 * 联系我们: customer-service WeChat accounts (copied on tap), QQ numbers (opens a QQ chat) and
 * phone numbers (opens the dialer), each list loaded from the server by its type.
 */
public class ContactusAcrivity extends BackBnBaseActivity implements KefuListAdapter.OnKefuListItemClickListener {

    /**
     * Each value is sent as the request's type and also given to the adapter, which returns it as
     * viewType in onClick, so one value ties together the request, the list and the tap action.
     */
    private static final int TYPE_WEIXIN = 0;
    private static final int TYPE_QQ = 1;
    private static final int TYPE_PHONE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_contactus);
        setTitle("联系我们");
        loadKefuList(TYPE_WEIXIN, R.id.weixin_rv_contactus);
        loadKefuList(TYPE_QQ, R.id.qq_rv_contactus);
        loadKefuList(TYPE_PHONE, R.id.phone_rv_contactus);
    }

    private void loadKefuList(final int type, final int recyclerViewId) {
        RequestParams params = new RequestParams();
        // Sent as a string; for example, TYPE_QQ goes out as "1".
        params.add("type", type + "");
        appDataHelper.postStringQuery(params, appDataHelper.getUrlWithApi("GetKeFuList"), new StringDataListener() {
            @Override
            public void onQuerySuccess(String data) {
                // The RecyclerView is set up only once data arrives; after a timeout or an empty
                // reply it has no adapter and shows nothing.
                RecyclerView recyclerView = (RecyclerView) findViewById(recyclerViewId);
                recyclerView.setLayoutManager(new LinearLayoutManager(ContactusAcrivity.this));
                KefuListAdapter adapter = new KefuListAdapter(JSON.parseArray(data, KeFuBean.class), type, ContactusAcrivity.this);
                adapter.setOnKefuListItemClickListener(ContactusAcrivity.this);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onQueryTimeout() {
                // Each of the three requests shows its own toast, so up to three appear if all of
                // them time out.
                UIHelper.showToast(ContactusAcrivity.this, R.string.wangluobugeili);
            }

            @Override
            public void onQueryEmpty() {
            }

            @Override
            public void onQueryComplete() {
            }
        });
    }

    @Override
    public void onClick(int viewType, KeFuBean keFuBean) {
        switch (viewType) {
            case TYPE_WEIXIN:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The label is empty, so only the code itself is copied.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", keFuBean.getStrCode()));
                UIHelper.showToast(this, "微信号已复制");
                break;
            case TYPE_QQ:
                // If no installed app handles the mqqwpa scheme, startActivity throws
                // ActivityNotFoundException, which is caught here to show a prompt to install QQ.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + keFuBean.getStrCode())));
                } catch (ActivityNotFoundException e) {
                    UIHelper.showToast(this, "请先安装QQ");
                }
                break;
            case TYPE_PHONE:
                UIHelper.tel(this, keFuBean.getStrCode());
                break;
        }
    }
}
