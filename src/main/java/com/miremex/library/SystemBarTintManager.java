/*
 * A hidden tint view is added to the decor view when the manager is built. Callers then set its
 * background and enable it. It only shows if the window already had a translucent status bar at
 * construction, so that flag must be set before creating the manager.
 */
package com.miremex.library;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the status bar of a window with a translucent status bar (API 19+) by laying a tint
 * view of the status bar's height over the top of the decor view.
 */
public class SystemBarTintManager {

    private final View statusBarTintView;
    private final boolean statusBarAvailable;

    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorView = (ViewGroup) win.getDecorView();
        // Read once here: adding FLAG_TRANSLUCENT_STATUS after construction never lets the tint
        // appear.
        statusBarAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (win.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;

        int height = 0;
        // The platform's status_bar_height dimen. If it is missing, the view stays zero pixels
        // high and draws nothing.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = activity.getResources().getDimensionPixelSize(resId);
        }
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // Enabling on a window without a translucent status bar keeps the view gone, so it never
        // lays colour over content below an opaque bar.
        statusBarTintView.setVisibility(enabled && statusBarAvailable ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarTintView.setBackgroundResource(res);
    }
}
