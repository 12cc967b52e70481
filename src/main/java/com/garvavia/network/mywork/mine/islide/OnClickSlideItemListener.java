package com.garvavia.network.mywork.mine.islide;

import android.view.View;

/**
 * Taps on a swipe row: onItemClick for the row itself, onClick for a view whose id the adapter
 * lists in getBindOnClickViewsIds().
 */
public interface OnClickSlideItemListener {
    void onItemClick(ISlide slide, View itemView, int position);

    void onClick(ISlide slide, View clickedView, int position);
}
