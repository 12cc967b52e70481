/*
 * Coordinates the swipe rows of one list. Each SlideTouchView keeps a back reference to the
 * adapter and its current position, and both are set here. bindSlideState wires a row once when it
 * is created, and bindSlidePosition must run on every bind so that taps report the current item.
 * When a row starts sliding it calls onSlideStart, which closes the previously open row and
 * records the new one.
 */
package com.garvavia.network.mywork.mine.islide;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Base adapter of swipe-to-reveal lists. Only one row stays open; taps on a row and on the views
 * named by getBindOnClickViewsIds() go to the OnClickSlideItemListener with the row's position.
 */
public abstract class SlideBaseAdapter extends BaseAdapter {
    private OnClickSlideItemListener mListener;
    /**
     * The row that last started sliding. It may since have closed or been recycled, and calling
     * close on it again only scrolls it back to 0.
     */
    private SlideTouchView mOpened;

    public abstract int[] getBindOnClickViewsIds();

    public void setOnClickSlideItemListener(OnClickSlideItemListener listener) {
        mListener = listener;
    }

    /**
     * Scrolling the list closes the open row.
     */
    public void setupListView(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE && mOpened != null) {
                    mOpened.close();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Wires the taps of a newly inflated row.
     */
    public void bindSlideState(final SlideTouchView slideView) {
        slideView.mAdapter = this;
        slideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read from the row when the tap happens rather than captured
                    // at bind time, so a recycled row reports the item it currently shows.
                    mListener.onItemClick(slideView, slideView, slideView.mPosition);
                }
            }
        });
        // Ids that are not found in this row's layout are skipped.
        for (int id : getBindOnClickViewsIds()) {
            View view = slideView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(slideView, v, slideView.mPosition);
                        }
                    }
                });
            }
        }
    }

    public void bindSlidePosition(SlideTouchView slideView, int position) {
        // A recycled row shown at a new position is closed, so its open state does not carry over
        // to a different item.
        if (slideView.mPosition != position) {
            slideView.close();
        }
        slideView.mPosition = position;
    }

    void onSlideStart(SlideTouchView slideView) {
        if (mOpened != null && mOpened != slideView) {
            mOpened.close();
        }
        mOpened = slideView;
    }
}
