/*
 * Splits the raw result on ";" and keeps, for each known key, the text between "key={" and the
 * last "}" of that part. Fields stay "" when the input is empty, or when a key is missing or
 * malformed.
 */
package com.miremex.util.pay;

import android.text.TextUtils;

/**
 * The string the pay SDK returns, of the form
 * resultStatus={9000};result={…};memo={…}. "9000" means paid.
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // This test must come first: "resultStatus" also starts with "result", so otherwise
            // its value would land in result.
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            } else if (part.startsWith("memo")) {
                memo = getValue(part, "memo");
            }
        }
    }

    private static String getValue(String content, String key) {
        String prefix = key + "={";
        // For "memo={ok}": the prefix "memo={" is 6 long and end is 8, giving "ok". For "memo=ok"
        // the prefix check fails and the result is "".
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
