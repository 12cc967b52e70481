/*
 * Handles the gestures of one swipe row by scrolling its own content horizontally between 0
 * (closed) and the menu width (open). onInterceptTouchEvent takes a mostly horizontal drag away
 * from the child views. onTouchEvent follows the drag and, on release, settles at whichever end is
 * nearer. Before sliding, the row asks the parent list not to intercept and notifies the adapter
 * so that only one row stays open.
 */
package com.garvavia.network.mywork.mine.islide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Swipe-to-reveal row: the first child is the row, the second the hidden buttons, laid out just
 * right of the row. Swiping left scrolls the buttons in; a tap on an open row closes it.
 */
public class SlideTouchView extends FrameLayout implements ISlide {
    SlideBaseAdapter mAdapter;
    /**
     * Stays -1 until the adapter binds a position, so the first bindSlidePosition call also closes
     * the row.
     */
    int mPosition = -1;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;

    public SlideTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu is placed just past the right edge, out of view, so scrolling right by its
            // width brings it fully into view.
            menu.layout(getWidth(), 0, getWidth() + menu.getMeasuredWidth(), getHeight());
        }
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - mDownX);
            // The horizontal movement must both exceed the touch slop and exceed the vertical
            // movement, so vertical scrolling stays with the ListView.
            if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mAdapter != null) {
                    mAdapter.onSlideStart(this);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (mAdapter != null) {
                        mAdapter.onSlideStart(this);
                    }
                    // Moving the finger left raises scrollX, and the result is clamped to
                    // 0..menuWidth. Example: menu 200, scrollX 150 and an 80 px move left give
                    // 230, which is clamped to 200.
                    int x = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getX() - mDownX) <= mTouchSlop && Math.abs(ev.getY() - mDownY) <= mTouchSlop) {
                    if (getScrollX() != 0) {
                        close();
                    } else {
                        performClick();
                    }
                    return true;
                }
                // fall through: a swipe settles open or closed
            case MotionEvent.ACTION_CANCEL:
                // Settles at the nearer end. Example: with a 200 px menu, scrollX 120 opens to 200
                // and scrollX 90 closes to 0.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
            // Other actions are consumed so the gesture stays with this row.
            default:
                return true;
        }
    }

    @Override
    public void close() {
        scrollTo(0, 0);
    }
}
