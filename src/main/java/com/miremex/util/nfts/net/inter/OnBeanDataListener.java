package com.miremex.util.nfts.net.inter;

/**
 * Result of a request whose answer is parsed into one bean.
 */
public interface OnBeanDataListener<T> {
    void onSuccess(T bean);

    void onEmpty();

    void onTimeout();

    /**
     * Called once the request has finished, before or in place of the other callbacks.
     */
    void onComplete();
}
