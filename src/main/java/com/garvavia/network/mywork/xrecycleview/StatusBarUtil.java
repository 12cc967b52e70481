package com.garvavia.network.mywork.xrecycleview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView to the total height of its rows so it can be nested in a ScrollView.
 */
public class StatusBarUtil {

    /** Rows measured at their natural size. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setHeight(listView, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /** Rows measured at the list's width, so wrapping titles count all their lines. */
    public static void setListViewHeightBasedOnChildrenNewsList(ListView listView) {
        int width = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
        setHeight(listView, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST));
    }

    private static void setHeight(ListView listView, int widthSpec) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
