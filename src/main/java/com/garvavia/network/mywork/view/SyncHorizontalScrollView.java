package com.garvavia.network.mywork.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Scrolling tab strip. Shows the left arrow while tabs are hidden on the left and the right arrow
 * while tabs are hidden on the right.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private View navLayout;
    private ImageView leftArrow;
    private ImageView rightArrow;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** navLayout is the strip's content; the arrows are shown or hidden as it scrolls. */
    public void setSomeParam(View navLayout, ImageView leftArrow, ImageView rightArrow, Activity activity) {
        this.navLayout = navLayout;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        updateArrows(getScrollX());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateArrows(getScrollX());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateArrows(l);
    }

    private void updateArrows(int scrollX) {
        if (navLayout == null || leftArrow == null || rightArrow == null) {
            return;
        }
        int hiddenRight = navLayout.getWidth() - getWidth() - scrollX;
        leftArrow.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
        rightArrow.setVisibility(hiddenRight > 0 ? View.VISIBLE : View.GONE);
    }
}
