/*
 * Adapts an InfoListDataListener to the network layer's refresh and load-more callbacks. Each
 * factory returns a new anonymous listener that forwards three outcomes to the matching refresh or
 * load-more method of l: success with its data, the empty case and the timeout case.
 */
package com.miremex.ui.usercenter.base;

import com.miremex.library.Interface.InfoListDataListener;
import com.miremex.util.nfts.net.inter.OnLoadMoreListDataListener;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

/**
 * The request listeners of the grid bases: each outcome runs onComplete first, then its handler, as the
 * list bases' own listeners do.
 */
class ListDataListeners {

    /**
     * l is only used when a callback fires, so a null l is not caught here and throws on the first
     * outcome.
     */
    static OnRefreshListDataListener refresh(final InfoListDataListener l) {
        return new OnRefreshListDataListener() {
            @Override
            public void onRefreshListDataSuccess(Object data) {
                l.onComplete();
                l.onRefreshSuccess(data);
            }

            // An empty reply carries no data and is reported as no more items, not as an error.
            @Override
            public void onRefreshListDataEmpty() {
                l.onComplete();
                l.onRefreshNoMore();
            }

            @Override
            public void onRefreshListDataTimeOut() {
                l.onComplete();
                l.onRefreshTimeout();
            }
        };
    }

    static OnLoadMoreListDataListener loadMore(final InfoListDataListener l) {
        return new OnLoadMoreListDataListener() {
            @Override
            public void onLoadMoreListDataSuccess(Object data) {
                l.onComplete();
                l.onLoadMoreSuccess(data);
            }

            @Override
            public void onLoadMoreListDataEmpty() {
                l.onComplete();
                l.onLoadMoreNoMore();
            }

            @Override
            public void onLoadMoreListDataTimeOut() {
                l.onComplete();
                l.onLoadMoreTimeout();
            }
        };
    }
}
