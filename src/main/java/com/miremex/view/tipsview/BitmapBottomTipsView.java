package com.miremex.view.tipsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

/**
 * Tips view whose tip is the bitmap from setBitMapResID, drawn below each view, centred on it but
 * kept at least marginRight pixels from the right edge.
 */
public class BitmapBottomTipsView extends TipsView {

    private int marginRight;

    public BitmapBottomTipsView(Context context, List<TipsModel> tipsModels) {
        super(context, tipsModels);
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
        invalidate();
    }

    @Override
    protected void drawTips(Canvas canvas, Rect target, TipsModel model) {
        if (bitmap == null) {
            super.drawTips(canvas, target, model);
            return;
        }
        int x = target.centerX() - bitmap.getWidth() / 2;
        drawBitmap(canvas, target, false, Math.min(x, getWidth() - marginRight - bitmap.getWidth()));
    }
}
