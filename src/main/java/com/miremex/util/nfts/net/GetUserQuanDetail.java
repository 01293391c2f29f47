/*
 * Fetches one coupon's detail through AppDataHelper and hands the result to a bean listener on the
 * main thread. getData passes the helper the main-looper handler. For every message that handler
 * receives, it first calls onComplete. It then calls onSuccess with the message object for code
 * 51, or onTimeout for 52. Any other code gets only onComplete, and onEmpty is never called here.
 */
package com.miremex.util.nfts.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.miremex.library.model.QuanModel;
import com.miremex.util.AppDataHelper;
import com.miremex.util.nfts.net.inter.OnBeanDataListener;

/**
 * 优惠券（礼品）详情. The request is AppDataHelper.getGiftDetail; its handler codes (51 found,
 * 52 not found or failed) are turned into the bean listener's calls here.
 */
public class GetUserQuanDetail {

    private AppDataHelper appDataHelper;
    private OnBeanDataListener<QuanModel> onBeanDataListener;

    /**
     * Bound to the main looper, so the listener runs on the UI thread whichever thread sends the
     * message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (onBeanDataListener == null) {
                return;
            }
            onBeanDataListener.onComplete();
            if (msg.what == 51) {
                onBeanDataListener.onSuccess((QuanModel) msg.obj);
            } else if (msg.what == 52) {
                onBeanDataListener.onTimeout();
            }
        }
    };

    public GetUserQuanDetail(Context mContext, OnBeanDataListener<QuanModel> onBeanDataListener) {
        appDataHelper = AppDataHelper.getAppDataHelper(mContext);
        this.onBeanDataListener = onBeanDataListener;
    }

    public void getData(String giftID, String giftName, int giftType) {
        // The gift type goes out as its decimal string, e.g. 3 becomes "3".
        appDataHelper.getGiftDetail(giftID, giftName, giftType + "", handler);
    }
}
