package com.miremex.ui.shareorder.jmodimage.ui;

import android.app.ProgressDialog;
import android.util.Log;

import com.miremex.util.UIHelper;

/**
 * Share-order screen base: the plain screen base plus toast, log and a progress dialog whose text
 * can be updated while it shows.
 */
public class BaseActivity extends com.miremex.e_base.BaseActivity {

    private ProgressDialog progressDialog;

    public void toast(String msg) {
        UIHelper.showToast(this, msg);
    }

    public void log(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }

    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }
}
