/*
 * Robolectric tests of start-up: where the splash screen routes on a first and a later run, the
 * guide's enter button, and the main screen's tab switching and back key. Each test builds its
 * activity with Robolectric and advances the shadowed main looper so that posted work and delays
 * run. The first-run state in FirstTimeUtil picks the splash's target. The first test also shows
 * that once the guide is left, a splash built afterwards goes straight to MainActivity.
 */
package com.miremex.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.miremex.ShopTestBase;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.main_ui_fragment.CartFragment;
import com.miremex.ui.main_ui_fragment.MainPagerFragmentV2;
import com.miremex.ui.main_ui_fragment.SearchAndCategoryFragment;
import com.miremex.ui.starting_guide.Guide2Activity;
import com.miremex.ui.usercenter.UserCenterFragmentV2;
import com.miremex.util.FirstTimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ShopTestBase {

    /**
     * Builds a new SplashActivity and advances the main looper by 2000 ms of virtual time so its
     * delayed routing fires. Returns the class name of the screen it started, and throws a
     * NullPointerException if it started none.
     */
    private static String splashThen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunGoesFromSplashThroughTheGuideToMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Guide2Activity guide = follow(splash);
        View enter = guide.findViewById(R.id.enter_bn_guide2);
        // The enter button stays hidden on the first guide page; setCurrentItem(2) moves to the
        // third page, since pages count from zero.
        assertFalse(enter.getVisibility() == View.VISIBLE);
        ((ViewPager) guide.findViewById(R.id.viewpager_guide2)).setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertTrue(follow(guide) instanceof MainActivity);
        // A splash built after the guide has been left skips the guide, so leaving the guide is
        // remembered beyond that activity.
        assertEquals(MainActivity.class.getName(), splashThen());
    }

    @Test
    public void backOnTheSplashRoutesOnceAndTheTimerOpensNoSecondScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is pressed before the 2000 ms pass, yet the splash still routes once.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Guide2Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each intent as it returns it, so null here means the
        // timer started nothing more.
        assertNull("the timer opens no second screen", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterRunGoesFromSplashStraightToMain() {
        // With the first-run flag set false before the splash is built, the splash skips the
        // guide.
        new FirstTimeUtil(context()).setIsFristTimeRun(false);
        assertEquals(MainActivity.class.getName(), splashThen());
    }

    /**
     * Runs pending main-looper work, then returns the first added fragment of the type. It fails
     * if that fragment is hidden or if none is added, so a pass means that tab's fragment is
     * present and visible.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                assertFalse(type.getSimpleName() + " hidden", f.isHidden());
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    @Test
    public void mainSwitchesTabsAndOpensTheTabItsIntentAsksFor() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shown(main, MainPagerFragmentV2.class);
        main.findViewById(R.id.tabbutton_02).performClick();
        shown(main, SearchAndCategoryFragment.class);
        // newIntent hands a new intent to the running activity; as the checks after each call
        // show, extra values 27, 28 and 29 select the cart, user centre and main pager.
        controller.newIntent(new Intent().putExtra("open_main_page_i", 27));
        shown(main, CartFragment.class);
        controller.newIntent(new Intent().putExtra("open_main_page_i", 28));
        shown(main, UserCenterFragmentV2.class);
        controller.newIntent(new Intent().putExtra("open_main_page_i", 29));
        shown(main, MainPagerFragmentV2.class);
    }

    @Test
    public void backOnceShowsTheExitToast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A single back press only shows the toast and must not finish the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
