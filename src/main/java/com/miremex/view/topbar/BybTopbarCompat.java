/*
 * Builds its three children in code and forwards their taps to one listener field. That field is
 * read at tap time, so the listener may be set after inflation, and while it is null taps do
 * nothing. The icons are added before the title, so where they overlap, the title draws on top and
 * gets the touch first.
 */
package com.miremex.view.topbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.meiyahaitao.android.R;

/**
 * Title bar: a left icon, a centred title and a right icon, taken from the layout's
 * android:drawableLeft, android:text and android:drawableRight. Taps on them (and a long press on
 * the title) go to the OnTopbarClickListener. The bar colour is used unless android:background is
 * set.
 */
public class BybTopbarCompat extends RelativeLayout {

    public interface OnTopbarClickListener {
        void onLeftClick();

        void onRightClick();

        void onTitleClick();

        void onTitleLongClick();
    }

    /** Sorted by attribute id, as obtainStyledAttributes requires. */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.drawableLeft, android.R.attr.drawableRight};

    private OnTopbarClickListener onTopbarClickListener;

    public BybTopbarCompat(Context context) {
        this(context, null);
    }

    public BybTopbarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The View constructor has already applied any android:background from the layout, so null
        // here means none was given.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.barcolor));
        }
        // 48dp, e.g. 144 px at density 3; also the side of each square icon cell and the title's
        // height.
        int barHeight = (int) (48 * getResources().getDisplayMetrics().density);
        setMinimumHeight(barHeight);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Indices 0, 1 and 2 follow the order of ATTRS; a missing attribute gives a null title or
        // drawable.
        CharSequence title = a.getText(0);
        Drawable left = a.getDrawable(1);
        Drawable right = a.getDrawable(2);
        // Recycled once the three values are read; the TypedArray must not be used after this.
        a.recycle();

        ImageView leftIv = addIcon(left, ALIGN_PARENT_LEFT, barHeight);
        ImageView rightIv = addIcon(right, ALIGN_PARENT_RIGHT, barHeight);

        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setSingleLine(true);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        titleLp.addRule(CENTER_IN_PARENT);
        // The width wraps the text, and CENTER_IN_PARENT keeps it in the middle of the bar
        // whatever the icons hold.
        addView(titleTv, titleLp);

        leftIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTopbarClickListener != null) {
                    onTopbarClickListener.onLeftClick();
                }
            }
        });
        rightIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTopbarClickListener != null) {
                    onTopbarClickListener.onRightClick();
                }
            }
        });
        titleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTopbarClickListener != null) {
                    onTopbarClickListener.onTitleClick();
                }
            }
        });
        titleTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onTopbarClickListener != null) {
                    onTopbarClickListener.onTitleLongClick();
                }
                // Returning true consumes the long press even with no listener, so releasing after
                // it never fires onTitleClick.
                return true;
            }
        });
    }

    private ImageView addIcon(Drawable icon, int alignRule, int size) {
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(icon);
        // CENTER draws the icon at its own size in the middle of the cell, without scaling.
        iv.setScaleType(ImageView.ScaleType.CENTER);
        // INVISIBLE keeps the slot, but an invisible view gets no touches, so a bar without that
        // icon never calls onLeftClick or onRightClick.
        iv.setVisibility(icon == null ? INVISIBLE : VISIBLE);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(alignRule);
        lp.addRule(CENTER_VERTICAL);
        addView(iv, lp);
        return iv;
    }

    public void setOnTopbarClickListener(OnTopbarClickListener onTopbarClickListener) {
        this.onTopbarClickListener = onTopbarClickListener;
    }
}
