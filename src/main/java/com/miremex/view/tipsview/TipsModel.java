package com.miremex.view.tipsview;

import android.view.View;

/**
 * One coach mark: the view it highlights, its text, the shape cut out around the view and where
 * the tip goes.
 */
public class TipsModel {

    public static final int SHAPE_RECT = 1;
    public static final int SHAPE_CIRCLE = 2;
    public static final int SHAPE_OVAL = 3;
    public static final int SHAPE_ROUND_RECT = 4;

    public static final int POSITION_BELOW = 1;
    public static final int POSITION_ABOVE = 2;

    private final View view;
    private final String text;
    private final int shape;
    private final int position;

    /**
     * @param shape    one of the SHAPE_ constants
     * @param position POSITION_BELOW or POSITION_ABOVE the view
     */
    public TipsModel(View view, String text, int shape, int position) {
        this.view = view;
        this.text = text;
        this.shape = shape;
        this.position = position;
    }

    public View getView() {
        return view;
    }

    public String getText() {
        return text;
    }

    public int getShape() {
        return shape;
    }

    public int getPosition() {
        return position;
    }
}
