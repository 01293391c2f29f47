package com.miremex.util.net_data;

import com.miremex.util.nfts.net.base.NftsRequestParams;

/**
 * Form fields for MyAsyncHttpUtils; getParams() (inherited) returns this object.
 */
public class MyRequestParams extends NftsRequestParams {

    /**
     * A null value is left out of the request.
     */
    public void addBodyParameter(String key, String value) {
        add(key, value);
    }
}
