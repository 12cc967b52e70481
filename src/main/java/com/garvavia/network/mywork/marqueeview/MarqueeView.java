/*
 * startWithList rebuilds the children from the list and starts the ViewFlipper cycle; each child's
 * click handler reads the listener field at tap time, so a listener set after the list still
 * receives taps.
 */
package com.garvavia.network.mywork.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garvavia.network.mywork.bean.RecommendBean;

import java.util.List;

/**
 * Flips through news titles one line at a time; a tap reports the item's index in the list.
 */
public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void startWithList(List<RecommendBean> items, int inAnim, int outAnim) {
        // Stopping and removing the old children first lets a second call replace the list instead
        // of appending to it.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each click handler keeps its own index, e.g. the third
            // title reports 2.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(items.get(i).getTitle());
            textView.setSingleLine(true);
            // Long titles are cut with an ellipsis at the end to keep one line.
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setInAnimation(getContext(), inAnim);
        setOutAnimation(getContext(), outAnim);
        setFlipInterval(3000);
        // With one title, or none, the flipper stays still, since there is nothing to flip to.
        if (items.size() > 1) {
            startFlipping();
        }
    }
}
