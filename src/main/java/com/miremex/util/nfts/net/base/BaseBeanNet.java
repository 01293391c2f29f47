/*
 * Turns a string reply into one object of the type given at construction and passes it to an
 * optional OnBeanDataListener, along with the timeout, empty and completion signals. The request
 * itself is sent by the inherited getData. Each hook first calls its BaseStringNet counterpart,
 * which is empty there.
 */
package com.miremex.util.nfts.net.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.miremex.util.AppDataHelper;
import com.miremex.util.nfts.net.inter.OnBeanDataListener;

/**
 * function：bean格式数据请求基类
 */

public abstract class BaseBeanNet<T> extends BaseStringNet{

    private Class<T> tClass;

    protected OnBeanDataListener<T> onBeanDataListener;


    public BaseBeanNet(Context mContext,Class<T> tClass) {
        super(mContext);
        this.tClass = tClass;

    }

    @Override
    public void onQuerySuccess(String result) {
        super.onQuerySuccess(result);
        if (AppDataHelper.checkResultForJson(result)){
            // Strips one leading "[{" and one trailing "}]" so that a single-element array such as
            // [{"id":1}] becomes {"id":1}, which JSON.parseObject can read as tClass. A body that
            // already starts with "{" passes through unchanged.
            String s = result.replaceAll("^\\[\\{", "{").replaceAll("\\}\\]$", "}");
            if (onBeanDataListener != null){
                onBeanDataListener.onSuccess(JSON.parseObject(s, tClass));
            }
        }
    }

    @Override
    public void onQueryTimeout() {
        super.onQueryTimeout();
        if (onBeanDataListener != null){
            onBeanDataListener.onTimeout();
        }
    }

    @Override
    public void onQueryEmpty() {
        super.onQueryEmpty();
        if (onBeanDataListener != null){
            onBeanDataListener.onEmpty();
        }
    }

    @Override
    public void onQueryComplete() {
        super.onQueryComplete();
        if (onBeanDataListener != null){
            onBeanDataListener.onComplete();
        }
    }

    public void setOnBeanDataListener(OnBeanDataListener<T> onBeanDataListener) {
        this.onBeanDataListener = onBeanDataListener;
    }
}
