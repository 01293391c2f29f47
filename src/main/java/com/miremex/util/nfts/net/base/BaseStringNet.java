/*
 * Base for requests whose reply is handled as a raw string. getData posts params to the API URL
 * through AppDataHelper with this object as the StringDataListener. The four onQuery hooks are
 * empty, so subclasses such as BaseBeanNet override only the ones they need.
 */
package com.miremex.util.nfts.net.base;

import android.content.Context;
import android.text.TextUtils;

import com.miremex.library.Interface.StringDataListener;
import com.miremex.util.AppDataHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.nfts.net.inter.StringNetDataInterface;

/**
 * function：字符串格式网络请求基类
 */

public abstract class BaseStringNet implements StringNetDataInterface, StringDataListener {

    protected Context mContext;
    protected NftsRequestParams params;
    protected AppDataHelper appDataHelper;
    private UserDataUtil userDataUtil;
    protected String api;

    public BaseStringNet(Context mContext){
        this.mContext = mContext;
        appDataHelper = AppDataHelper.getAppDataHelper(mContext);
        userDataUtil = UserDataUtil.getInstance(mContext);
    }


    public void setParams(NftsRequestParams params) {
        this.params = params;
    }

    @Override
    public void getData() {
        // The full URL is cached in api on the first call. Later calls reuse it and do not ask
        // getApi again unless api is null or empty.
        if (TextUtils.isEmpty(api)){
            api = appDataHelper.getUrlWithApi(getApi());
        }
        appDataHelper.postStringQuery(params,api, this);
    }

    protected abstract String getApi();

    @Override
    public void onQuerySuccess(String result) {

    }

    @Override
    public void onQueryTimeout() {

    }

    @Override
    public void onQueryEmpty() {

    }

    @Override
    public void onQueryComplete() {

    }

}
