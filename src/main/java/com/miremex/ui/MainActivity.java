/*
 * Hosts the app's five-tab main screen. initView builds the tab fragments and tab buttons in
 * matching order, and tab switches, page requests from new intents and result forwarding all find
 * fragments through those lists. onCreate also starts an update check, whose result leads to an
 * optional or a forced upgrade dialog. It also starts a cart-count request, whose result reaches
 * uiHandler as message codes that show or hide the red dots. Two back presses within two seconds
 * leave the app, and a URI in an incoming intent is handed to UIHelper.gotoView.
 */
package com.miremex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.miremex.adapter.NeosFragmentTabAdapter;
import com.miremex.e_base.BaseFragmentActivity;
import com.miremex.library.AppManager;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.LogUtils;
import com.miremex.library.model.UpdateInfoModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.service.DownloadService;
import com.miremex.ui.jd.AppPromotionListActivity;
import com.miremex.ui.main_ui_fragment.CartFragment;
import com.miremex.ui.main_ui_fragment.MainPagerFragmentV2;
import com.miremex.ui.main_ui_fragment.SearchAndCategoryFragment;
import com.miremex.ui.shareorder.fragment.ShareOrderMainFragment;
import com.miremex.ui.usercenter.PushSubActivity;
import com.miremex.ui.usercenter.UserCenterFragmentV2;
import com.miremex.util.AppDataHelper;
import com.miremex.util.EventUtil;
import com.miremex.util.FileUtils;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.GlobalContext;
import com.miremex.util.MD5Utils;
import com.miremex.util.SystemUtils;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.net_data.GetCartCount;
import com.miremex.util.nfts.net.inter.OnCheckUpdataListener;
import com.miremex.util.push.PushUtil;
import com.miremex.view.ChangeColorIconWithText;
import com.miremex.view.tabButton.TabButton;
import com.miremex.view.tipsview.BitmapTopTipsView;
import com.miremex.view.tipsview.TipsModel;
import com.miremex.view.tipsview.TipsView;
import com.miremex.view.topbar.BybTopbarCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseFragmentActivity {
    private AppManager appManager;
    private FirstTimeUtil firstTimeUtil;
    private TipsView tipsView;

    private AppDataHelper appDataHelper;
    private ConfigUtil configUtil;
    private UserDataUtil userDataUtil;
    /**
     * Filled by ButterKnife.inject in onCreate; uiHandler touches these three views, so they are
     * null until injection has run.
     */
    @InjectView(R.id.hint_red_dot_cart)
    View hintReddotCart;
    @InjectView(R.id.hint_red_dot_user_center)
    View hintReddotUserCenter;
    private List<TipsModel> tipsModelList;
    @InjectView(R.id.tv_cart_count)
    TextView tvCartCount;

    /**
     * On each finger-down, hides the soft keyboard before normal dispatch, so tapping outside an
     * input closes it. Any exception from either step is printed, and the event is then reported
     * as consumed instead of crashing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isConsume = true;
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View view = findViewById(R.id.fl_main);
                hideSoftInput(view);
            }
            isConsume = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            isConsume = true;
        }
        return isConsume;
    }

    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
    }

    /**
     * Reads versionCode of the installed package. On any lookup failure it returns 0, so every
     * remote versionCode above 0 then counts as newer in the update checks.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;

        } catch (Exception e) {
        }
        return versionCode;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so initSchemaData below reads this new intent's
        // URI rather than the one that first launched the activity.
        setIntent(intent);
        try {
            if (intent.getExtras() != null) {
                // The extra names a tab by request code; -1, the default when the extra is absent,
                // leaves the current tab. The matching fragment's index in fragments is used as
                // the tab button index, which works because initView fills both lists in the same
                // order (the cart is index 3 in each).
                int pageI = intent.getExtras().getInt("open_main_page_i", -1);
                switch (pageI) {
                    case -1:
                        break;
                    case UIHelper.RequestCode.HomeFragment:
                        setCurrentPage(fragments.indexOf(mainPagerFragmentV2));
                        break;
                    case UIHelper.RequestCode.CartFragment:
                        setCurrentPage(fragments.indexOf(cartFragment));
                        break;
                    case UIHelper.RequestCode.CenterFragment:
                        setCurrentPage(fragments.indexOf(userCenterFragmentV2));
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        initSchemaData();
    }

    /**
     * 显示更新对话框
     */
    private void showUpDateDialog(String title, String message) {
        // Offers upgrade now, later, or no more reminders today, and the neutral button records
        // the day through configUtil. The dialog is built on every call but shown only when
        // configUtil.isShowUpDataAlertToday returns true.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("立刻升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                updateApp();
            }
        });
        dialog.setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.setNeutralButton("今天内不提示", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                configUtil.setCheckUpdataDay();
            }
        });

        if (configUtil.isShowUpDataAlertToday()) {
            dialog.create().show();
        }
    }

    /**
     * 更新app
     */
    private void updateApp() {
        // 本地已经下载app
        try {
            // Looks for a package named miremex.apk, downloaded earlier, under the app's external
            // download directory.
            File appFile = new File(FileUtils.getAppExCardPath(this) + "/" + Environment.DIRECTORY_DOWNLOADS, "miremex.apk");

            // The local file is installed only if its MD5 appears inside the server's SetupMD5
            // string. A missing or mismatched file goes to DownloadService instead, which receives
            // the URL and the expected hash. updateInfoModel must already be set by the update
            // check.
            if (appFile.exists() && updateInfoModel.getSetupMD5().contains(MD5Utils.getMd5ByFile(appFile))) {
                Intent updateIntent = new Intent();
                updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                updateIntent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(appFile);
                updateIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(updateIntent);
            } else {
                Intent it = new Intent();
                it.setClass(this, DownloadService.class);
                it.putExtra("app_update_url", updateInfoModel.getDownloadUrl());
                it.putExtra("app_update_md5", updateInfoModel.getSetupMD5());
                startService(it);
                UIHelper.showToast(this,"后台下载中...");
            }
        } catch (Exception e) {
            // Any exception in the install or service path falls back to opening the download URL
            // with whatever app handles ACTION_VIEW for it.
            Uri uri = Uri.parse(updateInfoModel.getDownloadUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 显示强制更新对话框
     */
    private void showForcedUpDateDialog(String title, String message) {
        LogUtils.d(FileUtils.getAppExCardPath(this) + "/" + Environment.DIRECTORY_DOWNLOADS + "/miremex.apk");
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        // Not cancelable and has only the upgrade button, so back or a tap outside cannot dismiss
        // it; used when getForcedUpdate() returns 2.
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setPositiveButton("立刻升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                updateApp();
            }
        });
        dialog.create().show();
    }

    /**
     * Set by checkUpdata or by message 36 and read by updateApp; null until a result arrives.
     */
    private UpdateInfoModel updateInfoModel;

    /**
     * Background callbacks post here so that the view changes run on this handler's looper. Code
     * 36 carries an UpdateInfoModel and repeats the version comparison from checkUpdata, and 37
     * shows a network toast. Code 205 shows the cart dot with arg1 as its count and 206 hides it,
     * while 207 and 208 show and hide the user-center dot.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 36:
                    updateInfoModel = (UpdateInfoModel) msg.obj;
                    DebugUtil.i("SetupMD5", updateInfoModel.getSetupMD5());
                    if (updateInfoModel.getVersionCode() > getAppVersionCode(getApplicationContext())) {
                        if (updateInfoModel.getForcedUpdate() == 2) {
                            showForcedUpDateDialog("重要版本升级", updateInfoModel.getUpdateInfo());
                        } else {
                            showUpDateDialog("版本更新", updateInfoModel.getUpdateInfo());
                        }

                    }

                    break;
                case 37:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    break;
                case 205:
                    hintReddotCart.setVisibility(View.VISIBLE);
                    // arg1 becomes text by string concatenation, so a count of 3 shows as "3".
                    tvCartCount.setText(msg.arg1 + "");
                    break;
                case 206:
                    hintReddotCart.setVisibility(View.INVISIBLE);
                    break;
                case 207:
                    hintReddotUserCenter.setVisibility(View.VISIBLE);
                    break;
                case 208:
                    hintReddotUserCenter.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView adds the tab fragments anew, so none are restored from a saved state beside them.
        super.onCreate(null);
        setContentView(com.miremex.library.R.layout.activity_main);
        firstTimeUtil = new FirstTimeUtil(this);
        userDataUtil = UserDataUtil.getInstance(this);
        configUtil = ConfigUtil.getInstance(this);
        tipsModelList = new ArrayList<>();

        PushUtil pushUtil = new PushUtil(this);

        // Injection must come before initAsyncDatas, whose cart-count messages reach the injected
        // views through uiHandler.
        ButterKnife.inject(this);


        initData();

        // initView needs firstTimeUtil from above because initTipsView runs inside it, and it
        // creates the tabButtons that the tab selection below and setCurrentPage depend on.
        initView();

        appManager = AppManager.getAppManager();
        appManager.addActivity(MainActivity.this);

        LogUtils.d("JPush:" + JPushInterface.getRegistrationID(this));

        appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());

        // 获取版本信息，并提示
        checkUpdata();

        // When pushUtil reports a first run, opens PushSubActivity on top of this screen.
        if (pushUtil.isFirstTime()) {
            Intent i = new Intent(this, PushSubActivity.class);
            startActivity(i);
        }
        firstTimeUtil.setIsFristTimeRun(false);

        initAsyncDatas();

        TabButton tabButton01 = (TabButton) findViewById(R.id.tabbutton_01);
        // Marks the home tab button as selected; index 0 of both tabButtons and fragments is the
        // home page.
        tabButton01.setSelectState(true);

        initSchemaData();
    }

    private void initAsyncDatas() {
        initAsyncDatas_CartCount();
    }

    /**
     * Only onFindNewVersion acts. It stores the model for updateApp and shows the forced dialog
     * when getForcedUpdate() is 2 and the optional one otherwise, and only if the remote
     * versionCode is greater. For example, remote 12 against installed 11 with flag 2 gives the
     * forced dialog. Timeouts and no-update results are ignored.
     */
    private void checkUpdata() {
        appDataHelper.checkUpdata(new OnCheckUpdataListener() {
            @Override
            public void onTimeOut() {
            }

            @Override
            public void onFindNewVersion(UpdateInfoModel updateInfo) {
                updateInfoModel = updateInfo;
                if (updateInfoModel.getVersionCode() > getAppVersionCode(getApplicationContext())) {
                    if (updateInfoModel.getForcedUpdate() == 2) {
                        showForcedUpDateDialog("重要版本升级", updateInfoModel.getUpdateInfo());
                    } else {
                        showUpDateDialog("版本更新", updateInfoModel.getUpdateInfo());
                    }
                }
            }

            @Override
            public void onNotFindNewVersion() {
            }

            @Override
            public void onFinish(UpdateInfoModel updateInfoModel) {
            }
        });
    }

    private void initSchemaData() {
        // 应用外部打开自己的程序
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        DebugUtil.i("scheme:" + scheme);
        // Only intents that carry data are routed: the URI parts are printed, and the full data
        // string goes to UIHelper.gotoView to choose the destination. Because onNewIntent calls
        // this too, every new intent with a URI navigates again.
        if (uri != null) {
            String host = uri.getHost();
            String dataString = intent.getDataString();
            String id = uri.getQueryParameter("d");
            String path = uri.getPath();
            String path1 = uri.getEncodedPath();
            String queryString = uri.getQuery();
            System.out.println("host:" + host);
            System.out.println("dataString:" + dataString);
            System.out.println("id:" + id);
            System.out.println("path:" + path);
            System.out.println("path1:" + path1);
            System.out.println("queryString:" + queryString);

            UIHelper.gotoView(dataString, "", this);
        }
    }

    @Override
    protected void onRestart() {
        LogUtils.d("");
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * When logged in, fetches the count with the stored user id and app password. The callback
     * posts 206 for zero, or 205 with the count, so 3 gives 205 and the badge text 3, and onFail
     * leaves the badge as it was. A logged-out user always gets 206, and any exception here clears
     * the stored user data.
     */
    public void initAsyncDatas_CartCount() {
        try {
            if (UserDataUtil.getInstance(getApplicationContext()).isLogin()) {
                GetCartCount getCartCount = GetCartCount.getInstance();
                String p_iUserID = GlobalContext.getInstance().getUserinfo().getUserID();
                String p_strPwd = GlobalContext.getInstance().getUserinfo().getStrAPPPwd();
                getCartCount.getCount(p_iUserID, p_strPwd, new GetCartCount.GetCartCountCallBack() {

                    @Override
                    public void onSuccess(int count) {
                        Message msg = new Message();
                        if (count == 0) {
                            msg.what = 206;
                            msg.arg1 = count;
                        } else {
                            msg.what = 205;
                            msg.arg1 = count;
                        }
                        uiHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFail() {

                    }
                });

            } else {
                Message msg = new Message();
                msg.what = 206;
                msg.arg1 = 0;
                uiHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            UserDataUtil.getInstance(getApplicationContext()).clearUserdate();

            e.printStackTrace();
        }

    }

    private void initData() {
        appManager = AppManager.getAppManager();
        appManager.addActivity(MainActivity.this);
    }

    private List<ChangeColorIconWithText> tabViews;

    private List<Fragment> fragments;
    private List<TabButton> tabButtons;
    MainPagerFragmentV2 mainPagerFragmentV2;
    CartFragment cartFragment;
    UserCenterFragmentV2 userCenterFragmentV2;

    /**
     * Selects tab i by simulating a click on its button, so the switch goes through the button's
     * own click handling. An index of -1 from indexOf, or one outside 0 to 4, makes get throw.
     */
    public void setCurrentPage(int i) {
        tabButtons.get(i).performClick();
    }

    SearchAndCategoryFragment searchAndCategoryFragment;
    ShareOrderMainFragment shareOrderFragment;

    private void initView() {
        /** 初始化Views */

        fragments = new ArrayList<Fragment>();

        mainPagerFragmentV2 = new MainPagerFragmentV2();
        cartFragment = new CartFragment();
        userCenterFragmentV2 = new UserCenterFragmentV2();
        searchAndCategoryFragment = new SearchAndCategoryFragment();
        shareOrderFragment = new ShareOrderMainFragment();

        // This order fixes every tab index: home 0, search and category 1, share order 2, cart 3,
        // user center 4. tabButtons below follows the same order, because setCurrentPage,
        // getMainPagerFragmentV2 and initTipsView all index by position.
        fragments.add(mainPagerFragmentV2);
        fragments.add(searchAndCategoryFragment);
        fragments.add(shareOrderFragment);
        fragments.add(cartFragment);
        fragments.add(userCenterFragmentV2);

        tabViews = new ArrayList<>();

        tabButtons = new ArrayList<>();
        tabButtons.add((TabButton) findViewById(R.id.tabbutton_01));
        tabButtons.add((TabButton) findViewById(R.id.tabbutton_02));
        tabButtons.add((TabButton) findViewById(R.id.tabbutton_03));
        tabButtons.add((TabButton) findViewById(R.id.tabbutton_04));
        tabButtons.add((TabButton) findViewById(R.id.tabbutton_05));

        neosFragmentTabAdapter = new NeosFragmentTabAdapter(this, R.id.fl_main, fragments, tabButtons);

        // Indices are captured once. On a tab change, the user center is flagged to refresh, share
        // order is displayed and given its tips view, and search and category reloads its data;
        // the other tabs get nothing extra.
        final int usercenterIndex = fragments.indexOf(userCenterFragmentV2);
        final int shareOrderIndex = fragments.indexOf(shareOrderFragment);
        final int searchAndCategoryIndex = fragments.indexOf(searchAndCategoryFragment);
        neosFragmentTabAdapter.setOnTabSelectChangeListener(new NeosFragmentTabAdapter.OnTabSelectChangeListener() {
            @Override
            public void onChange(int position) {
                if (position == usercenterIndex) {
                    userCenterFragmentV2.setIsShouldRefresh(true);
                } else if (position == shareOrderIndex) {
                    shareOrderFragment.onDisplay();
                    shareOrderFragment.initTipsView(MainActivity.this);
                } else if (position == searchAndCategoryIndex) {
                    searchAndCategoryFragment.initData();
                }
            }
        });

        initTipsView();

    }

    private NeosFragmentTabAdapter neosFragmentTabAdapter;

    /**
     * The first-time flag is cleared at once, before the delayed show, so leaving the screen
     * within the 1.5 second delay still counts as shown.
     */
    public void initTipsView() {
        // 首次运行时在晒单标签上显示提示
        if (firstTimeUtil.isFirstTimeShowShaiDanTabTips()) {
            firstTimeUtil.setIsFirstTimeShowShaiDanTabTips(false);

            final List<TipsModel> tipsModelList = new ArrayList<>();
            // Anchors the tip to tabButtons index 2, the share order tab; this local list, not the
            // tipsModelList field, is the one shown.
            tipsModelList.add(new TipsModel(tabButtons.get(2), "sda", 2, 2));

            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BitmapTopTipsView tipsView = new BitmapTopTipsView(MainActivity.this, tipsModelList);
                    tipsView.setBitMapResID(R.drawable.tips_shaidan_tab);
                    tipsView.show(MainActivity.this);
                    tipsView.setOnTipsViewClickListener(new TipsView.OnTipsViewClickListener() {
                        @Override
                        public void dismiss() {
                            DebugUtil.i("TipsView", "dismiss");
                        }
                    });
                }
            }, 1500);
        }
    }

    /**
     * Relies on the home fragment being at index 0, as set in initView; reordering that list would
     * make this cast fail.
     */
    public MainPagerFragmentV2 getMainPagerFragmentV2() {
        return (MainPagerFragmentV2) fragments.get(0);
    }

    private BybTopbarCompat bybTopbarCompat;

    /**
     * Wires the topbar's right button to open AppPromotionListActivity through startStardard; the
     * other three callbacks do nothing.
     */
    private void initTopbar() {
        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);
        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                startStardard(AppPromotionListActivity.class);
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onTitleLongClick() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush and EventUtil are told of the resume here and of the pause in onPause, keeping the
        // two calls paired.
        JPushInterface.onResume(this);
        EventUtil.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        EventUtil.onPause(this);
        System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the share order, cart and user center fragments regardless of
        // request code.
        super.onActivityResult(requestCode, resultCode, data);
        shareOrderFragment.handleActivityResult(requestCode, resultCode, data);
        cartFragment.onActivityResult(requestCode, resultCode, data);
        userCenterFragmentV2.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Forwards only to the share order fragment, for callers that hold a reference to this
     * activity.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        shareOrderFragment.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitBy2Click();
                return false;

            default:
                break;
        }
        return false;
    }

    /**
     * The first press arms isExit and shows a toast, and a Timer thread disarms it after 2000 ms.
     * For example, presses at 0 s and 1.5 s exit, while a second press at 2.5 s only shows the
     * toast again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            UIHelper.showToast(getApplicationContext(),"再按一次退出");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的
            // 任务
        } else {
            // 下载服务未运行时才结束进程，避免中断后台下载
            if (!SystemUtils.isServiceRunning(this, DownloadService.class)) {
                // Finishes the activities tracked by AppManager and this one, then kills the
                // process and exits the VM.
                appManager.finishAllActivity();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);

            } else {
                appManager.finishAllActivity();
                finish();
            }
        }
    }

    /**
     * Static, so the armed state is shared by every MainActivity instance in the process; the
     * Timer thread writes it while the UI thread reads it.
     */
    private static Boolean isExit = false;

    /**
     * Returns the adapter created in initView; it is null until onCreate has run initView.
     */
    public NeosFragmentTabAdapter getNeosFragmentTabAdapter() {
        return neosFragmentTabAdapter;
    }
}
