package com.miremex.util.nfts.net.inter;

/**
 * Result of a further page of a list request. data is the parsed ArrayList.
 */
public interface OnLoadMoreListDataListener {
    void onLoadMoreListDataSuccess(Object data);

    void onLoadMoreListDataEmpty();

    void onLoadMoreListDataTimeOut();
}
