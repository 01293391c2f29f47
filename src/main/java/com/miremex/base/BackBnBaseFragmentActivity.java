package com.miremex.base;

import android.widget.RelativeLayout;

/**
 * Fragment host with the back-button top bar. BackBnBaseActivity is an AppCompatActivity, so it
 * already offers getSupportFragmentManager(); this adds the top-bar accessor under the name the
 * fragment hosts use.
 */
public class BackBnBaseFragmentActivity extends BackBnBaseActivity {

    public RelativeLayout getTopbar_layout() {
        return getTopBar_layout();
    }
}
