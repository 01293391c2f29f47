package com.miremex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.miremex.library.AppManager;
import com.miremex.library.ConfigUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.server.ShopServer;
import com.miremex.ui.shareorder.data.ShareOrderDataHelper;
import com.miremex.ui.shareorder.fragment.ShareOrderMainFragment;
import com.miremex.ui.shareorder.imagepick.util.ImagePickHelper;
import com.miremex.ui.shareorder.net.GetShareOrderCommentListBySSID;
import com.miremex.ui.shareorder.net.GetShareOrderItemBySSID;
import com.miremex.ui.shareorder.net.GetShareOrderLikeListBySSID;
import com.miremex.ui.shareorder.net.GetShareOrderList;
import com.miremex.ui.shareorder.net.PublishNewShareOrder;
import com.miremex.ui.shareorder.net.SendLikeOrNot;
import com.miremex.ui.shareorder.net.SendStarOrNot;
import com.miremex.ui.shareorder.ui.MoreFunctionWindowHelper;
import com.miremex.ui.shareorder.util.FollowWatcher;
import com.miremex.ui.shareorder.util.FunctionBarLinkUtil;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.ui.usercenter.login.OnLoginListener;
import com.miremex.util.APIUtil;
import com.miremex.util.AppDataHelper;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.cache.NftsCacheUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against a fresh server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test starts as a new process would, with the stored host lists pointing at the stand-in. */
    @Before
    public void pointAtServer() throws Exception {
        freshSingletons();
        ConfigUtil config = new ConfigUtil(context());
        config.setApi(server.hostPort());
        config.setGoApi(server.hostPort());
        config.setSoApi(server.hostPort());
        config.setPayHost(server.hostPort());
        StaticDataUtil.setMainDomain(server.hostPort());
        StaticDataUtil.setMainGoDomain(server.hostPort());
        StaticDataUtil.setMainSoDomain(server.hostPort());
    }

    /** Runs what the last step posted, e.g. ButterKnife's re-enabling of clicks, before the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** host:port on this machine where nothing listens, for steps with the server out of reach. */
    protected static String deadHost() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Logs the seed user "demo" in through the app's login call and stores the answer as the login screen does. */
    protected static UserInfoModel login() throws Exception {
        return login("demo", "demo123");
    }

    /** The same for another seed user (e.g. "lily"/"lily123", who has no coupons or orders). */
    protected static UserInfoModel login(String account, String password) throws Exception {
        final UserInfoModel[] got = new UserInfoModel[1];
        AppDataHelper.getAppDataHelper(context()).loginWithAccount(account, password, new OnLoginListener() {
            @Override public void loginSuccess(UserInfoModel user, String loginType) { got[0] = user; }
            @Override public void loginFailed(UserInfoModel user) { }
            @Override public void loginTimeout() { }
        });
        waitFor(() -> got[0] != null);
        UserDataUtil users = UserDataUtil.getInstance(context());
        users.setUserID(got[0].getUserID());
        users.setAppPwd(got[0].getStrAPPPwd());
        users.setUserInfo(got[0]);
        users.setLoginState(true);
        return got[0];
    }

    /**
     * Makes the app's cached singletons anew for this test's application, as a new process would: they keep the
     * SharedPreferences of the test that made them, so without this, code that stores through them and code that
     * reads a new instance disagree. Screens that build their presenter in a constructor find them made.
     */
    protected static void freshSingletons() throws Exception {
        // the share-order request singletons also keep the server address they were made with
        for (Class<?> c : new Class<?>[]{UserDataUtil.class, AppDataHelper.class, ConfigUtil.class, APIUtil.class,
                AppManager.class, NftsCacheUtil.class, UIHelper.class, FollowWatcher.class, ShareOrderDataHelper.class,
                MoreFunctionWindowHelper.class, FunctionBarLinkUtil.class, ImagePickHelper.class, PublishNewShareOrder.class,
                GetShareOrderList.class, GetShareOrderItemBySSID.class, GetShareOrderLikeListBySSID.class,
                GetShareOrderCommentListBySSID.class, SendLikeOrNot.class, SendStarOrNot.class, ShareOrderMainFragment.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                // UIHelper's one shared toast, shown again from an old application, is not seen
                if (f.getType() == c || f.getType() == Toast.class) f.set(null, null);
                else if (f.get(null) instanceof Collection) ((Collection<?>) f.get(null)).clear();
            }
        }
        UserDataUtil.getInstance(context());
        AppDataHelper.getAppDataHelper(context());
    }

    /** Starts the screen the activity asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The texts the shown views display, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
