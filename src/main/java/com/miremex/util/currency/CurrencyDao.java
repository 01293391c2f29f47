package com.miremex.util.currency;

/**
 * Currency names by the numeric currency code the server sends.
 */
public interface CurrencyDao {

    /** The display name for a code such as "1", or "" for an unknown code. */
    String getCurrencyName(String currencyCode);
}
