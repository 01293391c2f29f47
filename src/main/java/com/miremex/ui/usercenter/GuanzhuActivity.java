/*
 * Shows a dialog-styled screen that only sets the activity_guanzhu layout and the title 关注我们
 * (follow us).
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;

import com.miremex.base.BaseDialogActivity;
import com.miremex.meiyahaitao.android.R;

public class GuanzhuActivity extends BaseDialogActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_guanzhu);
        setDialogTitle("关注我们");
    }
}
