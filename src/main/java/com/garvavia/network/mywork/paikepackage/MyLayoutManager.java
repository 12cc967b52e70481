package com.garvavia.network.mywork.paikepackage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pages a RecyclerView one full item at a time and tells the OnViewPagerListener when the first
 * page is laid out, when a page is selected and when one is released.
 */
public class MyLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Last scroll distance: positive when moving to the next page.
     */
    private int mDrift;
    /**
     * True while a scroll moves the pages: only then is a page leaving the screen released (not when the whole
     * layout is cleared, e.g. a new layout manager set on resume).
     */
    private boolean mScrolling;

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (mOnViewPagerListener != null && getChildCount() == 1) {
            mOnViewPagerListener.onInitComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (mOnViewPagerListener != null && mScrolling) {
            mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            View snapView = mSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        mScrolling = true;
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } finally {
            mScrolling = false;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        mScrolling = true;
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } finally {
            mScrolling = false;
        }
    }
}
