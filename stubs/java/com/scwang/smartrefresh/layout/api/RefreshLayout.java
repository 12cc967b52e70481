// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.RefreshLayout: the refresh/load-more container's API.
package com.scwang.smartrefresh.layout.api;

import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /** Colour resources: [0] background of the header/footer strip, [1] its text colour. */
    void setPrimaryColorsId(int... primaryColorIds);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void finishRefresh();

    void finishLoadMore();

    void resetNoMoreData();

    ViewGroup getLayout();

    View getRefreshFooter();

    /** Shows the header and calls onRefresh as a pull-down would; false if busy or no listener. */
    boolean autoRefresh();

    /** Shows the footer and calls onLoadMore as a pull-up would; false if busy, disabled or no listener. */
    boolean autoLoadMore();
}
