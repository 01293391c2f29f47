package com.miremex.view.tipsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

/**
 * Tips view whose tip is the bitmap from setBitMapResID, drawn above each view and centred on it.
 */
public class BitmapTopTipsView extends TipsView {

    public BitmapTopTipsView(Context context, List<TipsModel> tipsModels) {
        super(context, tipsModels);
    }

    @Override
    protected void drawTips(Canvas canvas, Rect target, TipsModel model) {
        if (bitmap == null) {
            super.drawTips(canvas, target, model);
            return;
        }
        drawBitmap(canvas, target, true, target.centerX() - bitmap.getWidth() / 2);
    }
}
