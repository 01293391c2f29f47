package com.miremex.e_base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the tab host: a FragmentActivity without a top bar.
 */
public class BaseFragmentActivity extends FragmentActivity {

    public void startStardard(Class<?> classObj) {
        Intent intent = new Intent();
        intent.setClass(this, classObj);
        startActivity(intent);
    }
}
