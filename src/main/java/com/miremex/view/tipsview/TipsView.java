package com.miremex.view.tipsview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Coach-mark overlay: dims the whole window except the views of its TipsModels and shows each
 * tip next to its view. show(Activity) puts it over the activity; a tap anywhere removes it and
 * tells the OnTipsViewClickListener. Whether it is shown only once is up to the caller (first-run
 * flags).
 */
public class TipsView extends View {

    public interface OnTipsViewClickListener {
        void dismiss();
    }

    protected final List<TipsModel> tipsModels;
    protected Bitmap bitmap;
    private OnTipsViewClickListener onTipsViewClickListener;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private final int[] ownLocation = new int[2];

    public TipsView(Context context, List<TipsModel> tipsModels) {
        super(context);
        this.tipsModels = tipsModels;
        // The cut-outs must clear this view's own pixels, not the window below.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Image the bitmap tips views draw as the tip.
     */
    public void setBitMapResID(int resID) {
        bitmap = BitmapFactory.decodeResource(getResources(), resID);
        invalidate();
    }

    public void setOnTipsViewClickListener(OnTipsViewClickListener onTipsViewClickListener) {
        this.onTipsViewClickListener = onTipsViewClickListener;
    }

    public void show(Activity activity) {
        if (getParent() == null) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void close() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (onTipsViewClickListener != null) {
                onTipsViewClickListener.dismiss();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xB0000000);
        getLocationInWindow(ownLocation);
        for (TipsModel model : tipsModels) {
            View view = model.getView();
            view.getLocationInWindow(location);
            int left = location[0] - ownLocation[0];
            int top = location[1] - ownLocation[1];
            Rect target = new Rect(left, top, left + view.getWidth(), top + view.getHeight());
            drawHighlight(canvas, target, model.getShape());
            drawTips(canvas, target, model);
        }
    }

    private void drawHighlight(Canvas canvas, Rect target, int shape) {
        RectF rect = new RectF(target);
        switch (shape) {
            case TipsModel.SHAPE_CIRCLE:
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clearPaint);
                break;
            case TipsModel.SHAPE_OVAL:
                canvas.drawOval(rect, clearPaint);
                break;
            case TipsModel.SHAPE_ROUND_RECT:
                float radius = Math.min(rect.width(), rect.height()) / 4;
                canvas.drawRoundRect(rect, radius, radius, clearPaint);
                break;
            default:
                canvas.drawRect(rect, clearPaint);
                break;
        }
    }

    /**
     * Draws the tip of one model next to its view: its text, below or above the view as the model
     * says. The bitmap views draw their image instead.
     */
    protected void drawTips(Canvas canvas, Rect target, TipsModel model) {
        if (model.getText() != null) {
            boolean above = model.getPosition() == TipsModel.POSITION_ABOVE;
            float y = above ? target.top - textPaint.descent() - 8 : target.bottom - textPaint.ascent() + 8;
            canvas.drawText(model.getText(), target.centerX(), y, textPaint);
        }
    }

    /**
     * Draws the bitmap right above or below target, starting at x but kept on screen.
     */
    protected void drawBitmap(Canvas canvas, Rect target, boolean above, int x) {
        int left = Math.max(0, Math.min(x, getWidth() - bitmap.getWidth()));
        int top = above ? target.top - bitmap.getHeight() : target.bottom;
        canvas.drawBitmap(bitmap, left, top, null);
    }
}
