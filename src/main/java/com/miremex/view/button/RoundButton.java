/*
 * Paints its background with one GradientDrawable in R.color.barcolor. The corner radius is reset
 * to half the height on every size change, which gives semicircular ends. The whole view drops to
 * 0.6 alpha while it is pressed or disabled.
 */
package com.miremex.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.miremex.meiyahaitao.android.R;

/**
 * Button with fully rounded ends in the bar colour and white text; it dims while pressed or
 * disabled.
 */
public class RoundButton extends Button {

    /**
     * One drawable is kept so onSizeChanged can update its radius in place.
     */
    private final GradientDrawable background = new GradientDrawable();

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(getResources().getColor(R.color.barcolor));
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // E.g. a height of 96 px gives a radius of 48, so each end is a half circle.
        background.setCornerRadius(h / 2f);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // drawableStateChanged runs on press and enable changes, so the alpha follows both.
        setAlpha(isPressed() || !isEnabled() ? 0.6f : 1f);
    }
}
