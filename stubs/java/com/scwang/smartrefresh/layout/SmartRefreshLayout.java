// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.SmartRefreshLayout: wraps one content view from XML;
// a pull-down past the header height at the top calls onRefresh, a pull-up at the bottom calls onLoadMore. Plain text
// header/footer strips, no animations, no "no more data" state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final String PULL_DOWN = "下拉刷新";
    private static final String RELEASE_TO_REFRESH = "释放立即刷新";
    private static final String REFRESHING = "刷新中…";
    private static final String PULL_UP = "上拉加载更多";
    private static final String RELEASE_TO_LOAD = "释放立即加载";
    private static final String LOADING = "加载中…";

    private final TextView header;
    private final TextView footer;
    private final int stripHeight;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDir;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stripHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = strip(PULL_DOWN);
        footer = strip(PULL_UP);
        addView(header);
        addView(footer);
    }

    private TextView strip(String text) {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        t.setText(text);
        t.setVisibility(INVISIBLE);
        return t;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(width, widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        int stripW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int stripH = MeasureSpec.makeMeasureSpec(stripHeight, MeasureSpec.EXACTLY);
        header.measure(stripW, stripH);
        footer.measure(stripW, stripH);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null) {
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        header.layout(0, -stripHeight, r - l, 0);
        footer.layout(0, b - t, r - l, b - t + stripHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDir = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragDir == 0) {
                    dragDir = direction(ev.getY() - downY);
                }
                return dragDir != 0;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDir = 0;
                return !refreshing && !loading;
            case MotionEvent.ACTION_MOVE:
                if (dragDir == 0) {
                    dragDir = direction(ev.getY() - downY);
                }
                if (dragDir != 0) {
                    drag(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    /** Which way a vertical drag of dy may pull: down only at the top of the content, up only at its bottom. */
    private int direction(float dy) {
        View content = content();
        if (content == null || refreshing || loading) {
            return 0;
        }
        if (dy > touchSlop && !canScroll(content, -1)) {
            return 1;
        }
        if (dy < -touchSlop && enableLoadMore && !canScroll(content, 1)) {
            return -1;
        }
        return 0;
    }

    private static boolean canScroll(View v, int direction) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (!(v instanceof ViewGroup) || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof RecyclerView || v instanceof WebView) {
            return false;
        }
        ViewGroup group = (ViewGroup) v;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    private void drag(float dy) {
        int max = stripHeight * 2;
        int o = (int) (dy / 2);
        if (dragDir > 0) {
            o = Math.max(0, Math.min(o, max));
            header.setText(o >= stripHeight ? RELEASE_TO_REFRESH : PULL_DOWN);
        } else {
            o = Math.min(0, Math.max(o, -max));
            footer.setText(-o >= stripHeight ? RELEASE_TO_LOAD : PULL_UP);
        }
        moveTo(o);
    }

    private void release() {
        int dir = dragDir;
        dragDir = 0;
        if (dir > 0 && offset >= stripHeight && refreshListener != null) {
            startRefresh();
        } else if (dir < 0 && -offset >= stripHeight && loadMoreListener != null) {
            startLoadMore();
        } else if (!refreshing && !loading) {
            header.setText(PULL_DOWN);
            footer.setText(PULL_UP);
            moveTo(0);
        }
    }

    /** Shifts content and strips by o px; a strip is only visible while pulled into view. */
    private void moveTo(int o) {
        offset = o;
        header.setVisibility(o > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(o < 0 ? VISIBLE : INVISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(o);
        }
    }

    private void startRefresh() {
        refreshing = true;
        header.setText(REFRESHING);
        moveTo(stripHeight);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        footer.setText(LOADING);
        moveTo(-stripHeight);
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading || refreshListener == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (refreshing || loading || !enableLoadMore || loadMoreListener == null) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setText(PULL_DOWN);
            moveTo(0);
        }
    }

    @Override
    public void finishLoadMore() {
        if (loading) {
            loading = false;
            footer.setText(PULL_UP);
            moveTo(0);
        }
    }

    /** Nothing here ever enters a "no more data" state (the app never asks for one), so there is nothing to reset. */
    @Override
    public void resetNoMoreData() {
    }

    @Override
    public void setPrimaryColorsId(int... primaryColorIds) {
        if (primaryColorIds.length > 0) {
            int background = ContextCompat.getColor(getContext(), primaryColorIds[0]);
            header.setBackgroundColor(background);
            footer.setBackgroundColor(background);
        }
        if (primaryColorIds.length > 1) {
            int text = ContextCompat.getColor(getContext(), primaryColorIds[1]);
            header.setTextColor(text);
            footer.setTextColor(text);
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public View getRefreshFooter() {
        return footer;
    }
}
