package com.miremex.view.tipsview;

import android.graphics.Point;

/**
 * Something a tip can point at.
 */
public interface Target {
    Point getPoint();
}
