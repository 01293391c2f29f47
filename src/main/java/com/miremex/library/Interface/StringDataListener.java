package com.miremex.library.Interface;

/**
 * Outcome of a request answered with plain text. onQueryComplete comes first, then exactly one
 * of the others.
 */
public interface StringDataListener {

    void onQuerySuccess(String result);

    void onQueryTimeout();

    void onQueryEmpty();

    void onQueryComplete();
}
