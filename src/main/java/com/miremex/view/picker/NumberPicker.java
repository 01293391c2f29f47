/*
 * A horizontal row of three bordered text cells, where the side cells step a counter by one. After
 * construction setNum is the only place the counter changes: it clamps the value, refreshes the
 * cells through showNum and calls the listener only when the value actually moved. The constructor
 * calls showNum once, so the first state (1, with minus dimmed) is drawn without a callback.
 */
package com.miremex.view.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity picker: "-", the current number and "+". The number stays between MIN_NUM and
 * MAX_NUM; a button that would leave that range is disabled. Every change is reported to the
 * OnNumberChangeListener.
 */
public class NumberPicker extends LinearLayout {

    public interface OnNumberChangeListener {
        void onChange(int currentNum);
    }

    public static final int MIN_NUM = 1;
    public static final int MAX_NUM = 99;

    private final TextView minusBn;
    private final TextView numTv;
    private final TextView plusBn;
    private int num = MIN_NUM;
    private OnNumberChangeListener onNumberChangeListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 32dp in pixels, e.g. 96 at density 3; the number cell is 1.5 times as wide (144).
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        minusBn = addCell("-", size);
        numTv = addCell("", (int) (size * 1.5f));
        plusBn = addCell("+", size);
        minusBn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(num - 1);
            }
        });
        plusBn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(num + 1);
            }
        });
        showNum();
    }

    private TextView addCell(String text, int width) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cell.setTextColor(Color.DKGRAY);
        GradientDrawable border = new GradientDrawable();
        // Stroke width 1 is in pixels, not dp.
        border.setStroke(1, Color.LTGRAY);
        cell.setBackgroundDrawable(border);
        addView(cell, new LayoutParams(width, (int) (32 * getResources().getDisplayMetrics().density)));
        return cell;
    }

    private void setNum(int newNum) {
        // At 99, a plus tap gives 100, which is clamped back to 99 and equals num, so nothing is
        // shown or reported.
        newNum = Math.max(MIN_NUM, Math.min(MAX_NUM, newNum));
        if (newNum != num) {
            num = newNum;
            showNum();
            if (onNumberChangeListener != null) {
                onNumberChangeListener.onChange(num);
            }
        }
    }

    private void showNum() {
        numTv.setText(String.valueOf(num));
        // A disabled button gets no clicks, so the clamp in setNum is a second guard at the
        // bounds.
        minusBn.setEnabled(num > MIN_NUM);
        plusBn.setEnabled(num < MAX_NUM);
        // The cells' text colour does not change with the enabled state, so alpha 0.3 is what
        // shows a button as disabled.
        minusBn.setAlpha(num > MIN_NUM ? 1f : 0.3f);
        plusBn.setAlpha(num < MAX_NUM ? 1f : 0.3f);
    }

    public int getNum() {
        return num;
    }

    public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
        this.onNumberChangeListener = onNumberChangeListener;
    }
}
