package com.miremex.util.nfts.net.inter;

/**
 * A paged list request: first page and next page.
 */
public interface ListNetDataInterface {
    void beginRefresh();

    void beginLoadMore();
}
