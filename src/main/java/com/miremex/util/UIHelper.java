/*
 * Opens the app's screens, shows toasts and dialogs, starts payments, and routes web links, menu
 * entries and push payloads to the matching Activity. Most methods build an Intent with named
 * extras and start it. Activity overloads either start for a result, with a code from RequestCode,
 * or stay in the caller's task; the overloads used from push handling take a Context and add
 * FLAG_ACTIVITY_NEW_TASK. Static fields hold one reused Toast, one progress dialog, one exit
 * dialog and the listener of the latest alert dialog, so these are shared by the whole process and
 * the latest call wins. gotoView, showFunctionView and showPushActivity pick which open-screen
 * method to call, and several screens open the login screen instead when the user is not logged
 * in.
 */
package com.miremex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.miremex.bean.buying.commodity.InfoCommodityTagBean;
import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.library.DebugUtil;
import com.miremex.library.RedirectUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.PushReceiverModel;
import com.miremex.library.model.RegExpModel;
import com.miremex.model.ChatOrderInfoModel;
import com.miremex.model.MainMenuModel;
import com.miremex.ui.MainActivity;
import com.miremex.ui.SplashActivity;
import com.miremex.ui.buying.commodity_select.CommoditySelectActivity;
import com.miremex.ui.buying.commodity_select.CommodityTagSelectActivity;
import com.miremex.ui.buying.merchant_detail.TraderDetailActivity;
import com.miremex.ui.buying.settlement.OrderSuccessShareCouponActivity;
import com.miremex.ui.buying.settlement.PayOKActivity;
import com.miremex.ui.buying.settlement.SettlementActivity;
import com.miremex.ui.buying.trader_list.TraderSelectActivity;
import com.miremex.ui.common.ImageZoomDialog;
import com.miremex.ui.external_web.MallViewActivity;
import com.miremex.ui.info_detail.CommonListActivity;
import com.miremex.ui.info_detail.InfoDetailActivity;
import com.miremex.ui.info_detail.InfoReviewActivity;
import com.miremex.ui.jd.user_center.AgreementActivity;
import com.miremex.ui.jd.user_center.ReSetPassWordActivity;
import com.miremex.ui.jd.user_center_uis.PostInfoActivity;
import com.miremex.ui.kefu.ConsultActivity;
import com.miremex.ui.main_fragment_pages.InfoListActivity;
import com.miremex.ui.quan.QuanDetailActivity;
import com.miremex.ui.quan.QuanListActivity;
import com.miremex.ui.search.SearchHistoryActivity;
import com.miremex.ui.search.SearchHistoryActivityV2;
import com.miremex.ui.search.SearchResult2Activity;
import com.miremex.ui.search.SearchResultActivityV2;
import com.miremex.ui.search.category_fragments.SearchBrandActivity;
import com.miremex.ui.search.category_fragments.SearchCategoryActivity;
import com.miremex.ui.search.category_fragments.SearchMallActivity;
import com.miremex.ui.shareorder.model.ShareOrderListInfo;
import com.miremex.ui.shareorder.ui.FansListActivity;
import com.miremex.ui.shareorder.ui.FollowListActivity;
import com.miremex.ui.shareorder.ui.LikeListActivity;
import com.miremex.ui.shareorder.ui.QuanziActivity;
import com.miremex.ui.shareorder.ui.ShareOrderDetailActivity;
import com.miremex.ui.shareorder.ui.UserLikeListActivity;
import com.miremex.ui.shareorder.ui.UserShareOrderListActivity;
import com.miremex.ui.shareorder.util.FunctionBarLinkUtil;
import com.miremex.ui.topic.TopicActivity;
import com.miremex.ui.topic.TopicCommodityActivity;
import com.miremex.ui.usercenter.ContactusAcrivity;
import com.miremex.ui.usercenter.MySubInfoActivity;
import com.miremex.ui.usercenter.PayDialogActivity;
import com.miremex.ui.usercenter.PushSubActivity;
import com.miremex.ui.usercenter.ShareCouponActivity;
import com.miremex.ui.usercenter.ShareCouponDialog;
import com.miremex.ui.usercenter.TraderConsultActivity;
import com.miremex.ui.usercenter.UserDataActivity;
import com.miremex.ui.usercenter.UserDataCompleteActivity;
import com.miremex.ui.usercenter.address.UserAddressListActivity;
import com.miremex.ui.usercenter.bean.InfoListParams;
import com.miremex.ui.usercenter.bean.OrderCommodityListModel;
import com.miremex.ui.usercenter.bean.OrderModel;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.ui.usercenter.message.UserMessageActivity;
import com.miremex.ui.usercenter.mobilecomplete.UserMobileCompleteActivity;
import com.miremex.ui.usercenter.order.LogisticActivity;
import com.miremex.ui.usercenter.order.OrderCancelDialogActivity;
import com.miremex.ui.usercenter.order.OrderDetailActivity;
import com.miremex.ui.usercenter.order.OrderLogisticListActivity;
import com.miremex.ui.usercenter.order.OrderManagerActivity;
import com.miremex.ui.usercenter.order.OrderTraderReviewActivity;
import com.miremex.ui.usercenter.quan.BindQuanActivity;
import com.miremex.ui.usercenter.quan.UserQuanActivity;
import com.miremex.ui.usercenter.quan.UserQuanDetailActivity;
import com.miremex.ui.usercenter.register.UserRegisterActivity;
import com.miremex.ui.usercenter.shareorder.MyShareCommodityActivity;
import com.miremex.ui.usercenter.shareorder.UserCollectionShareOrderActivity;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All members are static apart from the private IndexOfName, so callers never need an instance and
 * nothing is kept per object.
 */
public class UIHelper {
    public static final String JAVASCRIPT = "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.js\"></script><script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.lazyload.min.js\"></script>";
    /**
     * Runs lazyload with a fade-in on every img once the DOM is ready; it relies on $ and
     * lazyload, so it only works when placed after the JAVASCRIPT tags in the same page.
     */
    public static final String function = " <script type=\"text/javascript\" charset=\"utf-8\"> $(function() { $(\"img\").lazyload({effect       : \"fadeIn\"}); });</script>";

    /**
     * Log tag passed to DebugUtil in showPushActivity.
     */
    private static final String TAG = "UIHelper";
    /**
     * Each rule list is overwritten from StaticDataUtil by its own gotoView branch on every call
     * and read only inside that call, so between calls it just holds the last list loaded.
     */
    private static ArrayList<RegExpModel> RecRegExpForUrllist;
    private static ArrayList<RegExpModel> HaiRegExpForUrllist;
    private static ArrayList<RegExpModel> DisRegExpForUrllist;
    private static ArrayList<RegExpModel> QuanRegExpForUrllist;
    private static ArrayList<RegExpModel> SpecialRegExpForUrllist;
    private static ArrayList<RegExpModel> ShareOrderRegExpForUrllist;

    /**
     * One Toast shared by every showToast overload. It is built with the context of the first
     * call, and later calls only change its text (and, in some overloads, its duration) and show
     * it again, so quick repeated messages replace each other instead of stacking.
     */
    private static Toast toast = null;

    /**
     * Created on the first showPGDialog call and reused by later ones until hidePGDialog cancels
     * it and clears the field; the next show then builds a new dialog with the new caller's
     * context.
     */
    private static ProgressDialog pgdialog = null;

    /**
     * Holds the last dialog built by showAskExitDialog, so a new call or dismissAskExitDialog can
     * close it.
     */
    static AlertDialog askExitDialog;

    /**
     * Sets a ListView's height to fit all of its rows, for lists inside a scrolling parent. Each
     * row is inflated and measured one by one, and the total plus one divider between each pair of
     * rows is written into the layout params. Example: 3 rows of 50 px with a 2 px divider gives
     * 150 + 2 × (3 − 1) = 154 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the current layout is left
        // unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter create a fresh row view every time, so
            // N items cost N inflations on each call.
            View listItem = listAdapter.getView(i, null, listView);
            // Both measure specs of 0 mean MeasureSpec.UNSPECIFIED with size 0, so each row
            // reports its natural height without a width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // The new params must be set again for the ListView to request a layout with the new
        // height.
        listView.setLayoutParams(params);
    }

    public static void showImageZoomDialog(Context context, String imgUrl) {
        Intent intent = new Intent(context, ImageZoomDialog.class);
        intent.putExtra("img_url", imgUrl);
        context.startActivity(intent);
    }

    /**
     * Parses the SDK level from Build.VERSION.SDK and returns 0 if that string is not a whole
     * number.
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    /**
     * A null context or null text shows nothing. Otherwise the shared toast is shown with
     * LENGTH_SHORT.
     */
    public static void ToastMessage(Context cont, String msg) {
        if (cont != null && msg != null) {
            showToast(cont, msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * A resource id of 0 is treated as "no message", since 0 is never a valid resource id.
     */
    public static void ToastMessage(Context cont, int msg) {
        if (cont != null && msg != 0) {
            showToast(cont, msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The time value is used as the Toast duration, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void ToastMessage(Context cont, String msg, int time) {
        if (cont != null && msg != null) {
            showToast(cont, msg, time);
        }
    }

    /**
     * The first call creates the shared toast; later calls update its text and duration before
     * showing it. Any exception, for example from a context that can no longer show a toast, is
     * printed and not rethrown.
     */
    public static void showToast(Context context, String msg, int length) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context, msg, length);
            } else {
                toast.setText(msg);
                toast.setDuration(length);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the toast already exists, only the text is changed, so the duration stays whatever the
     * last call set. Only Resources.NotFoundException, thrown for a bad resource id, is caught;
     * other exceptions reach the caller.
     */
    public static void showToast(Context context, int msg, int length) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context, msg, length);
            } else {
                toast.setText(msg);
            }
            toast.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context shows nothing, even when a shared toast already exists. LENGTH_SHORT is used
     * only when the toast is first created; a reused toast keeps its earlier duration.
     */
    public static void showToast(Context context, String msg) {
        try {
            if (context != null) {
                if (toast == null) {
                    toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(msg);
                }
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, int msgResID) {
        // The string is looked up here before the null check in the String overload runs, so the
        // context must be non-null for this overload.
        showToast(context, context.getResources().getString(msgResID));
    }

    /**
     * Touching outside does not close the spinner, so it stays until hidePGDialog runs. Showing it
     * twice without hiding in between reuses the same dialog.
     */
    public static void showPGDialog(Context context) {
        try {
            if (pgdialog == null) {
                pgdialog = new ProgressDialog(context);
                pgdialog.setCanceledOnTouchOutside(false);
            }
            pgdialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the shared spinner and clears the field, so the next showPGDialog builds a fresh
     * dialog bound to the current context. Calling it with no dialog open does nothing.
     */
    public static void hidePGDialog() {

        try {
            if (pgdialog != null) {
                pgdialog.cancel();
                pgdialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showContactUs(Activity context) {
        Intent i = new Intent(context, ContactusAcrivity.class);
        context.startActivity(i);
    }

    //显示商家
    public static void showTraderDetail(Activity context, String tradeId, String tradeName, String tradeImage) {
        // The receiving screen reads the id under "merchant_id", while the name and image use
        // "trader_" keys.
        Intent i = new Intent(context, TraderDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("merchant_id", tradeId);
        b.putString("trader_name", tradeName);
        b.putString("trader_image", tradeImage);
        i.putExtras(b);
        context.startActivity(i);
    }

    /**
     * Delegates with empty bar and info titles, so the detail screen gets only the id.
     */
    public static void showInfoDetailBaseActivity(Activity context, int infoid) {
        String bartitle = "";
        String infotitle = "";
        UIHelper.showInfoDetailBaseActivity(context, bartitle, infotitle, infoid);
    }

    @Deprecated
    public static void showInfoDetailBaseActivity(Activity context, String bartitle, String infotitle, int infoid) {
        int requestCode = 0;
        Intent intent = new Intent(context, InfoDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("infotitle", infotitle);
        b.putString("bartitle", bartitle);
        b.putInt("infoid", infoid);
        intent.putExtras(b);
        context.startActivityForResult(intent, requestCode);
    }

    @Deprecated
    public static void showInfoDetailBaseActivity(Context context, String bartitle, String infotitle, int infoid) {
        // FLAG_ACTIVITY_NEW_TASK lets this run from a Context that is not an Activity, for example
        // push handling. No result is returned to the caller.
        Intent intent = new Intent(context, InfoDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("infotitle", infotitle);
        b.putString("bartitle", bartitle);
        b.putInt("infoid", infoid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Deprecated
    public static void showInfoDetailBaseActivity(Activity context, String bartitle, String infotitle, String infoid) {
        int requestCode = 0;
        Intent intent = new Intent(context, InfoDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("infotitle", infotitle);
        b.putString("bartitle", bartitle);
        int infoID = 0;
        try {
            infoID = Integer.parseInt(infoid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        b.putInt("infoid", infoID);
        intent.putExtras(b);
        context.startActivityForResult(intent, requestCode);
    }


    @Deprecated
    public static void showInfoDetailBaseActivityWithFromTag(Context context, String bartitle, String infotitle, String fromtag, int infoid) {
        Intent intent = new Intent(context, InfoDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("infotitle", infotitle);
        b.putString("bartitle", bartitle);
        b.putInt("infoid", infoid);
        b.putString("fromtag", fromtag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * The in-app web screen that gotoView falls back to whenever a link matches no rule.
     */
    public static void showMallViewActivity(Activity context, String url, String title) {
        Intent intent = new Intent(context, MallViewActivity.class);
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putString("title", title);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void showQuanDetailActivity(Activity context, String giftID) {
        Intent intent = new Intent(context, QuanDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("giftID", giftID);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    //主view
    public static void gotoHomeView(Activity activity, int fragmentID) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("open_main_page_i", fragmentID);
        bundle.putInt(StaticDataUtil.KEY_SCROLLTOPAGE, fragmentID);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        activity.startActivity(intent);
    }

    private static void showCommonListView(Activity context, String MenuUrl, int MenuType, int ChanelID) {
        Intent i = new Intent(context, CommonListActivity.class);
        Bundle b = new Bundle();
        b.putString("MenuUrl", MenuUrl);
        b.putInt("MenuType", MenuType);
        b.putInt("ChanelID", ChanelID);
        i.putExtras(b);
        context.startActivity(i);
    }

    @Deprecated
    public static void showLoginDialog(Activity context) {
        showLoginActivity(context);
    }

    //判断用户是否登录
    public static boolean showLoginDialogIfUnlogin(Activity context) {
        boolean isLogin = UserDataUtil.getInstance(context).isLogin();
        if (!isLogin) {
            showLoginDialog(context);
        }
        return isLogin;
    }

    @Deprecated
    public static void showLoginDialog(Context context) {
        showLoginActivity(context);
    }

    /**
     * Starts registration for a result with RequestCode.Register (21).
     */
    public static void showRegister(Activity context) {
        Intent i = new Intent(context, UserRegisterActivity.class);
        context.startActivityForResult(i, RequestCode.Register);
    }

    public static void showUserFillMobileActivity(Activity activity) {
        Intent i = new Intent(activity, UserMobileCompleteActivity.class);
        activity.startActivity(i);
    }

    /**
     * The three profile values are passed as plain extras, and the result comes back with
     * RequestCode.UserUpdate (23).
     */
    public static void showUserUpdateActivity(Activity context, String username, String platform, String headimage) {
        Intent i = new Intent(context, UserDataCompleteActivity.class);
        i.putExtra("username", username);
        i.putExtra("platform", platform);
        i.putExtra("headimage", headimage);
        context.startActivityForResult(i, RequestCode.UserUpdate);
    }

    /**
     * isEditMode is passed to the screen, and the result arrives with
     * UserAddressListActivity.ADDRESS_REQUEST_CODE.
     */
    public static void showUserAddressListActivity(Activity activity, boolean isEditMode) {
        Intent i = new Intent();
        i.setClass(activity, UserAddressListActivity.class);
        i.putExtra("isEditMode", isEditMode);
        activity.startActivityForResult(i, UserAddressListActivity.ADDRESS_REQUEST_CODE);
    }

    /**
     * Same as the two-argument version, plus the current address count under "addressNum".
     */
    public static void showUserAddressListActivity(Activity activity, boolean isEditMode, int addressNum) {
        Intent i = new Intent();
        i.setClass(activity, UserAddressListActivity.class);
        i.putExtra("isEditMode", isEditMode);
        i.putExtra("addressNum", addressNum);
        activity.startActivityForResult(i, UserAddressListActivity.ADDRESS_REQUEST_CODE);
    }

    /**
     * Shows the "Guanfang" option and sends no order info.
     */
    public static void showTraderConsultActivity(Activity activity) {
        showTraderConsultActivity(activity, true, null);
    }


    /**
     * When the user is not logged in, only the login screen opens; the consult screen does not
     * open after login, so the user must tap again.
     */
    public static void showTraderConsultActivity(Activity activity, boolean isShowGuanfang, ChatOrderInfoModel orderInfoModel) {
        if (UserDataUtil.getInstance(activity).isLogin()) {
            Intent i = new Intent(activity, TraderConsultActivity.class);
            i.putExtra("isShowGuanfang", isShowGuanfang);
            i.putExtra("chatOrderInfoModel", orderInfoModel);
            activity.startActivity(i);
        } else {
            UIHelper.showLoginDialog(activity);
        }
    }

    /**
     * Starts a UnionPay payment for the transaction number tn, with PayActivity as the payment
     * screen and the fixed mode string "00". The two null arguments are passed unchanged to
     * UPPayAssistEx.startPayByJAR.
     */
    public static void UPPay(Activity activity, String tn) {
        Class<PayActivity> c = PayActivity.class;
        String Mode = "00";
        UPPayAssistEx.startPayByJAR(activity, c, null, null, tn, Mode);
    }

    /**
     * Runs an Alipay payment with the signed order string and returns the SDK's raw result string.
     * The method returns only when PayTask.pay returns, so the caller waits for the whole payment
     * flow.
     */
    public static String AliPay(Activity activity, String payInfo) {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo);
        return result;
    }

    /**
     * Java picks this overload when the argument's static type is Activity: the screen is started
     * for a result with RequestCode.OrderManager (25).
     */
    public static void showOrderDetailActivity(Activity activity, int orderID) {
        Intent i = new Intent();
        i.setClass(activity, OrderDetailActivity.class);
        i.putExtra("orderID", orderID);
        activity.startActivityForResult(i, RequestCode.OrderManager);
    }

    /**
     * Used from push handling with a plain Context. NEW_TASK | CLEAR_TOP brings the screen up
     * outside any Activity and clears anything above an existing copy, and "from" is set to
     * RequestCode.PushNotification so the screen knows it was opened from a push.
     */
    public static void showOrderDetailActivity(Context activity, int orderID) {
        Intent i = new Intent();
        i.setClass(activity, OrderDetailActivity.class);
        i.putExtra("orderID", orderID);
        i.putExtra("from", RequestCode.PushNotification);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }

    /**
     * Starts the review screen with request code 2, which the caller's onActivityResult must check
     * for.
     */
    public static void showOrderTraderReviewActivity(Activity activity, OrderModel orderModel) {
        Intent i = new Intent();
        i.setClass(activity, OrderTraderReviewActivity.class);
        i.putExtra("orderModel", orderModel);
        activity.startActivityForResult(i, 2);
    }

    /**
     * Opens the post screen only when the user is logged in; otherwise only the login screen
     * opens.
     */
    public static void showPostInfoActivity(Activity activity) {
        if (UserDataUtil.getInstance(activity).isLogin()) {
            Intent i = new Intent();
            i.setClass(activity, PostInfoActivity.class);
            activity.startActivity(i);
        } else {
            UIHelper.showLoginDialog(activity);
        }
    }


    /**
     * Same login check, and it prefills the post with a title, a URL and content.
     */
    public static void showPostInfoActivity(Activity activity, String postTitle, String postUrl, String postContent) {
        if (UserDataUtil.getInstance(activity).isLogin()) {
            Intent i = new Intent();
            i.putExtra("postTitle", postTitle);
            i.putExtra("postUrl", postUrl);
            i.putExtra("postContent", postContent);
            i.setClass(activity, PostInfoActivity.class);
            activity.startActivity(i);
        } else {
            UIHelper.showLoginDialog(activity);
        }
    }

    public static void showOrderLogisticListActivity(Activity activity, int orderID) {
        Intent i = new Intent();
        i.setClass(activity, OrderLogisticListActivity.class);
        i.putExtra("orderID", orderID);
        activity.startActivity(i);
    }

    /**
     * The push version: NEW_TASK | CLEAR_TOP plus the PushNotification "from" marker, like
     * showOrderDetailActivity(Context, int).
     */
    public static void showOrderLogisticListActivity(Context activity, int orderID) {
        Intent i = new Intent();
        i.setClass(activity, OrderLogisticListActivity.class);
        i.putExtra("orderID", orderID);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("from", RequestCode.PushNotification);
        activity.startActivity(i);
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set even though it takes a Context, so callers should pass an
     * Activity.
     */
    public static void showLogisticActivity(Context activity, int orderID, OrderCommodityListModel orderCommodityListModel) {
        Intent intent = new Intent();
        intent.setClass(activity, LogisticActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("orderCommodityListModel", orderCommodityListModel);
        activity.startActivity(intent);
    }

    /**
     * The cancel dialog returns its result under request code 1.
     */
    public static void showOrderCancelDialogActivity(Activity activity, int orderID) {
        Intent i = new Intent();
        i.setClass(activity, OrderCancelDialogActivity.class);
        i.putExtra("orderID", orderID);
        activity.startActivityForResult(i, 1);
    }

    /**
     * Same as the two-argument version, plus the order's status under "orderStatus".
     */
    public static void showOrderCancelDialogActivity(Activity activity, int orderID, int OrderStatus) {
        Intent i = new Intent();
        i.setClass(activity, OrderCancelDialogActivity.class);
        i.putExtra("orderID", orderID);
        i.putExtra("orderStatus", OrderStatus);
        activity.startActivityForResult(i, 1);
    }

    /**
     * 确认收货对话框
     *
     * @param activity
     * @param orderID
     * @param userID
     * @param APPPwd
     * @param handler
     * @param appDataHelper
     */
    public static void showConfirmDialog(final Activity activity, final int orderID, final String userID,
                                         final String APPPwd, final Handler handler, final AppDataHelper appDataHelper) {
        // Asks the user to confirm receipt of the goods. The request is sent only from the
        // positive button.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setMessage("是否确定收货？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closes the dialog before the request is sent, so the user does not wait on it.
                dialogInterface.dismiss();
                // Sends the user id, password and order id as form fields with an empty close mark
                // to the ReceiptOrder API. The outcome goes to the caller's handler through
                // StringQuery, so the caller must handle success and failure there.
                RequestParams params = new RequestParams();
                params.add("p_iUserID", userID);
                params.add("p_strPwd", APPPwd);
                params.add("p_OrderID", orderID + "");
                params.add("p_CloseMark", "");
                appDataHelper.StringQuery(params, StaticDataUtil.getUrlWithApi("ReceiptOrder"), handler);
            }

        });
        // Cancel only closes the dialog and sends nothing.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }

        });
        builder.create().show();
    }

    /**
     * 删除订单对话框
     *
     * @param activity
     * @param orderID
     * @param userID
     * @param APPPwd
     * @param handler
     * @param appDataHelper
     */
    public static void showDeleteDialog(final Activity activity, final int orderID, final String userID,
                                        final String APPPwd, final Handler handler, final AppDataHelper appDataHelper) {
        // Warns that deletion cannot be undone; only the positive button sends the request.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setMessage("订单删除后将无法恢复，是否确定删除订单？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Same fields as receipt confirmation but without a close mark, sent to the
                // DeleteOrder API; the result goes to the handler through StringQuery.
                RequestParams params = new RequestParams();
                params.add("p_iUserID", "" + userID);
                params.add("p_strPwd", APPPwd);
                params.add("p_OrderID", "" + orderID);
                appDataHelper.StringQuery(params, StaticDataUtil.getUrlWithApi("DeleteOrder"), handler);
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }

        });
        builder.create().show();
    }

    /**
     * Single-button alert whose listener ignores every callback. The negative and neutral titles
     * are empty, so the dialog shows no buttons for them.
     */
    public static void showAlertDialogSingleBtn(Activity activity, String title, String msg, String buttonTitle) {
        showAlertDialog(activity, title, msg, buttonTitle, "", "", new OnAlertDialogClickListener() {
                    @Override
                    public void PositiveButtonClick() {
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
                }
        );
    }

    /**
     * Same single-button layout, but the caller's listener gets the positive click.
     */
    public static void showAlertDialogSingleBtn(Activity activity, String title, String msg, String buttonTitle, OnAlertDialogClickListener
            onAlertDialogClickListener) {
        showAlertDialog(activity, title, msg, buttonTitle, "", "", onAlertDialogClickListener);
    }

    /**
     * 显示确认，取消两个个按钮的AlertDialog
     *
     * @param activity
     * @param title
     * @param msg
     */
    public static void showAlertDialog(Activity activity, String title, String msg, String buttonTitle,
                                       OnAlertDialogClickListener onAlertDialogClicklistener) {
        // The shared static field is replaced first, and the click handlers read it only when a
        // button is pressed. If another alert is shown before this one is answered, this dialog's
        // buttons report to the newer listener.
        onAlertDialogClickListener = onAlertDialogClicklistener;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        // A null or empty title leaves the dialog without a title bar.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton(buttonTitle, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onAlertDialogClickListener.PositiveButtonClick();
            }

        });
        // This handler does not call dismiss, but AlertDialog closes itself after any button click
        // anyway.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onAlertDialogClickListener.NegativeButtonClick();
            }

        });
        // Back or a touch outside closes the dialog without calling any listener method.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }

        });
        builder.create().show();

    }

    /**
     * 显示确认，取消，中间三个按钮的AlertDialog
     *
     * @param activity
     * @param title
     * @param msg
     */
    public static void showAlertDialog(Activity activity,
                                       String title,
                                       String msg,
                                       String positiveButtonTitle,
                                       String negativeButtonTitle,
                                       String neutralButtonTitle,
                                       OnAlertDialogClickListener onAlertDialogClicklistener) {
        // Replaces the shared listener, like the two-button version, so positive and negative
        // clicks go to whichever listener was set last.
        onAlertDialogClickListener = onAlertDialogClicklistener;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton(positiveButtonTitle, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onAlertDialogClickListener.PositiveButtonClick();
            }

        });
        builder.setNegativeButton(negativeButtonTitle, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onAlertDialogClickListener.NegativeButtonClick();
            }

        });
        // Unlike the other two buttons, this one calls the listener passed to this call and not
        // the shared field.
        builder.setNeutralButton(neutralButtonTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onAlertDialogClicklistener.NeutralButtonClick();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }

        });
        builder.create().show();

    }


    /**
     * Set by every showAlertDialog overload and read by their positive and negative button
     * handlers at click time.
     */
    public static OnAlertDialogClickListener onAlertDialogClickListener = null;

    /**
     * 显示只有确认按钮的AlertDialog
     *
     * @param activity
     * @param title
     * @param msg
     */
    public static void showAlertDialog(final Context activity, String title, String msg, OnAlertDialogClickListener onAlertDialogClicklistener) {
        // Only an OK button is shown. The Context must be able to host a dialog, which in practice
        // means an Activity.
        onAlertDialogClickListener = onAlertDialogClicklistener;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onAlertDialogClickListener.PositiveButtonClick();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }

        });
        builder.create().show();
    }

    /**
     * 显示只有一个按钮的AlertDialog
     *
     * @param activity
     * @param title
     * @param msg
     */
    public static void showAlertDialog(final Context activity, String title, String msg, String buttonTitle, OnAlertDialogClickListener onAlertDialogClicklistener) {
        // Like the OK-only version, but the caller chooses the button text.
        onAlertDialogClickListener = onAlertDialogClicklistener;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton(buttonTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onAlertDialogClickListener.PositiveButtonClick();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }

        });
        builder.create().show();
    }

    /**
     * The payment dialog's result comes back with RequestCode.PayDialog (24).
     */
    public static void showPayDialogActivity(Activity activity, int orderID) {
        Intent i = new Intent();
        i.setClass(activity, PayDialogActivity.class);
        i.putExtra("orderID", orderID);
        activity.startActivityForResult(i, RequestCode.PayDialog);
    }

    /**
     * The order is passed under "OrderModel", with a capital O, unlike the "orderModel" key used
     * for the review screen.
     */
    public static void showSettlementActivity(Activity activity, OrderModel orderModel) {
        Intent intent = new Intent(activity, SettlementActivity.class);
        intent.putExtra("OrderModel", orderModel);
        activity.startActivity(intent);
    }

    public static void showSplashActivity(Activity activity) {
        Intent i = new Intent();
        i.setClass(activity, SplashActivity.class);
        activity.startActivity(i);
    }

    /**
     * Returns true at once when logged in. Otherwise it opens the login screen for result and
     * returns false, so callers use it as a guard before opening a screen.
     */
    public static boolean isLogin(Context context) {
        UserDataUtil userDataUtil = UserDataUtil.getInstance(context);
        if (userDataUtil.isLogin()) {
            return true;
        }
        // The context is cast to Activity, so callers must pass an Activity or this cast throws
        // ClassCastException.
        showLoginDialog((Activity) context);
        return false;
    }

    /**
     * The order list opens only when isLogin passes; otherwise the login screen is shown instead.
     */
    public static void showOrderManagerActivity(Activity activity) {
        if (isLogin(activity)) {
            Intent i = new Intent();
            i.setClass(activity, OrderManagerActivity.class);
            activity.startActivity(i);
        }
    }

    public static void showQuanListActivity(Activity activity, String mallUrl) {
        Intent i = new Intent(activity, QuanListActivity.class);
        i.putExtra("mallUrl", mallUrl);
        activity.startActivity(i);
    }

    /**
     * 扩大View的点击区域
     *
     * @param view
     * @param top
     * @param bottom
     * @param left
     * @param right
     */
    public static void expandViewTouchDelegate(final View view, final int top,
                                               final int bottom, final int left, final int right) {

        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // Runs in a Runnable posted to the parent, so it executes after layout, when
                // getHitRect gives real bounds. Each side grows by its amount. Example: a hit rect
                // of left 10, top 20, right 60, bottom 70 with 10 on every side becomes 0, 10, 70,
                // 80.
                Rect bounds = new Rect();
                // Forces the view enabled so it can receive the touches the delegate sends to it.
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A View holds only one TouchDelegate, so setting it on the parent replaces any
                // earlier one, including one set by an earlier call for another child.
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                // Checks again that the parent is a View before setting the delegate, since the
                // parent is only cast here after that check.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * Puts the text on the clipboard as plain text with an empty label.
     */
    public static void copyString(Context context, String str) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("", str);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Same as copyString, then shows toastStr through the shared toast.
     */
    public static void copyString(Context context, String str, String toastStr) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("", str);
        clipboardManager.setPrimaryClip(clipData);
        showToast(context, toastStr);
    }

    /**
     * Builds the list parameters from the channel id and category URL, then uses the
     * InfoListParams overload.
     */
    public static void showInfoListActivity(Activity activity, String barTitle, String catUrl, int chanelID, boolean isMultilistView) {
        InfoListParams infoListParams = InfoListParams.creatWithChanelIDAndCatUrl(chanelID, catUrl);
        UIHelper.showInfoListActivity(activity, barTitle, infoListParams, isMultilistView);
    }

    /**
     * The params object travels as one extra under "InfoListParams". The title and the multi-list
     * flag use the key constants that InfoListActivity defines, so those keys always match the
     * reader.
     */
    public static void showInfoListActivity(Activity activity, String barTitle, InfoListParams infoListParams, boolean isMultilistView) {
        Intent i = new Intent();
        i.setClass(activity, InfoListActivity.class);
        i.putExtra("InfoListParams", infoListParams);
        i.putExtra(InfoListActivity.BarTitleKey, barTitle);
        i.putExtra(InfoListActivity.IsMultiListViewKey, isMultilistView);
        activity.startActivity(i);
    }

    /**
     * Opens the topic list for a parent special id, using TopicActivity's own key constants.
     */
    public static void showTopicActivity(Activity activity, String barTitle, int iParentSpecialID) {
        Intent i = new Intent();
        i.setClass(activity, TopicActivity.class);
        i.putExtra(TopicActivity.ParentSpecialIDKey, iParentSpecialID);
        i.putExtra(TopicActivity.BarTitleKey, barTitle);
        activity.startActivity(i);
    }

    /**
     * Opens the goods of one topic by special id, using TopicCommodityActivity's key constants.
     */
    public static void showTopicCommodityActivity(Activity activity, String barTitle, int iSpecialID) {
        Intent i = new Intent();
        i.setClass(activity, TopicCommodityActivity.class);
        i.putExtra(TopicCommodityActivity.SpecialIDKey, iSpecialID);
        i.putExtra(TopicCommodityActivity.BarTitleKey, barTitle);
        activity.startActivity(i);
    }


    /**
     * Push version: new task, "from" set to PushNotification, and no bar title.
     */
    public static void showTopicActivity(Context activity, int topicID) {
        Intent i = new Intent(activity, TopicActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("from", RequestCode.PushNotification);
        i.putExtra(TopicActivity.ParentSpecialIDKey, topicID);
        activity.startActivity(i);
    }

    /**
     * Push version of the topic goods screen, with no bar title.
     */
    public static void showTopicCommodityActivity(Context activity, int topicID) {
        Intent i = new Intent(activity, TopicCommodityActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(TopicCommodityActivity.SpecialIDKey, topicID);
        i.putExtra("from", RequestCode.PushNotification);
        activity.startActivity(i);
    }

    public static void showPushSubActivity(Activity activity) {
        Intent i = new Intent();
        i.setClass(activity, PushSubActivity.class);
        activity.startActivity(i);
    }

    /**
     * The three values go in a Bundle under "infoId", "info_detail_url" and "info_detail_catUrl".
     */
    public static void showCommoditySelectActivity(Activity activity, int infoID, String infoUrl, String catUrl) {
        Intent i = new Intent();
        i.setClass(activity, CommoditySelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("infoId", infoID);
        bundle.putString("info_detail_url", infoUrl);
        bundle.putString("info_detail_catUrl", catUrl);
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    /**
     * Opens a URL with a title inside AgreementActivity, which serves here as the general in-app
     * web screen.
     */
    public static void showWebView(Activity activity, String barTitle, String url) {
        Intent intent = new Intent();
        intent.setClass(activity, AgreementActivity.class);
        intent.putExtra("Title", barTitle);
        intent.putExtra("Url", url);
        activity.startActivity(intent);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it. If none does, startActivity
     * throws ActivityNotFoundException.
     */
    public static void showActionView(Activity activity, String url) {
        Intent actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(actionIntent);
    }

    /**
     * Opens the user's coupons when logged in; otherwise it goes through showLoginDialog, which
     * starts login for result.
     */
    public static void showUserQuanActivity(Activity activity) {
        if (UserDataUtil.getInstance(activity).isLogin()) {
            Intent intent = new Intent(activity, UserQuanActivity.class);
            activity.startActivity(intent);
        } else {
            UIHelper.showLoginDialog(activity);
        }
    }

    /**
     * The Context version adds NEW_TASK | CLEAR_TOP and, when logged out, opens login in a new
     * task with no result.
     */
    public static void showUserQuanActivity(Context activity) {
        if (UserDataUtil.getInstance(activity).isLogin()) {
            Intent intent = new Intent(activity, UserQuanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            UIHelper.showLoginActivity(activity);
        }
    }

    /**
     * Passes the whole detail model under "infoDetailModel".
     */
    public static void showInfoReviewActivity(Activity activity, InfoDetailModel infoDetailModel) {
        Intent infoReviewIntent = new Intent(activity, InfoReviewActivity.class);
        infoReviewIntent.putExtra("infoDetailModel", infoDetailModel);
        activity.startActivity(infoReviewIntent);
    }

    /**
     * Login-gated; the result comes back with MyShareCommodityActivity.COMMODITY_REQUEST_CODE.
     */
    public static void showMyShareCommodityActivity(Activity activity) {
        if (UIHelper.isLogin(activity)) {
            Intent intent = new Intent(activity, MyShareCommodityActivity.class);
            activity.startActivityForResult(intent, MyShareCommodityActivity.COMMODITY_REQUEST_CODE);
        }
    }

    /**
     * Login-gated and without a user id, so the screen shows the logged-in user's collection.
     */
    public static void showUserCollectionShareOrderActivity(Activity activity) {
        if (UIHelper.isLogin(activity)) {
            Intent intent = new Intent(activity, UserCollectionShareOrderActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * With a user id there is no login check, so another user's collection can be opened while
     * logged out.
     */
    public static void showUserCollectionShareOrderActivity(Activity activity, int userId) {
        Intent intent = new Intent(activity, UserCollectionShareOrderActivity.class);
        intent.putExtra("USERID", userId);
        activity.startActivity(intent);
    }

    public static void showUserShareOrderListActivity(Activity activity, int userID) {
        Intent i = new Intent(activity, UserShareOrderListActivity.class);
        i.putExtra("USERID", userID);
        activity.startActivity(i);
    }

    /**
     * First lets FunctionBarLinkUtil handle the click on the item with the adapter and list, then
     * opens the detail for the item's SSID and author. jumpToComment is forwarded so the detail
     * screen can scroll to comments.
     */
    public static void showShareOrderDetailFromList(final Activity activity,
                                                    final ShareOrderListInfo.ShareOrderListItemInfo info,
                                                    BaseAdapter adapter,
                                                    ListView lv,
                                                    boolean isFromMine,
                                                    boolean jumpToComment) {
        FunctionBarLinkUtil.getInstance().onClick(info, adapter, lv);
        UIHelper.showShareOrderDetailActivity(activity, info.getSSID(), info.getUserID(), jumpToComment);
    }

    /**
     * Opens the likes of one share post by its SSID.
     */
    public static void showShareOrderLikeList(Activity fromActivity, int ssid) {
        Intent i = new Intent(fromActivity, LikeListActivity.class);
        i.putExtra("SSID", ssid);
        fromActivity.startActivity(i);
    }

    public static void showUserLikeList(Activity fromActivity, int userId) {
        Intent i = new Intent(fromActivity, UserLikeListActivity.class);
        i.putExtra("USERID", userId);
        fromActivity.startActivity(i);
    }

    public static void showFollowList(Activity fromActivity, int userId) {
        Intent i = new Intent(fromActivity, FollowListActivity.class);
        i.putExtra("USERID", userId);
        fromActivity.startActivity(i);
    }

    public static void showFansList(Activity fromActivity, int userId) {
        Intent i = new Intent(fromActivity, FansListActivity.class);
        i.putExtra("USERID", userId);
        fromActivity.startActivity(i);
    }

    public static void showQuanzi(Activity fromActivity) {
        Intent i = new Intent(fromActivity, QuanziActivity.class);
        fromActivity.startActivity(i);
    }

    /**
     * Shows the coupon dialog through the framework FragmentManager with the tag
     * "ShareCouponDialog"; the third argument is always empty here.
     */
    public static void showShareCouponDialog(Activity activity, String mainImageUrl, String closeImageUrl) {
        ShareCouponDialog shareCouponDialog = new ShareCouponDialog();
        shareCouponDialog.setArguments(mainImageUrl, closeImageUrl, "");
        shareCouponDialog.show(activity.getFragmentManager(), "ShareCouponDialog");
    }

    /**
     * Here the order id is a String in a Bundle, while the other order screens in this class take
     * an int.
     */
    public static void showPayOKActivity(Activity activity, String orderID) {
        Intent intent = new Intent(activity, PayOKActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderID", orderID);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void showOrderSuccessShareCouponActivity(Activity activity) {
        //order success share coupon activity
        Intent intent = new Intent(activity, OrderSuccessShareCouponActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes the coupon's id, use state, code and password to the detail screen in one Bundle.
     */
    public static void showUserQuanDetail(Activity activity, String giftID, int isUse, String CouponCode, String CouponPwd) {
        Intent intent = new Intent(activity, UserQuanDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("giftID", giftID);
        bundle.putInt("isUse", isUse);
        bundle.putString("CouponCode", CouponCode);
        bundle.putString("CouponPwd", CouponPwd);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void showMySubInfoActivity(Activity activity) {
        Intent intent = new Intent(activity, MySubInfoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens search results with the caller's own Bundle as the extras, unchanged.
     */
    public static void showSearchResult2Activity(Activity activity, Bundle params) {
        Intent intent = new Intent(activity, SearchResult2Activity.class);
        intent.putExtras(params);
        activity.startActivity(intent);
    }

    /**
     * Starts login for result with RequestCode.Login (20); every Activity-side login redirect in
     * this class ends here.
     */
    public static void showLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivityForResult(intent, RequestCode.Login);
    }

    /**
     * For callers without an Activity: a new task and no result.
     */
    public static void showLoginActivity(Context activity) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The number goes under the key "moblieNum", spelled that way, so the register screen must
     * read the same spelling.
     */
    public static void showRegisterActivity(Activity activity, String mobileNum) {
        Intent intent = new Intent(activity, UserRegisterActivity.class);
        intent.putExtra("moblieNum", mobileNum);
        activity.startActivityForResult(intent, RequestCode.Register);
    }

    /**
     * Same as the one-number version, plus a "code" extra.
     */
    public static void showRegisterActivity(Activity activity, String mobileNum, String code) {
        Intent intent = new Intent(activity, UserRegisterActivity.class);
        intent.putExtra("moblieNum", mobileNum);
        intent.putExtra("code", code);
        activity.startActivityForResult(intent, RequestCode.Register);
    }

    /**
     * The result comes back with RequestCode.MobileComplete (26).
     */
    public static void showMobileCompleteActivity(Activity activity, String userID) {
        Intent intent = new Intent(activity, UserMobileCompleteActivity.class);
        intent.putExtra("userID", userID);
        activity.startActivityForResult(intent, RequestCode.MobileComplete);
    }


    public static void showReSetPassWordActivity(Activity activity) {
        Intent intent = new Intent(activity, ReSetPassWordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the share-coupon screen only when isLogin passes, with the given bar title.
     */
    public static void showShareCouponActivity(Activity activity, String barTitle) {
        if (isLogin(activity)) {
            Intent intent = new Intent(activity, ShareCouponActivity.class);
            intent.putExtra("bartitle", barTitle);
            activity.startActivity(intent);
        }
    }

    /**
     * Sends the same three keys as showCommoditySelectActivity, but as direct extras instead of a
     * Bundle; a receiver that reads the intent's extras gets the same values.
     */
    public static void showCommodityTagSelectActivity(Activity activity, String infoUrl, int infoID, String catUrl) {
        Intent intent = new Intent(activity, CommodityTagSelectActivity.class);
        intent.putExtra("infoId", infoID);
        intent.putExtra("info_detail_catUrl", catUrl);
        intent.putExtra("info_detail_url", infoUrl);
        activity.startActivity(intent);

    }

    public static void showSearchHistoryActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchHistoryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes the category-tag JSON to the search history screen as a raw string.
     */
    public static void showSearchHistoryActivityV2(Activity activity, String cattagJson) {
        Intent intent = new Intent(activity, SearchHistoryActivityV2.class);
        intent.putExtra("cattagjson", cattagJson);
        activity.startActivity(intent);
    }

    /**
     * The tag bean is sent with putSerializable, so InfoCommodityTagBean must stay Serializable.
     */
    public static void showTraderSelectActivity(Activity activity, InfoCommodityTagBean selectTagBean, int p_iCount, String strInfoDetalUrl) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag_bean", selectTagBean);
        bundle.putInt("p_iCount", p_iCount);
        bundle.putString("info_detail_url", strInfoDetalUrl);
        Intent intent = new Intent(activity, TraderSelectActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void showBindQuanActivity(Activity activity) {
        Intent intent = new Intent(activity, BindQuanActivity.class);
        activity.startActivity(intent);
    }

    public static void showUserDataActivity(Activity activity) {
        if (isLogin(activity)) {
            Intent intent = new Intent(activity, UserDataActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the share post with IS_FROM_MINE false, no author id and no jump-to-comment flag.
     */
    public static void showShareOrderDetailActivity(Activity activity, int ssID) {
        Intent intent = new Intent(activity, ShareOrderDetailActivity.class);
        intent.putExtra("SSID", ssID);
        intent.putExtra("IS_FROM_MINE", false);
        activity.startActivity(intent);
    }

    /**
     * Adds the author id and sets JUMP_TO_COMMENT to false.
     */
    public static void showShareOrderDetailActivity(Activity activity, int ssID, int userID) {
        Intent intent = new Intent(activity, ShareOrderDetailActivity.class);
        intent.putExtra("SSID", ssID);
        intent.putExtra("IS_FROM_MINE", false);
        intent.putExtra("SHAREUSERID", userID);
        intent.putExtra("JUMP_TO_COMMENT", false);
        activity.startActivity(intent);
    }

    /**
     * The full version; the other two overloads fill in its defaults.
     */
    public static void showShareOrderDetailActivity(Activity activity, int ssID, int userID, boolean jumptocomment) {
        Intent intent = new Intent(activity, ShareOrderDetailActivity.class);
        intent.putExtra("SSID", ssID);
        intent.putExtra("IS_FROM_MINE", false);
        intent.putExtra("SHAREUSERID", userID);
        intent.putExtra("JUMP_TO_COMMENT", jumptocomment);
        activity.startActivity(intent);
    }

    public static void showSearchResultV2(Activity activity, String groupUrl, String tagUrl, String tagName) {
        Intent intent = new Intent(activity, SearchResultActivityV2.class);
        intent.putExtra("GroupUrl", groupUrl);
        intent.putExtra("TagUrl", tagUrl);
        intent.putExtra("TagName", tagName);
        activity.startActivity(intent);
    }

    /**
     * A null bean still opens the results screen, but with no extras.
     */
    public static void showSearchResultV2(Activity activity, HotTagGroupBean hotTagGroupBean) {
        Intent intent = new Intent(activity, SearchResultActivityV2.class);
        if (hotTagGroupBean != null) {
            intent.putExtra("GroupUrl", hotTagGroupBean.getStrGroupUrl());
            intent.putExtra("TagUrl", hotTagGroupBean.getStrTagUrl());
            intent.putExtra("TagName", hotTagGroupBean.getStrTagName());
            intent.putExtra("TagFullName", hotTagGroupBean.getStrFullTagName());
        }
        activity.startActivity(intent);
    }

    public static void showSearchCategoryActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchCategoryActivity.class);
        activity.startActivity(intent);
    }

    public static void showSearchBrandActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchBrandActivity.class);
        activity.startActivity(intent);
    }

    public static void showSearchMallActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchMallActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the consult screen for a trader with no bar title.
     */
    public static void showConsultActivity(Activity activity, int traderId) {
        Intent intent = new Intent(activity, ConsultActivity.class);
        intent.putExtra("traderID", traderId);
        activity.startActivity(intent);
    }

    public static void showConsultActivity(Activity activity, int traderId, final String barTitle) {
        Intent intent = new Intent(activity, ConsultActivity.class);
        intent.putExtra("traderID", traderId);
        intent.putExtra("barTitle", barTitle);
        activity.startActivity(intent);
    }

    /**
     * This overload sends the goods info under "infoDetailModel", and the next one sends order
     * info under "chatOrderInfo"; the consult screen tells which one it got by key.
     */
    public static void showConsultActivity(Activity activity, int traderId, final String barTitle, InfoDetailModel infoDetailModel) {
        Intent intent = new Intent(activity, ConsultActivity.class);
        intent.putExtra("traderID", traderId);
        intent.putExtra("infoDetailModel", infoDetailModel);
        intent.putExtra("barTitle", barTitle);
        activity.startActivity(intent);
    }

    public static void showConsultActivity(Activity activity, int traderId, final String barTitle, ChatOrderInfoModel chatOrderInfoModel) {
        Intent intent = new Intent(activity, ConsultActivity.class);
        intent.putExtra("traderID", traderId);
        intent.putExtra("chatOrderInfo", chatOrderInfoModel);
        intent.putExtra("barTitle", barTitle);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen for a menu entry. icoCode must equal a FunctionType constant name exactly,
     * case included; any other value, or none, shows the upgrade prompt.
     */
    public static void showFunctionView(Activity activity, MainMenuModel mainMenuModel) {
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
        // null. Both fall back to Unknown, which the switch treats as the default.
        FunctionType functionType;
        try {
            functionType = FunctionType.valueOf(mainMenuModel.getIcoCode());
        } catch (IllegalArgumentException | NullPointerException e) {
            functionType = FunctionType.Unknown;
        }
        switch (functionType) {
            case InfoList:
                // Category list in channel 101, using the menu URL as the category URL, shown in
                // single-list mode.
                UIHelper.showInfoListActivity(activity, mainMenuModel.getIcoName(),
                        InfoListParams.creatWithChanelIDAndCatUrl(101, mainMenuModel.getIcoUrl()), false);
                break;

            // Here the menu URL holds the channel id itself. Example: "5" opens channel 5, while
            // "abc" opens nothing and only prints the stack trace.
            case InfoListWithChanelID:
                try {
                    UIHelper.showInfoListActivity(activity, mainMenuModel.getIcoName(),
                            InfoListParams.creatWithChanelID(Integer.parseInt(mainMenuModel.getIcoUrl())), true);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;

            // Channel 101, filtered by the menu URL as a mall URL, in multi-list mode.
            case InfoListWithMallUrl:
                UIHelper.showInfoListActivity(activity, mainMenuModel.getIcoName(),
                        InfoListParams.creatWithChanelIDAndMallUrl(101, mainMenuModel.getIcoUrl()), true);
                break;

            // Channel 101, filtered by the menu URL as a tag URL, in multi-list mode.
            case InfoListWithTagUrl:
                UIHelper.showInfoListActivity(activity, mainMenuModel.getIcoName(),
                        InfoListParams.creatWithChanelIDAndTagUrl(101, mainMenuModel.getIcoUrl()), true);
                break;

            // Channel 2, filtered by the menu URL as a category URL, in multi-list mode.
            case FaxianInfoList:
                UIHelper.showInfoListActivity(activity, mainMenuModel.getIcoName(),
                        InfoListParams.creatWithChanelIDAndCatUrl(2, mainMenuModel.getIcoUrl()), true);
                break;

            case OrderManager:
                showOrderManagerActivity(activity);
                break;

            case PushSub:
                showPushSubActivity(activity);
                break;

            // The menu URL is passed to the coupon list as its mall URL.
            case QuanList:
                showQuanListActivity(activity, mainMenuModel.getIcoUrl());
                break;

            // The menu URL is passed as the coupon id.
            case QuanDetail:
                showQuanDetailActivity(activity, mainMenuModel.getIcoUrl());
                break;

            // The menu URL must be a numeric parent special id. Unlike TopicDetail, any failure
            // still opens the topic screen with id 0.
            case TopicList:
                try {
                    showTopicActivity(activity,
                            mainMenuModel.getIcoName(),
                            Integer.parseInt(mainMenuModel.getIcoUrl()));
                } catch (Exception e) {
                    e.printStackTrace();
                    showTopicActivity(activity,
                            mainMenuModel.getIcoName(),
                            0);
                }
                break;

            // A non-numeric id opens nothing.
            case TopicDetail:
                try {
                    showTopicCommodityActivity(activity,
                            mainMenuModel.getIcoName(),
                            Integer.parseInt(mainMenuModel.getIcoUrl()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;

            case WebView:
                showWebView(activity, mainMenuModel.getIcoName(), mainMenuModel.getIcoUrl());
                break;

            // Logged-in users go to the home screen on page RequestCode.CenterFragment (28);
            // others get the login screen.
            case CheckIn:
                if (UIHelper.isLogin(activity)) {
                    UIHelper.gotoHomeView(activity, RequestCode.CenterFragment);
                }
                break;

            case ShareActivity:
                showShareCouponActivity(activity, mainMenuModel.getIcoName());
                break;

            // Reached only for Unknown, as every named constant has its own case; it shows a toast
            // asking the user to upgrade.
            default:
                UIHelper.showToast(activity, "比呀比版本过低，请升级到最新版本");
                break;
        }
    }

    /**
     * Request codes for startActivityForResult, also used as the "from" marker and as a home page
     * index. The other codes 0, 1, 2, 123 and 512 used in this class do not collide with these;
     * new codes should stay distinct from all of them.
     */
    public static class RequestCode {
        public static final int Login = 20;
        public static final int Register = 21;
        public static final int ReViewDialog = 22;
        public static final int UserUpdate = 23;
        public static final int PayDialog = 24;
        public static final int OrderManager = 25;
        public static final int MobileComplete = 26;
        public static final int CartFragment = 27;
        public static final int CenterFragment = 28;
        public static final int HomeFragment = 29;
        public static final int PushNotification = 100;
        public static final int Logout = 200;
    }

    /**
     * The constant names are matched exactly against the menu's icoCode, so renaming a constant
     * stops menus that send the old name from opening it.
     */
    private enum FunctionType {
        InfoList,
        FaxianInfoList,
        OrderManager,
        PushSub,
        QuanList,
        QuanDetail,
        TopicList,
        TopicDetail,
        WebView,
        CheckIn,
        InfoListWithMallUrl,
        InfoListWithTagUrl,
        InfoListWithChanelID,
        ShareActivity,
        /** A code this version does not know. */
        Unknown
    }

    /**
     * Same lookup as in showFunctionView, but without the fallback, so an unknown name throws
     * IllegalArgumentException.
     */
    private FunctionType IndexOfName(String enumName) {
        return FunctionType.valueOf(enumName);
    }

    /**
     * Opens a screen for a push payload. Fields are checked in order: a nonzero infoid wins, then
     * a non-empty redirectUrl, then a nonzero pushType. A payload with none of these opens
     * nothing. Example: infoid 0, empty redirectUrl, pushType 3 and pushParam "42" opens order 42
     * for a logged-in user.
     */
    public static void showPushActivity(Context context, String extraJson, String message) {
        // extraJson must parse to an object, because fastjson returns null for null or empty
        // input, and the next line reads from prm.
        PushReceiverModel prm = JSON.parseObject(extraJson, PushReceiverModel.class);
        int infoid = prm.getInfoid();
        int pushType = prm.getPushType();
        String redirectUrl = prm.getRedirectUrl();
        if (infoid != 0) {
            HashMap<String, String> map = new HashMap<>();
            // Records a "push" event in Umeng analytics with an empty attribute map before opening
            // the detail.
            MobclickAgent.onEvent(context, "push", map);
            UIHelper.showInfoDetailBaseActivityWithFromTag(context, "", "", "MyReceiver", infoid);
        } else if (redirectUrl != null && !"".equals(redirectUrl)) {
            Uri uri = Uri.parse(redirectUrl);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(viewIntent);
        } else if (pushType != 0) {
            switch (pushType) {
                // Logistics for the order id in pushParam. It needs a logged-in user and a numeric
                // pushParam; otherwise nothing opens.
                case 1:
                    if (UserDataUtil.getInstance(context).isLogin()) {
                        try {
                            UIHelper.showOrderLogisticListActivity(context, Integer.parseInt(prm.getPushParam()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Opens the message list for logged-in users only.
                case 2:
                    if (UserDataUtil.getInstance(context).isLogin()) {
                        Intent i = new Intent(context, UserMessageActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                    break;

                // Order detail for a numeric pushParam when logged in. Any exception here is
                // swallowed without a log.
                case 3:
                    if (UserDataUtil.getInstance(context).isLogin()) {
                        try {
                            UIHelper.showOrderDetailActivity(context, Integer.parseInt(prm.getPushParam()));
                        } catch (Exception e) {
                        }
                    }
                    break;

                // Topic list for pushParam as a parent special id. No login is needed.
                case 4:
                    DebugUtil.i(TAG, "专题页");
                    try {
                        UIHelper.showTopicActivity(context, Integer.parseInt(prm.getPushParam()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;

                // Topic goods for pushParam as a special id. No login is needed.
                case 5:
                    try {
                        UIHelper.showTopicCommodityActivity(context, Integer.parseInt(prm.getPushParam()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;

                // Coupons; when logged out this opens the login screen, which the other
                // login-gated cases here do not do.
                case 6:
                    UIHelper.showUserQuanActivity(context);
                    break;

                // Any other nonzero type opens the main screen.
                default:
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainIntent);
                    break;
            }
        }
    }

    /**
     * ACTION_DIAL only fills the number into the dialer, so no call permission is needed. The
     * number is joined to "tel:" as given.
     */
    public static void tel(Activity activity, String num) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + num));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Maps a link to a native screen when a rule matches, and to the in-app web screen otherwise.
     * The link's text picks a rule family, the family's regex list picks a rule and extracts a
     * parameter, and the rule's type picks the screen. The time taken is logged at the end.
     */
    public static void gotoView(String Url, String title, Activity context) {
        long startTime = System.currentTimeMillis();// 取出当前时间的毫秒数
        String s = Url.replace("biyabimain://", "http://");
        String url = s.replace("http://", "");
        DebugUtil.i("url", url);
        // Families are tested in order www, haitao, faxian, quan, special, mshareshoppingdetail,
        // by substring anywhere in the link. A link containing both "www" and "quan" therefore
        // always takes this first branch.
        if (url.contains("www")) {
            RecRegExpForUrllist = StaticDataUtil.getRecRegExplist();
            RegExpModel rm = null;
            String menuUrl = "";
            // The first rule whose regex matches wins, so rule order in the list decides between
            // rules that overlap; String.matches needs the whole string to match.
            for (RegExpModel regexp : RecRegExpForUrllist) {
                DebugUtil.i("RecRegExpForUrllist", regexp.getRegExpForUrl());
                DebugUtil.i(regexp.getRegExpForUrl() + "match?" + url, url.matches(regexp.getRegExpForUrl()) + "");
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    // Extracts the rule's parameter from the link with that rule's parameter
                    // regex, for example a category URL or an id, depending on the type.
                    menuUrl = RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(), url);
                    break;
                }
            }
            if (rm != null) {
                switch (rm.getType()) {
                    // In this family every list uses channel 0. Type 0 opens the whole channel,
                    // types 1, 2, 3 and 5 filter it by category, bright, mall or tag URL from
                    // menuUrl, and type 4 falls to the default web view.
                    case 0:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelID(0),
                                true);
                        break;
                    case 1:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelIDAndCatUrl(0, menuUrl),
                                true);
                        break;
                    case 2:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelIDAndBrightUrl(0, menuUrl),
                                true);
                        break;
                    case 3:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelIDAndMallUrl(0, menuUrl),
                                true);
                        break;
                    case 5:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelIDAndTagUrl(0, menuUrl),
                                true);
                        break;
                    case 6:
                        showMallViewActivity(context, s, "");
                        break;
                    // Type 100 opens a deal detail, with menuUrl parsed as the info id (a
                    // non-numeric value becomes 0).
                    case 100:
                        showInfoDetailBaseActivity(context, "优惠详情", title, menuUrl);
                        break;
                    // Unknown types, like links that match no rule, open the original link in the
                    // in-app web screen.
                    default:
                        showMallViewActivity(context, s, "");
                        break;
                }
            } else {
                showMallViewActivity(context, s, "");
            }
        } else if (url.contains("haitao")) {
            // Same rule scheme as the www branch but with channel 1, and detail type 101.
            HaiRegExpForUrllist = StaticDataUtil.getHaiRegExplist();
            RegExpModel rm = null;
            String menuUrl = "";
            for (RegExpModel regexp : HaiRegExpForUrllist) {
                DebugUtil.i("HaiRegExpForUrllist", regexp.getRegExpForUrl());
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    menuUrl = RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(), url);
                    break;
                }
            }
            if (rm != null) {
                switch (rm.getType()) {
                    case 0:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelID(1),
                                true);
                        break;
                    case 1:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelIDAndCatUrl(1, menuUrl),
                                true);
                        break;
                    case 2:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelIDAndBrightUrl(1, menuUrl),
                                true);
                        break;
                    case 3:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelIDAndMallUrl(1, menuUrl),
                                true);
                        break;
                    case 5:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelIDAndTagUrl(1, menuUrl),
                                true);
                        break;
                    case 6:
                        showMallViewActivity(context, s, "");
                        break;
                    case 101:
                        showInfoDetailBaseActivity(context, "海淘详情", title, menuUrl);
                        break;
                    default:
                        // For unknown types, a link that contains this fixed percent-encoded
                        // fragment opens channel 4 instead of the web screen.
                        if (url.contains("%E6%B5%B7%E6%B7%98%E4%BB%A3%E8%B4%AD")) {
                            showInfoListActivity(context,
                                    "海外直购",
                                    InfoListParams.creatWithChanelID(4),
                                    true);
                        } else {
                            showMallViewActivity(context, s, "");
                        }
                        break;
                }
            } else {
                showMallViewActivity(context, s, "");
            }
        } else if (url.contains("faxian")) {
            // In this family type 0 opens channel 2, while the filtered types 1, 2, 3 and 5 use
            // channel 101; detail type is 102.
            DisRegExpForUrllist = StaticDataUtil.getDisRegExplist();
            RegExpModel rm = null;
            String menuUrl = "";
            for (RegExpModel regexp : DisRegExpForUrllist) {
                DebugUtil.i("DisRegExpForUrllist", regexp.getRegExpForUrl());
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    menuUrl = RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(), url);
                    break;
                }
            }
            if (rm != null) {
                switch (rm.getType()) {
                    case 0:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelID(2),
                                true);
                        break;
                    case 1:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelIDAndCatUrl(101, menuUrl),
                                true);
                        break;
                    case 2:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelIDAndBrightUrl(101, menuUrl),
                                true);
                        break;
                    case 3:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelIDAndMallUrl(101, menuUrl),
                                true);
                        break;
                    case 5:
                        showInfoListActivity(context,
                                title,
                                InfoListParams.creatWithChanelIDAndTagUrl(101, menuUrl),
                                true);
                        break;
                    case 6:
                        showMallViewActivity(context, s, "");
                        break;
                    case 102:
                        showInfoDetailBaseActivity(context, "发现详情", title, menuUrl);
                        break;
                    default:
                        showMallViewActivity(context, s, "");
                        break;
                }
            } else {
                showMallViewActivity(context, s, "");
            }
        } else if (url.contains("quan")) {
            // Coupon links: type 0 opens the full coupon list, type 3 the list for the mall URL in
            // menuUrl, and type 103 the coupon detail for menuUrl.
            QuanRegExpForUrllist = StaticDataUtil.getQuanRegExplist();
            RegExpModel rm = null;
            String menuUrl = "";
            for (RegExpModel regexp : QuanRegExpForUrllist) {
                DebugUtil.i("QuanRegExpForUrllist", regexp.getRegExpForUrl());
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    menuUrl = RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(), url);
                    break;
                }
            }
            if (rm != null) {
                switch (rm.getType()) {
                    case 0:
                        showQuanListActivity(context, "");

                        break;
                    case 3:
                        showQuanListActivity(context,
                                menuUrl);
                        break;
                    case 103:
                        showQuanDetailActivity(context,
                                menuUrl);
                        break;
                    // In this family a matched rule of any other type opens nothing, not even the
                    // web screen.
                    default:
                        break;
                }
            } else {
                showMallViewActivity(context, s, "");
            }
        } else if (url.contains("special")) {
            // Special links handle only type 7. The parameter must be a numeric special id; a
            // non-numeric one falls back to the web screen.
            SpecialRegExpForUrllist = StaticDataUtil.getSpecialRegExplist();
            RegExpModel rm = null;
            String menuUrl = "";
            for (RegExpModel regexp : SpecialRegExpForUrllist) {
                DebugUtil.i("SpecialRegExpForUrllist", regexp.getRegExpForUrl());
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    menuUrl = RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(), url);
                    break;
                }
            }
            if (rm != null) {
                switch (rm.getType()) {
                    case 7:
                        try {
                            int specialID = Integer.parseInt(menuUrl);
                            showTopicCommodityActivity(context,
                                    "专题",
                                    specialID);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            showMallViewActivity(context, s, "");
                        }
                        break;
                    // Other matched types open nothing here.
                    default:
                        break;
                }
            } else {
                showMallViewActivity(context, s, "");
            }
        } else if (url.contains("mshareshoppingdetail")) {
            // Share-post links handle only type 8, which opens the post whose id is in menuUrl.
            ShareOrderRegExpForUrllist = StaticDataUtil.getShareOrderRegExplist();
            RegExpModel rm = null;
            String menuUrl = "";
            for (RegExpModel regexp : ShareOrderRegExpForUrllist) {
                DebugUtil.i("SpecialRegExpForUrllist", regexp.getRegExpForUrl());
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    menuUrl = RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(), url);
                    break;
                }
            }
            if (rm != null) {
                switch (rm.getType()) {
                    case 8:
                        // A logged-out user is sent as user id 0. A logged-in id that is not
                        // numeric, or a non-numeric post id, falls back to the web screen.
                        String userID = "0";
                        if (UserDataUtil.getInstance(context).isLogin()) {
                            userID = UserDataUtil.getInstance(context).getUserInfo().getUserID();
                        }
                        try {
                            int userId = Integer.parseInt(userID);
                            int ssID = Integer.parseInt(menuUrl);
                            showShareOrderDetailActivity(context, ssID, userId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            showMallViewActivity(context, s, "");
                        }
                        break;
                    default:
                        break;
                }
            } else {
                showMallViewActivity(context, s, "");
            }
        } else {
            // A link that fits no family opens in the in-app web screen.
            showMallViewActivity(context, s, "");
        }
        // Logs the time spent in gotoView in milliseconds.
        long endTime = System.currentTimeMillis();// 取出当前时间的毫秒数
        DebugUtil.i("time", "time: " + (endTime - startTime) + " ms");// 时间差值，即代码块的执行时间
    }

    /**
     * Callbacks for the showAlertDialog overloads; one instance is stored in
     * onAlertDialogClickListener and receives the clicks of the latest alert.
     */
    public interface OnAlertDialogClickListener {
        void PositiveButtonClick();

        void NegativeButtonClick();

        void Cancel();

        void NeutralButtonClick();
    }

    // 询问退出对话框,参数为"确定"后面的退出文字是"确定"按钮的监听器,strCancel是"取消"后面的文字是"取消"按钮的监听器
    public static void showAskExitDialog(Context context, String title, String msg,
                                         String strExit, android.content.DialogInterface.OnClickListener exitBtnListener,
                                         String strCancel, android.content.DialogInterface.OnClickListener cancelBtnListener) {
        // Closes any dialog from an earlier call first, so at most one exit dialog is held and
        // shown by this class.
        if (askExitDialog != null) {
            askExitDialog.dismiss();
        }
        // Uses the framework AlertDialog, not the support one used elsewhere. The caller's
        // listeners decide what the two buttons do.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(msg).setPositiveButton(strExit,
                exitBtnListener).setNegativeButton(strCancel,
                cancelBtnListener);
        askExitDialog = builder.create();
        askExitDialog.show();
    }

    /**
     * Closes the last exit dialog if there is one. The field is not cleared, so a later
     * showAskExitDialog dismisses it again, which does nothing.
     */
    public static void dismissAskExitDialog() {
        if (askExitDialog != null) {
            askExitDialog.dismiss();
        }
    }
}
