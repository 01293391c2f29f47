package com.miremex.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * Flat button: no raised background, only a light shade while pressed. The text colour and any
 * android:background from the layout are kept.
 */
public class NeosButtonFlatLocal extends Button {

    public NeosButtonFlatLocal(Context context) {
        this(context, null);
    }

    public NeosButtonFlatLocal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x22000000));
            background.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            setBackgroundDrawable(background);
        }
    }
}
