package com.miremex.ui.shareorder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Follow / unfollow toggle of a share-order author. It only shows the state; the owner sends the
 * request and calls setIsFollow with the result. notifyFollowChange is called by FollowWatcher
 * when the follow list changes, so the owner can reread the state.
 */
public class FollowButton extends TextView {

    public interface OnFollowChangeListener {
        void onChange();
    }

    private static final int COLOR_FOLLOW = 0xFFE53935;
    private static final int COLOR_FOLLOWED = 0xFF999999;

    private boolean isFollow;
    private OnFollowChangeListener onFollowChangeListener;
    private final GradientDrawable background = new GradientDrawable();

    public FollowButton(Context context) {
        this(context, null);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setPadding((int) (10 * density), (int) (3 * density), (int) (10 * density), (int) (3 * density));
        background.setCornerRadius(3 * density);
        background.setColor(Color.TRANSPARENT);
        setBackgroundDrawable(background);
        setIsFollow(false);
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
        int color = isFollow ? COLOR_FOLLOWED : COLOR_FOLLOW;
        setText(isFollow ? "已关注" : "+ 关注");
        setTextColor(color);
        background.setStroke((int) getResources().getDisplayMetrics().density, color);
        invalidate();
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setOnFollowChangeListener(OnFollowChangeListener onFollowChangeListener) {
        this.onFollowChangeListener = onFollowChangeListener;
    }

    /**
     * Tells the owner that the shared follow state may have changed.
     */
    public void notifyFollowChange() {
        if (onFollowChangeListener != null) {
            onFollowChangeListener.onChange();
        }
    }
}
