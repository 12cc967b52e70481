/*
 * Builds one equal-width text tab per adapter page in a horizontal strip and draws a 2dp underline
 * in the selected colour. A page selection, including one caused by a tap, recolours the tabs and
 * snaps the underline to a whole tab. redrawIndicator instead sets the position, fraction and tab
 * count from outside, for gradual movement. Taps change pages only after setupWithViewPager. Tabs
 * come from the adapter present at that call, or from a later setTabsFromPagerAdapter.
 */
package com.garvavia.network.mywork.zhibo.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page title, a tap selects the page, and an underline
 * follows the pager as redrawIndicator reports its scrolling.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint();
    /**
     * One listener instance is kept so setupWithViewPager can remove it before adding it, which
     * prevents duplicate registrations if it is called twice.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };
    private ViewPager mViewPager;
    private int mNormalColor = Color.GRAY;
    private int mSelectedColor = Color.RED;
    private int mPosition;
    private float mOffset;
    private int mTabCount;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport makes the strip at least as wide as the scroll view, so the
        // weighted tabs share the full width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.removeOnPageChangeListener(mPageListener);
        viewPager.addOnPageChangeListener(mPageListener);
        if (viewPager.getAdapter() != null) {
            setTabsFromPagerAdapter(viewPager.getAdapter());
        }
    }

    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        mTabStrip.removeAllViews();
        // Setting mTabCount here lets the underline draw before redrawIndicator is ever called.
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            // Width 0 with weight 1 gives each tab an equal share, which matches the width /
            // mTabCount division in dispatchDraw.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(mViewPager != null ? mViewPager.getCurrentItem() : 0);
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        mNormalColor = normalColor;
        mSelectedColor = selectedColor;
        selectTab(mViewPager != null ? mViewPager.getCurrentItem() : 0);
    }

    /**
     * Moves the underline to the given page plus the scrolled fraction towards the next one.
     */
    public void redrawIndicator(int position, float positionOffset, int tabCount) {
        mPosition = position;
        mOffset = positionOffset;
        mTabCount = tabCount;
        invalidate();
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setTextColor(i == position ? mSelectedColor : mNormalColor);
        }
        mPosition = position;
        // Resetting the offset snaps the underline onto the selected tab.
        mOffset = 0;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTabCount > 0) {
            // Example: a 900px strip with 3 tabs gives 300px per tab, so position 1 at offset 0.5
            // draws the underline from 450px to 750px.
            float width = (float) mTabStrip.getWidth() / mTabCount;
            float left = (mPosition + mOffset) * width;
            mIndicatorPaint.setColor(mSelectedColor);
            // The bar is 2dp tall along the bottom edge, e.g. 6px at density 3.
            canvas.drawRect(left, getHeight() - 2 * getResources().getDisplayMetrics().density,
                    left + width, getHeight(), mIndicatorPaint);
        }
    }
}
