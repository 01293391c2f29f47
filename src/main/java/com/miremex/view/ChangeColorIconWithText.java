package com.miremex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.miremex.meiyahaitao.android.R;

/**
 * Bottom-tab item: an icon (android:drawableTop) over a label (android:text). setIconAlpha blends
 * icon and label from grey (0) to the bar colour (1), so a swipe between two tabs can fade one
 * in and the other out.
 */
public class ChangeColorIconWithText extends TextView {

    private final int normalColor;
    private final int checkedColor;

    public ChangeColorIconWithText(Context context) {
        this(context, null);
    }

    public ChangeColorIconWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = getResources().getColor(R.color.miremex_grey);
        checkedColor = getResources().getColor(R.color.barcolor);
        setGravity(Gravity.CENTER);
        setIconAlpha(0);
    }

    public void setIconAlpha(float alpha) {
        int color = Color.rgb(
                blend(Color.red(normalColor), Color.red(checkedColor), alpha),
                blend(Color.green(normalColor), Color.green(checkedColor), alpha),
                blend(Color.blue(normalColor), Color.blue(checkedColor), alpha));
        setTextColor(color);
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
        invalidate();
    }

    private static int blend(int from, int to, float alpha) {
        return (int) (from + (to - from) * alpha);
    }
}
