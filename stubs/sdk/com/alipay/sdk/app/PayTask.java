// Stand-in for the Alipay SDK's PayTask (the served one lacks pay(String)). No payment service can
// be reached here, so every payment ends as one the user cancelled: it never pays.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) { }

    public String pay(String payInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
