package com.miremex.util.nfts.net.inter;

/**
 * A request whose answer is handled as text.
 */
public interface StringNetDataInterface {
    void getData();
}
