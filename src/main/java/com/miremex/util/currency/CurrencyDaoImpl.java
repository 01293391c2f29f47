/*
 * Maps the server's numeric currency codes "0" to "9" to fixed Chinese display names, held in one
 * shared table built lazily; getInstance creates it on first use and getCurrencyName only reads
 * it.
 */
package com.miremex.util.currency;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The currency table the app knows, keyed by the server's currency code.
 */
public class CurrencyDaoImpl implements CurrencyDao {
    private static CurrencyDaoImpl currencyDao;
    private final Map<String, String> names = new HashMap<String, String>();

    private CurrencyDaoImpl() {
        names.put("0", "人民币");
        names.put("1", "美元");
        names.put("2", "日元");
        names.put("3", "欧元");
        names.put("4", "英镑");
        names.put("5", "港币");
        names.put("6", "澳元");
        names.put("7", "韩元");
        names.put("8", "加元");
        names.put("9", "新西兰元");
    }

    public static synchronized CurrencyDao getInstance(Context context) {
        if (currencyDao == null) {
            currencyDao = new CurrencyDaoImpl();
        }
        return currencyDao;
    }

    @Override
    public String getCurrencyName(String currencyCode) {
        // The code is trimmed before lookup, so " 3 " finds the entry stored under "3"; a null
        // code is looked up as "", which has no entry.
        String name = names.get(currencyCode == null ? "" : currencyCode.trim());
        return name == null ? "" : name;
    }
}
