package com.miremex.util.nfts.net.inter;

/**
 * Result of a NftsHttpClient request: the body as text, or a transport failure.
 */
public interface TextHttpCallBack {
    void onSuccess(String response);

    void onFailure();
}
