/*
 * Draws a faint full ring and a white quarter arc inside the largest centred square of the view.
 * Each draw turns the arc 10 degrees and queues the next frame about 16 ms later, but only while
 * the view is shown, so onDraw alone drives the animation.
 */
package com.miremex.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular busy indicator: a faint ring with a turning arc, animated while shown.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float startAngle;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shrinking the square by one stroke width keeps half the stroke inside each edge. For
        // example, a 100x60 view at density 2 has a 6 px stroke and gives a 54 px square at left
        // 23, top 3.
        float size = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth();
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        paint.setColor(0x55FFFFFF);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(oval, startAngle, 90, false, paint);
        startAngle = (startAngle + 10) % 360;
        if (isShown()) {
            postInvalidateDelayed(16);
        }
    }
}
