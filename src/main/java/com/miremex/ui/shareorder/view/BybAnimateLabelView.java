/*
 * Measures itself as a dot strip plus a text box, then moves itself in onLayout with translations
 * so that the dot's center lands on the label point in the parent. setLabelInfo fills lines and
 * requests a new measure, layout and draw. All three passes share one geometry: a strip
 * 6·dotRadius wide whose dot sits 3·dotRadius in from the dot-side edge, and the box in the
 * remaining width. The pulse animation runs only while the view is attached, moving pulse from 0
 * to 1 every 1.5 s and redrawing each frame.
 */
package com.miremex.ui.shareorder.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.miremex.ui.shareorder.jmodimage.model.LabelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Commodity label on a share-order image: a pulsing dot at the label's point and a dark box with
 * the commodity name, price and mall. The point is a fraction of the parent's size (pcX/pcY) or,
 * when those are negative, pixels (pxX/pxY). Style 0 puts the box right of the dot, any other
 * style left of it.
 */
public class BybAnimateLabelView extends View {

    /**
     * Static, with -1 meaning unset, in which case the constructor uses 12sp; it is read only in
     * the constructor, so it does not affect existing labels.
     */
    private static float textSize = -1;

    private LabelInfo labelInfo;
    private final List<String> lines = new ArrayList<String>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float dotRadius;
    private final float padding;
    private float pulse;
    private ValueAnimator animator;

    /**
     * Text size in pixels for all labels created afterwards.
     */
    public static void setTextSize(int px) {
        textSize = px;
    }

    public BybAnimateLabelView(Context context) {
        super(context);
        // Sizes scale with density: at density 2, dotRadius is 8px and padding 10px.
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 4 * density;
        padding = 5 * density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize > 0 ? textSize
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setLabelInfo(LabelInfo labelInfo) {
        this.labelInfo = labelInfo;
        lines.clear();
        for (String text : new String[]{labelInfo.input1Text, labelInfo.input2Text, labelInfo.input3Text}) {
            // Null or empty fields are skipped, so the box holds only filled lines; with none, no
            // box is drawn.
            if (!TextUtils.isEmpty(text)) {
                lines.add(text);
            }
        }
        requestLayout();
        invalidate();
    }

    private boolean isTextLeft() {
        // With no labelInfo yet, the text is placed to the right of the dot.
        return labelInfo != null && labelInfo.style != 0;
    }

    private float lineHeight() {
        // The same height from ascent to descent is used in measure and draw, so the box fits its
        // lines exactly.
        return textPaint.descent() - textPaint.ascent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String line : lines) {
            textWidth = Math.max(textWidth, textPaint.measureText(line));
        }
        float boxWidth = lines.isEmpty() ? 0 : textWidth + 2 * padding;
        float boxHeight = lines.isEmpty() ? 0 : lines.size() * lineHeight() + 2 * padding;
        // Example at density 2 with two lines, the widest 100px, and a line height of 30: boxWidth
        // 120, boxHeight 80, width ceil(48 + 120) = 168, height max(48, 80) = 80.
        int width = (int) Math.ceil(6 * dotRadius + boxWidth);
        int height = (int) Math.ceil(Math.max(6 * dotRadius, boxHeight));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View parent = (View) getParent();
        // The view stays where the parent laid it out until it has both a label and a parent.
        if (labelInfo == null || parent == null) {
            return;
        }
        // A negative fraction selects pixel coordinates; pcX 0.5 in a 600px-wide parent gives x =
        // 300.
        float x = labelInfo.pcX >= 0 ? labelInfo.pcX * parent.getWidth() : labelInfo.pxX;
        float y = labelInfo.pcY >= 0 ? labelInfo.pcY * parent.getHeight() : labelInfo.pxY;
        float dotX = isTextLeft() ? getWidth() - 3 * dotRadius : 3 * dotRadius;
        // Translation is relative to the laid-out position, so left is subtracted: with dotX 24
        // and left 0, translationX is 300 - 24 = 276.
        setTranslationX(x - dotX - left);
        // The dot is at half the view's height, so that half is subtracted to put the dot on y.
        setTranslationY(y - getHeight() / 2f - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float dotX = isTextLeft() ? getWidth() - 3 * dotRadius : 3 * dotRadius;

        paint.setColor(Color.WHITE);
        // The halo grows as it fades: at pulse 0.5 its alpha is 80 and its radius 2·dotRadius; at
        // pulse 1 its radius is 3·dotRadius, which just fills the dot strip.
        paint.setAlpha((int) (160 * (1 - pulse)));
        canvas.drawCircle(dotX, cy, dotRadius * (1 + 2 * pulse), paint);
        // Alpha is reset to full opacity for the solid dot.
        paint.setAlpha(255);
        canvas.drawCircle(dotX, cy, dotRadius, paint);

        if (lines.isEmpty()) {
            return;
        }
        float boxHeight = lines.size() * lineHeight() + 2 * padding;
        if (isTextLeft()) {
            // The box takes the width left over beside the dot strip and is centered on the dot,
            // with the same height onMeasure used.
            box.set(0, cy - boxHeight / 2, getWidth() - 6 * dotRadius, cy + boxHeight / 2);
        } else {
            box.set(6 * dotRadius, cy - boxHeight / 2, getWidth(), cy + boxHeight / 2);
        }
        paint.setColor(0x99000000);
        canvas.drawRoundRect(box, padding, padding, paint);
        // ascent is negative, so subtracting it puts the first glyph tops one padding below the
        // box top.
        float baseline = box.top + padding - textPaint.ascent();
        for (String line : lines) {
            canvas.drawText(line, box.left + padding, baseline, textPaint);
            baseline += lineHeight();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on each attach, so a view that is reattached pulses again.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pulse = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repeating animator so it no longer redraws a view that is off the window.
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
