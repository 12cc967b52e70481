// Stand-in for Banner 1.4 com.youth.banner.Banner: a FrameLayout holding a ViewPager whose pages come from the
// ImageLoaderInterface, a bottom strip with the title and an "n/count" number, auto play every delayTime ms (paused while
// touched or detached). Clicks report the 1-based page. Circle indicators are not drawn.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters only store settings. start() should follow them, since it builds the adapter over the
 * current image list, fills the strip for page 0 and schedules auto play. Each page selection then
 * rewrites the strip through showIndicator. autoPlayTask moves one page on and posts itself again
 * while more than one image is set. startAutoPlay, a touch down and detaching each clear the
 * pending task first, so at most one is queued.
 */
public class Banner extends FrameLayout {

    /** Banner styles (1.4 numbering): 2 number, 3 number + title, 4/5 circles + title; 0 and 1 show no strip here. */
    private static final int NUM_INDICATOR = 2;
    private static final int NUM_INDICATOR_TITLE = 3;

    private final ViewPager viewPager;
    private final LinearLayout strip;
    private final TextView titleView;
    private final TextView numView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoaderInterface imageLoader;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int bannerStyle = 1;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private OnBannerClickListener bannerClickListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // From the last page, next is 0, and the pager jumps back to the first page
                // without smooth scrolling. The library instead keeps scrolling forward through
                // extra wrap pages, so the loop looks seamless there.
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strip = new LinearLayout(context);
        strip.setBackgroundColor(0x44000000);
        strip.setPadding(pad, pad, pad, pad);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        strip.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        numView = new TextView(context);
        numView.setTextColor(Color.WHITE);
        strip.addView(numView);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** Places the circle indicator, which this stand-in does not draw; the number sits at the strip's end. */
    public Banner setIndicatorGravity(int type) {
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
        return this;
    }

    /** Builds the pages from the images given so far and starts auto play. */
    public Banner start() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
                if (page == null) {
                    page = new ImageView(getContext());
                }
                if (page instanceof ImageView) {
                    ((ImageView) page).setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                container.addView(page);
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), images.get(position), page);
                }
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerClickListener != null) {
                            bannerClickListener.OnBannerClick(position + 1);
                        }
                    }
                });
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showIndicator(0);
        startAutoPlay();
        return this;
    }

    private void showIndicator(int position) {
        int count = images.size();
        boolean showTitle = bannerStyle >= NUM_INDICATOR_TITLE && position < titles.size();
        boolean showNum = (bannerStyle == NUM_INDICATOR || bannerStyle == NUM_INDICATOR_TITLE) && count > 0;
        titleView.setText(showTitle ? titles.get(position) : "");
        numView.setText(showNum ? (position + 1) + "/" + count : "");
        strip.setVisibility(showTitle || showNum ? VISIBLE : GONE);
    }

    private void startAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (autoPlay && images.size() > 1) {
            handler.postDelayed(autoPlayTask, delayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager.getAdapter() != null) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
