/*
 * Callback for a code request: started, succeeded with a result bean, or failed.
 */
package com.miremex.ui.usercenter.login;

import com.miremex.ui.usercenter.bean.AppResultBean;

public interface OnRequestCodeListener {
    void onStart();
    void onSuccess(AppResultBean appResultBean);
    void onFaild();
}
