/*
 * Request parameters for the loopj client, with int overloads that store the number as its decimal
 * string.
 */
package com.miremex.util.nfts.net.base;

import android.support.annotation.NonNull;

import com.loopj.android.http.RequestParams;

/**
 * function：为网络请求的参数处理类
 * 调用此类中的方法即可为网络请求添加对应的参数
 */

public class NftsRequestParams extends RequestParams {

    @Override
    public void add(@NonNull String key, @NonNull String value) {
        super.add(key, value);
    }

    public void add(@NonNull String key, @NonNull int value){
        // For example, add("page", 2) stores the string "2"; the int put below converts the same
        // way.
        super.add(key,""+value);
    }

    @Override
    public void put(@NonNull String key, @NonNull String value) {
        super.put(key, value);
    }

    @Override
    public void put(@NonNull String key, @NonNull int value) {
        super.put(key, ""+value);
    }

    public RequestParams getParams(){
        return this;
    }
}
