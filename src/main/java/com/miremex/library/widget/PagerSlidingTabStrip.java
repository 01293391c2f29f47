/*
 * setViewPager builds one TextView per page of the pager's adapter and adds a PageListener to the
 * pager. That listener copies each scroll position and offset into currentPosition and
 * currentPositionOffset, scrolls the strip to centre the tab and redraws. onDraw reads those two
 * fields to place the indicator between the current tab and the next. The style setters store a
 * value and then restyle or redraw. A listener set through setOnPageChangeListener gets every
 * pager event after the strip has handled it.
 */
package com.miremex.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of a ViewPager, with an indicator line under the current tab that
 * follows the pager while it scrolls. Tabs share any spare width; a tap selects that page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds only the tab TextViews, since updateTabStyles and indicatorInset cast each child to
     * TextView.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * Index of the page the pager scrolls from. currentPositionOffset is the fraction, from 0 up
     * to but not including 1, moved towards the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;

    private int textSizeSp = 14;
    /**
     * ARGB grey used for the text, and also for the indicator while indicatorColor is 0.
     */
    private int textColor = 0xFF666666;
    /** 0 means "same as the text colour". */
    private int indicatorColor;
    private int indicatorHeight;
    private boolean shouldWrapIndicatorWidth;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container across the strip, so the weight on each tab can
        // share out the spare width.
        setFillViewport(true);
        // Ensures onDraw runs, since the indicator is drawn only there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        // density converts dp to px, so at density 3.0 the indicator is 6 px high and the tab
        // padding is 36 px; the cast truncates.
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Call this once per pager, since each call adds another PageListener to it. The pager's
        // adapter must already be set, because its count is read right away.
        pager.addOnPageChangeListener(new PageListener());
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            // Titles are read only here, so a later change in the adapter's pages needs another
            // setViewPager call.
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // Copied into a final local so each click handler keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Wrap width plus weight 1 gives each tab its text width and an equal share of any
            // spare width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // setTextSize and setTextColorResource style only tabs that already exist, so the new tabs
        // get the current values here.
        updateTabStyles();
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        // Posted because the tabs have no position or width until the next layout, so scrolling
        // now would use zeros.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /** Tab text size in sp. */
    public void setTextSize(int textSize) {
        textSizeSp = textSize;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        // Resources.getColor throws Resources.NotFoundException for an id that does not resolve.
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setIndicatorColorResource(int resId) {
        // A colour that resolves to 0 counts as unset, so the indicator falls back to the text
        // colour.
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    /** Indicator height in pixels. */
    public void setIndicatorHeight(int indicatorHeightPx) {
        indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /** When true the indicator is as wide as the tab's text, otherwise as the whole tab. */
    public void setShouldWrapIndicatorWidth(boolean wrap) {
        shouldWrapIndicatorWidth = wrap;
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tab.setTextColor(textColor);
        }
        invalidate();
    }

    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centres the tab. For example, tab left 300, width 200, offset 0.5 and strip width 1080
        // give 300 + 100 - 440 = -40, and HorizontalScrollView.scrollTo clamps that to the scroll
        // range.
        int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(x, 0);
    }

    /** Space between the tab's edges and the indicator. */
    private float indicatorInset(View tab) {
        if (!shouldWrapIndicatorWidth) {
            return 0;
        }
        TextView textView = (TextView) tab;
        // Measured with the tab's own paint, so the current text size counts. A tab 200 wide with
        // text 120 wide gives an inset of 40.
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        // Clamped to 0 when the text is wider than the tab.
        return Math.max(0, (tab.getWidth() - textWidth) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setViewPager or when there are no tabs, because getChildAt then
        // returns null.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft() + indicatorInset(current);
        float right = current.getRight() - indicatorInset(current);
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // At offset 0 the indicator rests on the current tab; the last tab has no next one, so it
        // stays there too.
        if (currentPositionOffset > 0 && next != null) {
            float nextLeft = next.getLeft() + indicatorInset(next);
            float nextRight = next.getRight() - indicatorInset(next);
            // A linear blend. At offset 0.25, from a tab spanning 0 to 200 to one spanning 200 to
            // 400, the indicator spans 50 to 250.
            left += currentPositionOffset * (nextLeft - left);
            right += currentPositionOffset * (nextRight - right);
        }
        indicatorPaint.setColor(indicatorColor != 0 ? indicatorColor : textColor);
        int height = getHeight();
        // Covers the bottom indicatorHeight pixels. The canvas already follows the scroll, so the
        // tabs' left and right values are used as they are.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports as position the first page shown, so during a swipe towards a
            // lower page this is the lower index.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager settles, the state is reset from getCurrentItem, so the indicator and
            // the scroll rest exactly on the selected tab.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
