package com.miremex.view.tabButton;

import android.content.Context;
import android.util.AttributeSet;

import com.miremex.view.ChangeColorIconWithText;

/**
 * Bottom tab: icon and label in the bar colour while selected, grey otherwise. The view is also
 * put in the selected state, so selector drawables follow it.
 */
public class TabButton extends ChangeColorIconWithText {

    public TabButton(Context context) {
        super(context);
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectState(boolean isSelected) {
        setSelected(isSelected);
        setIconAlpha(isSelected ? 1 : 0);
    }
}
