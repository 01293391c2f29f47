/*
 * Drives the profile tab: a header with nickname, rank, score, gold, avatar and a check-in button,
 * a grid of account shortcuts, and a settings list that gains a logout footer while user data is
 * shown. onCreateView builds the views and menus, then each onResume calls refreshUserData, which
 * draws cached user info and asks AppDataHelper for fresh data with this fragment as the
 * OnLoginListener, so loginSuccess, loginFailed or loginTimeout fill or reset the header. The
 * public isShouldRefresh flag is shared by the lifecycle callbacks, login callbacks and
 * UserCenterHandler and gates that request. Message-count and check-in replies reach
 * UserCenterHandler, which toggles the unread dot, signals MainActivity and can rerun the refresh.
 */
package com.miremex.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.miremex.base.BaseFragment;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.PathUtil;
import com.miremex.library.model.MessageModel;
import com.miremex.library.widget.MyScrollListView;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.jd.user_center.AgreementActivity;
import com.miremex.ui.jd.user_center_uis.UserReviewActivity;
import com.miremex.ui.usercenter.adapter.SettingMenuAdapter;
import com.miremex.ui.usercenter.address.UserAddressListActivity;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.ui.usercenter.collect.UserCollectActivity;
import com.miremex.ui.usercenter.login.OnLoginListener;
import com.miremex.ui.usercenter.message.UserMessageActivity;
import com.miremex.ui.usercenter.order.OrderManagerActivity;
import com.miremex.ui.usercenter.quan.UserQuanActivity;
import com.miremex.util.AppDataHelper;
import com.miremex.util.EventUtil;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.cache.CollectInfoUtil;
import com.miremex.util.nfts.ImageLoader;
import com.miremex.util.nfts.KefuUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Fragment whose host must be a MainActivity, since onCreateView casts getActivity() to it; it
 * also serves as the login listener passed to AppDataHelper.getUserInfo.
 */
public class UserCenterFragmentV2 extends BaseFragment implements OnLoginListener {

    /**
     * Set in onCreateView; sends the user-info, message-count and check-in requests.
     */
    private AppDataHelper appDataHelper;

    private RelativeLayout topBar_layout;
    private ImageView backBn_iv;
    private TextView title_tv;
    private LinearLayout rightBn_layout;
    private ImageView rightImageView;
    private TextView rightTextView;
    private LinearLayout leftBn_layout;
    private ImageView leftImageView;
    private TextView leftTextView;
    private Button checkInBn;

    private CircleImageView userhead_iv;
    private ImageView ivAvatar;
    private TextView rank_tv;
    private TextView scores_tv;
    private TextView gold_tv;

    /**
     * Grid of the six shortcuts built in initData; the adapter also holds the unread-message dot
     * state.
     */
    private MyGridView gridView;
    private UserMenuAdapter menuAdapter;
    private ArrayList<UserMenuModel> userMenuList;

    /**
     * List whose position 0 is a code-built header row; the logout button is attached as its
     * footer only while user data is displayed.
     */
    private MyScrollListView settingListView;
    private ArrayList<SettingMenuModel> settingMenuList;
    private SettingMenuAdapter settingMenuAdapter;
    /**
     * Built in initViewID, attached as a footer by refreshUserInfoWithModel and detached by
     * resetUserInfo or the logout confirmation.
     */
    private Button logoutBn;

    private UserDataUtil userDataUtil;
    /**
     * Last model shown in the header; filled from the UserDataUtil cache or a login callback and
     * may stay null when no cached user exists.
     */
    private UserInfoModel userInfoModel;
    private GlobalContext globalContext;
    private ConfigUtil configUtil;
    private FirstTimeUtil firstTimeUtil;
    /**
     * Host activity, used to refresh the cart badge and to forward the logout result.
     */
    private MainActivity mainActivity;

    private final String TAG = "UserCenterFragmentV2";

    /**
     * True means the next refreshUserData call while logged in may send a user-info request. It is
     * cleared as soon as a request is sent and set again by onResume when visible, by loginFailed,
     * loginTimeout and resetUserInfo, by handler codes 16 and 19, and by setIsShouldRefresh.
     */
    public boolean isShouldRefresh = true;

    private String fileTempPhotoGetPath;
    private File fileTempPhotoGet;
    private Uri uriPhoto;
    private Dialog dialogChangeAvatar;

    /**
     * The user-info request succeeded: keep the model, redraw the header, store it through
     * UserDataUtil, sync the collection IDs for that user, and refresh MainActivity's cart badge.
     */
    @Override
    public void loginSuccess(UserInfoModel userInfoModel, String loginType) {
        this.userInfoModel = userInfoModel;
        refreshUserInfoWithModel(userInfoModel);
        userDataUtil.setUserInfo(userInfoModel);
        CollectInfoUtil.getCollectInfoUtil(getActivity(), userInfoModel.getUserID()).syncUserCollectionInfoID();

        //刷新购物车数量
        mainActivity.initAsyncDatas_CartCount();

        // The flag is cleared before the dialog opens, so another success callback arriving while
        // it is up will not open a second one; every button path clears it again.
        if (userDataUtil.isNewRegist()) {
            userDataUtil.setIsNewRegist(false);
            UIHelper.showAlertDialog(getActivity(), "发红包啦！", "新人红包已发放到您的账户，您可以在优惠券中查看。", "马上查看", new UIHelper.OnAlertDialogClickListener() {
                @Override
                public void PositiveButtonClick() {
                    UIHelper.showUserQuanActivity(getActivity());
                    userDataUtil.setIsNewRegist(false);
                }

                @Override
                public void NegativeButtonClick() {
                    userDataUtil.setIsNewRegist(false);

                }

                @Override
                public void Cancel() {
                    userDataUtil.setIsNewRegist(false);

                }

                @Override
                public void NeutralButtonClick() {

                }
            });
        }

    }

    /**
     * The stored session is no longer valid: mark logged out, let the next refresh request again,
     * and blank the header.
     */
    @Override
    public void loginFailed(UserInfoModel userInfoModel) {
        //登录过期
        userDataUtil.setLoginState(false);
        isShouldRefresh = true;
        resetUserInfo();
    }

    /**
     * The request did not answer in time: keep showing the cached profile if one exists, otherwise
     * fall back to logged out; resetting the flag lets the next onResume retry.
     */
    @Override
    public void loginTimeout() {

        //先从个人信息缓存中获取用户信息显示，保证用户可以先使用离线数据
        userInfoModel = userDataUtil.getUserInfo();
        if (userInfoModel != null)
            refreshUserInfoWithModel(userInfoModel);
        else
            userDataUtil.setLoginState(false);//没有用户缓存信息，改变登录状态为未登录

        isShouldRefresh = true;
    }

    /**
     * A refresh is marked only when the fragment is visible. If it is hidden and a request already
     * went out, the flag stays false, so refreshUserData does nothing for a logged-in user and
     * only resets the header for a logged-out one.
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugUtil.i(TAG, "isVisible:" + isVisible());
        DebugUtil.i(TAG, "isHidden:" + isHidden());
        EventUtil.onPageStart(getActivity(), this);
        if (isVisible()) {
            isShouldRefresh = true;
        }

        refreshUserData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        EventUtil.onPageEnd(getActivity(), this);
    }

    /**
     * 刷新用户信息并重新请求个人信息。
     */
    public void refreshUserData() {
        // Three outcomes: logged in with the flag set draws the cache and then requests fresh
        // data; logged in with the flag clear does nothing; logged out resets the header on every
        // call.
        if (userDataUtil.isLogin() && isShouldRefresh) {
            userInfoModel = userDataUtil.getUserInfo();

            if (userInfoModel != null)
                refreshUserInfoWithModel(userInfoModel);

            // The customer-service session logs in with each refresh; resetUserInfo logs it out
            // again.
            KefuUtils.getInstance(getActivity()).login();

            // This fragment is passed as the OnLoginListener, so the result comes back through its
            // login callbacks.
            appDataHelper.getUserInfo(userDataUtil.getUserID(), userDataUtil.getAppPwd(), this);

            //请求发出后置为false，防止重复进行无效的请求。
            isShouldRefresh = false;
        } else if (!userDataUtil.isLogin()) {
            //未登陆或 登陆过期
            resetUserInfo();
        }
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }

    /**
     * Call order matters: initViewID creates title_tv and logoutBn, which initData and setListener
     * use, and initData creates userDataUtil, which the click handlers and refreshUserData read.
     */
    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        View layout = setContentLayout(R.layout.fragment_user_center_v2);
        appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
        globalContext = (GlobalContext) getActivity().getApplication();
        configUtil = new ConfigUtil(getActivity());
        firstTimeUtil = new FirstTimeUtil(getActivity());
        mainActivity = (MainActivity) getActivity();

        initViewID(layout);
        initData();
        setListener();
    }

    /**
     * Share setup: the image and controller created here are used by showShareView and by the SSO
     * lookup in onActivityResult, so both depend on this having run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        umImage = new UMImage(getActivity(), R.drawable.icon136);

        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        mController.getConfig().closeToast();
        mController.getConfig().setDefaultShareLocation(false);
        // Registers the Tencent Weibo SSO handler that onActivityResult later fetches by request
        // code.
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
    }

    // 初始化视图控件
    private void initViewID(View view) {
        // Each cast must match the widget type declared in fragment_user_center_v2; a mismatch
        // fails at runtime with ClassCastException.
        gridView = (MyGridView) view.findViewById(R.id.usermenu_gv_usercenter);
        settingListView = (MyScrollListView) view.findViewById(R.id.settings_lv_usercenter);
        userhead_iv = (CircleImageView) view.findViewById(R.id.iv_usercenter);
        topBar_layout = (RelativeLayout) view.findViewById(R.id.topbar_layout_barsetting);
        checkInBn = (Button) view.findViewById(R.id.checkin_bn_usercenter);
        rank_tv = (TextView) view.findViewById(R.id.rank_tv_usercenter);
        scores_tv = (TextView) view.findViewById(R.id.scores_tv_usercenter);
        gold_tv = (TextView) view.findViewById(R.id.gold_tv_usercenter);

        //TopBar 初始化
        title_tv = (TextView) view.findViewById(R.id.title_barsetting);
        title_tv.setGravity(Gravity.CENTER);

        // The top bar hides its back button and shows both side buttons: left opens the posting
        // screen and right opens customer service, as wired in setListener.
        backBn_iv = (ImageView) view.findViewById(R.id.back_bn_barsetting);
        backBn_iv.setVisibility(View.GONE);

        rightBn_layout = (LinearLayout) view.findViewById(R.id.right_layout_barsetting);
        rightBn_layout.setVisibility(View.VISIBLE);
        rightImageView = (ImageView) view.findViewById(R.id.imageview_right);
        rightTextView = (TextView) view.findViewById(R.id.textview_right);
        rightImageView.setImageResource(R.drawable.usercenter_icon_liuyan);
        rightTextView.setText("客服");

        leftBn_layout = (LinearLayout) view.findViewById(R.id.left_layout_barsetting);
        leftBn_layout.setVisibility(View.VISIBLE);
        leftImageView = (ImageView) view.findViewById(R.id.imageview_left);
        leftTextView = (TextView) view.findViewById(R.id.textview_left);
        leftImageView.setImageResource(R.drawable.usercenter_icon_baoliao);
        leftTextView.setText("爆料");

        // This header occupies list position 0. That is why the settings click handler ignores
        // position 0 and subtracts one from the other positions.
        TextView settingheader = new TextView(getActivity());
        settingheader.setBackgroundColor(getActivity().getResources().getColor(com.miremex.library.R.color.white));
        settingheader.setTextSize(15);
        settingheader.setText("常用设置");
        settingheader.setTextColor(getActivity().getResources().getColor(com.miremex.library.R.color.black));
        settingheader.setPadding(20, 20, 20, 20);

        settingListView.addHeaderView(settingheader);

        // Built here but not attached; refreshUserInfoWithModel adds it as a footer only after
        // user data is drawn. setHeight takes pixels.
        logoutBn = new Button(getActivity());
        logoutBn.setText("退出账号");
        logoutBn.setTextSize(15);
        logoutBn.setTextColor(getActivity().getResources().getColor(com.miremex.library.R.color.barcolor));
        logoutBn.setWidth(LayoutParams.MATCH_PARENT);
        logoutBn.setHeight(45);
        logoutBn.setBackgroundResource(R.drawable.shape_trans_greyborder);
    }

    // 初始化数据
    private void initData() {
        // The avatar directory path is built under PathUtil.getSDPath(); any exception is
        // swallowed and leaves fileTempPhotoGet null.
        try {
            fileTempPhotoGet = new File(PathUtil.getSDPath()
                    + "Miremex/avatar");
        } catch (Exception e) {
        }

        // userDataUtil is first assigned here, so it stays null until onCreateView has run
        // initData.
        userDataUtil = UserDataUtil.getInstance(getActivity());

        title_tv.setText("我");

        // The order of the six entries fixes the grid positions 0 to 5 that the grid click handler
        // indexes; each entry pairs an icon, a target activity and a label.
        userMenuList = new ArrayList<UserMenuModel>();
        userMenuList.add(new UserMenuModel(R.drawable.usercenter_icon_dingdan, OrderManagerActivity.class, "订单"));
        userMenuList.add(new UserMenuModel(R.drawable.usercenter_icon_shoucang, UserCollectActivity.class, "收藏"));
        userMenuList.add(new UserMenuModel(R.drawable.usercenter_icon_youhuiquan, UserQuanActivity.class, "优惠券"));
        userMenuList.add(new UserMenuModel(R.drawable.usercenter_icon_pinglun, UserReviewActivity.class, "评论"));
        userMenuList.add(new UserMenuModel(R.drawable.usercenter_icon_xiaoxi, UserMessageActivity.class, "消息"));
        userMenuList.add(new UserMenuModel(R.drawable.usercenter_icon_dizhiguanli, UserAddressListActivity.class, "地址管理"));

        // Five settings rows: three carry a target class and false, and two carry IDs 3 and 4 with
        // no class and true. The click handler opens getMenuClass() when isMenu() is false and
        // otherwise switches on getMenuID().
        settingMenuList = new ArrayList<SettingMenuModel>();
        settingMenuList.add(new SettingMenuModel(0, R.drawable.usercenter_icon_bangzhu, "帮助说明", AgreementActivity.class, false));
        settingMenuList.add(new SettingMenuModel(0, R.drawable.usercenter_icon_setting, "设置", PushConfigActivity.class, false));
        settingMenuList.add(new SettingMenuModel(3, R.drawable.usercenter_icon_fenxiang, "推荐给朋友", true));
        settingMenuList.add(new SettingMenuModel(4, R.drawable.usercenter_icon_haoping, "给比呀比好评",true));
        settingMenuList.add(new SettingMenuModel(0, R.drawable.usercenter_icon_guanyu, "关于", AboutActivity.class, false));

        menuAdapter = new UserMenuAdapter(getActivity(), userMenuList);
        gridView.setAdapter(menuAdapter);

        settingMenuAdapter = new SettingMenuAdapter(getActivity(), settingMenuList);
        settingListView.setAdapter(settingMenuAdapter);
    }

    /**
     * 使用新的用户实体刷新用户信息。
     * @param userInfoModel
     */
    private void refreshUserInfoWithModel(final UserInfoModel userInfoModel) {
        // The push alias combines a fixed prefix with the user ID, for example user 123 becomes
        // "miremex_123". Logout resets it to an empty alias.
        JPushInterface.setAlias(GlobalContext.getInstance(), "miremex_" + userInfoModel.getUserID(), null);
        // Besides drawing the model, this binds the push alias, and each call sends a
        // message-count request whose reply case 38 in UserCenterHandler reads as a MessageModel
        // from msg.obj. It also adds the logout footer only when the list has none, so repeated
        // calls never stack footers.
        appDataHelper.UserMessageCountQuery(userInfoModel.getUserID(), 0, new UserCenterHandler());

        title_tv.setText(userInfoModel.getNickname());
        // Appending "" turns each value into text, so a numeric value is never taken by setText as
        // a string resource ID.
        rank_tv.setText(userInfoModel.getiUserRank() + "");
        scores_tv.setText(userInfoModel.getUserScore() + "");
        gold_tv.setText(userInfoModel.getUserGold() + "");

        ImageLoader.getImageLoader(globalContext).loadImage(userInfoModel.getHeadImage(), userhead_iv);

        //判断签到按钮状态
        if (userInfoModel.isHadCheckIn()) {
            // Already checked in: a count of 5 gives the streak text with 5, and the button stays
            // disabled until a model without the check-in flag is drawn.
            checkInBn.setText("连续签到" + userInfoModel.getCheckInCount() + "天");
            checkInBn.setEnabled(false);
        } else {
            checkInBn.setText("签到");
            checkInBn.setEnabled(true);
        }

        //退出账号按钮显示
        if (settingListView.getFooterViewsCount() == 0)
            settingListView.addFooterView(logoutBn);
    }

    /**
     * 将用户信息界面重置
     */
    private void resetUserInfo() {
        // Returns the header to its logged-out look and undoes what refreshUserInfoWithModel set
        // up. The check-in button now reads as a login entry, and its click handler shows the
        // login dialog while logged out.
        checkInBn.setEnabled(true);
        checkInBn.setText("登录");
        title_tv.setText("我");
        rank_tv.setText("-");
        scores_tv.setText("-");
        gold_tv.setText("-");
        userhead_iv.setImageResource(R.drawable.user_head);

        //退出账号按钮
        if (settingListView.getFooterViewsCount() > 0)
            settingListView.removeFooterView(logoutBn);

        // With the flag set, the first refreshUserData after a new login will request data.
        isShouldRefresh = true;

        //取消顶部红点的显示
        menuAdapter.setHasNewMsg(false);
        menuAdapter.notifyDataSetChanged();

        // MainActivity receives message 208 here, the same code the handler sends when both unread
        // counts are zero.
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            Message msgMain = new Message();
            msgMain.what = 208;
            ((MainActivity)activity).uiHandler.sendMessage(msgMain);
        }

        //登出客服系统
        KefuUtils.getInstance(GlobalContext.getInstance()).logout();
    }

    // 设置点击事件监听器
    private void setListener() {
        // Avatar tap: the login dialog when logged out, otherwise the profile data screen.
        userhead_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!userDataUtil.isLogin()) {
                    UIHelper.showLoginDialog(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), UserDataActivity.class);
                    startActivity(intent);
                }
            }
        });

        rightBn_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the consult screen with the trader ID constant defined in
                // TraderConsultActivity.
                UIHelper.showConsultActivity(getActivity(),TraderConsultActivity.GUANFANG_TRADER_ID, "比呀比");
            }
        });

        leftBn_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelper.showPostInfoActivity(getActivity());
            }
        });

        // Logout asks for confirmation first; the Negative, Cancel and Neutral paths leave
        // everything as it was.
        logoutBn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showAlertDialog(getActivity(), "", "确定退出当前账号？", "确定", new UIHelper.OnAlertDialogClickListener() {
                    @Override
                    public void PositiveButtonClick() {
                        // Stored user data is cleared before the reset and the cart refresh that
                        // follow. MainActivity then handles a Logout request code with RESULT_OK
                        // and its own intent, as if a screen had returned that result.
                        userDataUtil.clearUserdate();
                        // resetUserInfo removes the footer only while one is attached, so removing
                        // it here first does not lead to a second removal.
                        settingListView.removeFooterView(logoutBn);
                        resetUserInfo();
                        // An empty alias replaces the "miremex_" + userID alias set in
                        // refreshUserInfoWithModel.
                        JPushInterface.setAlias(mainActivity, "", null);

                        //刷新购物车数量
                        mainActivity.initAsyncDatas_CartCount();

                        mainActivity.handleActivityResult(UIHelper.RequestCode.Logout, Activity.RESULT_OK, mainActivity.getIntent());
                    }

                    @Override
                    public void NegativeButtonClick() {

                    }

                    @Override
                    public void Cancel() {

                    }

                    @Override
                    public void NeutralButtonClick() {

                    }
                });

            }
        });

        // 设置签到事件监听器
        checkInBn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Check-in needs a logged-in user; otherwise the tap opens the login dialog.
                if (userDataUtil.isLogin()) {
                    doCheckIn();
                }else {
                    UIHelper.showLoginDialog(getActivity());
                }
            }
        });

        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every shortcut needs login. The address entry, matched by class name, goes
                // through UIHelper with true instead of a plain intent; the others start their
                // activity directly.
                if (userDataUtil.isLogin()) {
                    UserMenuModel userMenuModel = userMenuList.get(position);
                    Intent i = null;
                    Class clazz_tar = userMenuModel.getMenuClass();
                    DebugUtil.i(clazz_tar.getName() + "");
                    if (clazz_tar.getName().equals(UserAddressListActivity.class.getName())) {
                        UIHelper.showUserAddressListActivity(getActivity(), true);
                    } else {
                        i = new Intent(getActivity(), clazz_tar);
                        startActivity(i);
                    }
                }else {
                    UIHelper.showLoginDialog(getActivity());
                }
            }
        });

        settingListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //加上head后的修正
                if (i == 0)
                    return;
                // After the position 0 check, i is at least 1, so this always subtracts one:
                // tapping position 1 selects entry 0, the help row.
                i = i > 0 ? i-1 : i;

                SettingMenuModel settingMenuModel = settingMenuList.get(i);
                DebugUtil.i(TAG, settingMenuModel.getMenuID() + "  " + settingMenuModel.isMenu() + " " + settingMenuModel.getMenuName());
                if (!settingMenuModel.isMenu()) {
                    Intent intent = null;
                    Class clazz_tar = settingMenuModel.getMenuClass();
                    // 对帮助活动做特殊处理，跳转到网页H5界面。
                    if (clazz_tar.getName().equals(AgreementActivity.class.getName())) {
                        // 设置网页地址和标题
                        Intent helpActivity = new Intent();
                        // Help opens AgreementActivity with Title and Url extras instead of the
                        // bare class intent that the other rows use.
                        helpActivity.setClass(getActivity(), AgreementActivity.class);
                        helpActivity.putExtra("Title", "帮助说明");
                        helpActivity.putExtra("Url", "http://www.shop.example/web/help.html");
                        startActivity(helpActivity);
                    } else {
                        //设置界面不需要登录
                        intent = new Intent(getActivity(), clazz_tar);
                        startActivity(intent);
                    }
                } else {
                    switch (settingMenuModel.getMenuID()) {
                        case 1:
                            showItemDialog();
                            break;
                        case 2:
                            DebugUtil.i(TAG, "右滑返回");
                            break;
                        case 3:
                            // The share popup is anchored to the fragment's root view.
                            showShareView(getView());
                            break;
                        case 4:
                            try {
                                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                                Intent shop_intent = new Intent(Intent.ACTION_VIEW, uri);
                                shop_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(shop_intent);
                            }catch (Exception e){
                            }
                            break;
                    }
                }
            }

        });
    }

    /**
     * Created anew on each share; mController and umImage come from onActivityCreated.
     */
    private SharePop_forUserCenter popShare;

    private UMSocialService mController;

    private UMImage umImage;
    /**
     * 分享内容
     */
    private final String shareContent = "比呀比是领先的移动跨境购物入口平台，专注创造更安心、更快速、更实惠的海外购物体验。";
    private final String shareTitle = "买遍全球好货的海淘神器！国际大牌低价秒杀！";
    private final String shareUrl = "http://m.shop.example/down/";

    /**
     * Builds a new popup on every call from the controller, the image and the fixed share link and
     * texts, and shows it at the bottom of the given view's window.
     */
    public void showShareView(View v) {

        popShare = new SharePop_forUserCenter(getActivity(), mController, shareUrl, shareContent, shareTitle, umImage);
        popShare.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Maps the chosen row to a text size: row 0 gives 120, row 1 gives 100, and any other row
     * gives 80; the settings list is then told to redraw and the dialog closes.
     */
    public void showItemDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(new String[]{"大", "中", "小"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0)
                    configUtil.setTextSize(120);
                else if (which == 1)
                    configUtil.setTextSize(100);
                else
                    configUtil.setTextSize(80);

                settingMenuAdapter.notifyDataSetChanged();
                dialog.cancel();
            }
        }).create().show();
    }

    /**
     * Falls back to the cached model when none is loaded, sends the check-in with a new handler,
     * and shows a progress dialog that the handler dismisses on its reply.
     */
    private void doCheckIn() {

        if(userInfoModel == null){
            userInfoModel = userDataUtil.getUserInfo();
        }

        appDataHelper.checkIn(userInfoModel.getUserID(), userInfoModel.getUserName(), new UserCenterHandler());
        showPGDialog("正在签到...");
    }

    /**
     * 获取用户资料，更新用户资料
     */
    class UserCenterHandler extends Handler {

        /**
         * Each reply first dismisses the progress dialog, including message-count replies that
         * never showed one. Code 18 shows a network toast; 16 and 19 set the refresh flag and call
         * onResume again, which leads refreshUserData to request user info anew.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissPGDialog();
            switch (msg.what) {
                case 18:
                    UIHelper.showToast(getActivity(), "貌似网络不给力");
                    break;
                case 16:
                case 19:
                    isShouldRefresh = true;
                    onResume();
                    break;

                case 38:
                    MessageModel messageModel = (MessageModel) msg.obj;
                    // The dot is hidden only when both the system and personal counts are zero or
                    // below; for example, counts 0 and 2 show it. MainActivity gets 208 when it is
                    // hidden and 207 when it is shown.
                    if(messageModel.getSystemMessageCount() <=0 && messageModel.getMineMessageCount() <= 0)
                    {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            Message msgMain = new Message();
                            msgMain.what = 208;
                            ((MainActivity)activity).uiHandler.sendMessage(msgMain);
                        }

                        //取消顶部红点的显示
                        menuAdapter.setHasNewMsg(false);
                        menuAdapter.notifyDataSetChanged();
                    }else
                    {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            Message msgMain = new Message();
                            msgMain.what = 207;
                            ((MainActivity)activity).uiHandler.sendMessage(msgMain);
                        }

                        //显示顶部红点的显示
                        menuAdapter.setHasNewMsg(true);
                        menuAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

    }

    //--------------------------------- 登录返回回调处理 ----------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a successful Login result, the cached model is drawn only when its getStrNickname()
        // is empty. The mobile tip is then marked as shown and refreshUserData runs.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UIHelper.RequestCode.Login:
                // 登录成功
                if (resultCode == Activity.RESULT_OK) {
                    userInfoModel = userDataUtil.getUserInfo();

                    if (userInfoModel != null && TextUtils.isEmpty(userInfoModel.getStrNickname()))
                        refreshUserInfoWithModel(userInfoModel);

                    //设置首次登陆显示手机号提示为true 保证不会重复显示。
                    firstTimeUtil.sethasShowMobileCompleteTips(true);
                    // refreshUserData sends a request only if isShouldRefresh is still true at
                    // this point.
                    refreshUserData();
                }
                break;
        }
        // Runs for every request code, not only Login, so SSO authorization results reach the
        // Umeng handler registered for that code.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Besides setting the flag, this shows a one-time prompt to bind a mobile number when the tip
     * was never shown, a model is loaded and its mobile is empty. The tip is marked as shown right
     * after the dialog opens, whichever button is pressed.
     */
    public void setIsShouldRefresh(boolean isShouldRefresh) {
        this.isShouldRefresh = isShouldRefresh;

        if (!firstTimeUtil.hasShowMobileComleteTips() && userInfoModel != null && TextUtils.isEmpty(userInfoModel.getStrMobile())) {
            //弹出提示 完善手机号码信息的提示。
            UIHelper.showAlertDialog(getActivity(), "温馨提示", getResources().getString(R.string.bangdingshoujihaotips), "立即绑定", new UIHelper.OnAlertDialogClickListener() {
                @Override
                public void PositiveButtonClick() {
                    UIHelper.showMobileCompleteActivity(getActivity(), userInfoModel.getUserID());

                }

                @Override
                public void NegativeButtonClick() {
                    // Declining opens a second dialog that points the user to the avatar instead.
                    UIHelper.showAlertDialogSingleBtn(getActivity(), "温馨提示", "点击您的头像也可以绑定手机号。", "好的");
                }

                @Override
                public void Cancel() {

                }

                @Override
                public void NeutralButtonClick() {

                }
            });
            firstTimeUtil.sethasShowMobileCompleteTips(true);
        }

    }
}
