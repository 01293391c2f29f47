package com.miremex.e_base;

import android.support.v4.app.Fragment;

/**
 * Fragment told whether the user sees it (by a pager or by the tab adapter through
 * setUserVisibleHint). Each time it becomes visible lazyLoad() runs; override it to load data
 * only when the page is actually shown.
 */
public class LazyFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
    }
}
