package com.miremex.base;

import android.support.v4.app.FragmentActivity;

/**
 * Top-level tab fragment base. It is the user-centre BaseFragment (content layout, state views,
 * progress dialog) under this package's name.
 */
public class BaseFragment extends com.miremex.ui.usercenter.base.BaseFragment<FragmentActivity> {
}
