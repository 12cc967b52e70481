// Stand-in for BaseRecyclerViewAdapterHelper 1.x com.chad.library.adapter.base.listener.SimpleClickListener: detects item
// taps and long presses with a GestureDetector over findChildViewUnder. Child-view clicks are never reported (the app
// registers no child views).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = recyclerView.findChildViewUnder(ev.getX(), ev.getY());
                    int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick((BaseQuickAdapter) recyclerView.getAdapter(), child, position);
                        return true;
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                    View child = recyclerView.findChildViewUnder(ev.getX(), ev.getY());
                    int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION) {
                        onItemLongClick((BaseQuickAdapter) recyclerView.getAdapter(), child, position);
                    }
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
