package com.miremex.view.button;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * "Get verification code" button. busy() while the request runs, beginCountDown() once the code
 * was sent: the button then stays disabled for 60 seconds before the code can be requested again.
 * changeToRetry() after a failure. setGetCodeButtonEnabled (e.g. "a mobile number is typed")
 * takes effect only while no request or countdown is running.
 */
public class GetCodeButton extends Button {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private boolean canGetCode;
    private boolean isBusy;
    private CountDownTimer countDownTimer;

    public GetCodeButton(Context context) {
        this(context, null);
    }

    public GetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText("获取验证码");
        }
        setEnabled(false);
    }

    public void setGetCodeButtonEnabled(boolean enabled) {
        canGetCode = enabled;
        if (!isBusy) {
            setEnabled(enabled);
        }
    }

    public void busy() {
        isBusy = true;
        setEnabled(false);
        setText("发送中...");
    }

    public void beginCountDown() {
        isBusy = true;
        setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                changeToRetry();
            }
        }.start();
    }

    public void changeToRetry() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        isBusy = false;
        setText("重新获取");
        setEnabled(canGetCode);
    }
}
