package com.miremex.ui.shareorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.miremex.ShopTestBase;
import com.miremex.ui.shareorder.fragment.ShareOrderMainFragment;
import com.miremex.ui.shareorder.model.ShareOrderListInfo;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the share-order tab, its lists and rows. */
abstract class ShareOrderTestBase extends ShopTestBase {

    static com.miremex.ui.shareorder.fragment.ShareOrderMainFragment openTab(com.miremex.ui.MainActivity main) {
        main.findViewById(com.miremex.meiyahaitao.android.R.id.tabbutton_03).performClick();
        idle(100);
        while (shadowOf(main).getNextStartedActivity() != null) ;   // screens MainActivity opens at start
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ShareOrderMainFragment) return (ShareOrderMainFragment) f;
        throw new AssertionError("no share-order tab");
    }

    /** Page 0 精选, 1 最新, 2 我的 of the tab. */
    static View page(ShareOrderMainFragment tab, int page) {
        return ((android.support.v4.app.FragmentPagerAdapter) tab.getViewPager().getAdapter()).getItem(page).getView();
    }

    static ListView list(ShareOrderMainFragment tab, int page) {
        return (ListView) page(tab, page).findViewById(com.miremex.meiyahaitao.android.R.id.lv);
    }

    static android.widget.PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The class name of the screen the activity asked for last (consumed). */
    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** Rows of a share-order list, list headers and the load-more footer left out. */
    static int items(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** List position of the share order with this SSID, or -1. */
    static int position(ListView lv, int ssid) {
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            if (((ShareOrderListInfo.ShareOrderListItemInfo) lv.getAdapter().getItem(i)).getSSID() == ssid) return i;
        }
        return -1;
    }

    /** The row (author bar and post) the list builds for that share order. */
    static View row(ListView lv, int ssid) {
        return lv.getAdapter().getView(position(lv, ssid), null, lv);
    }
}
