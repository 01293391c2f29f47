package com.miremex.util.nfts.net.inter;

/**
 * Result of the first page of a list request. data is the parsed ArrayList.
 */
public interface OnRefreshListDataListener {
    void onRefreshListDataSuccess(Object data);

    void onRefreshListDataEmpty();

    void onRefreshListDataTimeOut();
}
