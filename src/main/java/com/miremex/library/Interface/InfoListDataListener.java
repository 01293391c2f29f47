package com.miremex.library.Interface;

/**
 * Outcome of a paged list request. onComplete comes first, then exactly one of the others; the
 * Object passed on success is the parsed ArrayList.
 */
public interface InfoListDataListener {

    void onRefreshSuccess(Object list);

    void onRefreshNoMore();

    void onRefreshTimeout();

    void onLoadMoreSuccess(Object list);

    void onLoadMoreNoMore();

    void onLoadMoreTimeout();

    void onComplete();
}
