/*
 * A VideoView whose measured size follows the video's own dimensions under one of several display
 * modes. setMeasure stores the video width and height, picks a mode from them, and requests a new
 * layout. onMeasure starts from the size the parent offers and then, depending on the mode,
 * shrinks one side to keep a ratio, uses the video's own size, or keeps the offered size. Until
 * setMeasure has stored two positive sizes, onMeasure keeps the default size unchanged.
 */
package com.garvavia.network.mywork.paikepackage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

public class FullWindowVideoView extends VideoView {
    public static final int DISPLAY_MODE_SMART_PARENT = 0;//智能全屏
    public static final int DISPLAY_MODE_SCALE_ZOOM = 1;//比例缩放
    public static final int DISPLAY_MODE_MATCH_PARENT = 2;
    public static final int DISPLAY_MODE_ORIGIN_SIZE = 3;
    public static final int DISPLAY_MODE_16_9 = 4;
    public static final int DISPLAY_MODE_4_3 = 5;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * -1 matches no case in onMeasure, so the offered size is used until setMeasure picks a mode.
     */
    private int mDisplayMode = -1;

    public FullWindowVideoView(Context context) {
        super(context);
    }

    public FullWindowVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FullWindowVideoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
    public void setMeasure(int w, int h) {
        mVideoWidth = w;
        mVideoHeight = h;
        // Exactly 448 x 960 selects filling the offered area; every other size, including 0 x 0,
        // selects proportional scaling.
        if (mVideoWidth == 448 && mVideoHeight == 960) {
            mDisplayMode = DISPLAY_MODE_MATCH_PARENT;
        } else {
            mDisplayMode = DISPLAY_MODE_SCALE_ZOOM;
        }
        // The mode is updated even when a side is zero, but a relayout is requested only when both
        // sides are known.
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            resetSize();
        }
    }


    private void resetSize() {
        // requestLayout makes onMeasure run again with the stored video size; invalidate redraws
        // the view.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the video size only for an UNSPECIFIED spec; otherwise it returns
        // the size the parent offers.
        int defaultWidth = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int defaultHeight = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            switch (mDisplayMode) {
                case DISPLAY_MODE_SMART_PARENT:
                    Log.e("TAG","===-=智能全屏");
                    if (mVideoWidth * heightMeasureSpec > widthMeasureSpec * mVideoHeight) {
                        if (mVideoWidth * defaultHeight > defaultWidth * mVideoHeight) {
                            defaultHeight = defaultWidth * mVideoHeight / mVideoWidth;
                        }
                    }
                    break;
                case DISPLAY_MODE_SCALE_ZOOM:
                    Log.e("TAG","===-=比例缩放");
                    // Compares the ratios by cross-multiplying, which avoids floating point. A
                    // 1920x1080 video in a 1080x1920 area gives 1920*1920 > 1080*1080, so the
                    // height becomes 1080*1080/1920 = 607.
                    if (mVideoWidth * defaultHeight > defaultWidth * mVideoHeight) {
                        defaultHeight = defaultWidth * mVideoHeight / mVideoWidth;
                    } else if (mVideoWidth * defaultHeight < defaultWidth * mVideoHeight) {
                        // Taller video, narrower result: a 720x1280 video in a 1080x1080 area
                        // gives 720*1080 < 1080*1280, so the width becomes 1080*720/1280 = 607.
                        defaultWidth = defaultHeight * mVideoWidth / mVideoHeight;
                    }
                    break;
                case DISPLAY_MODE_MATCH_PARENT:
                    Log.e("TAG","===-=全屏拉伸");
                    break;
                case DISPLAY_MODE_ORIGIN_SIZE:
                    // Ignores the parent's offer completely and measures at the video's own pixel
                    // size.
                    defaultWidth = mVideoWidth;
                    defaultHeight = mVideoHeight;
                    break;
                case DISPLAY_MODE_16_9:
                    Log.e("TAG","===-=16_9");
                    // A 1080x1920 area gives 1080*9 < 1920*16, so the height is cut to 1080*9/16 =
                    // 607, whatever the video's own ratio.
                    if(defaultWidth * 9 < defaultHeight * 16){
                        defaultHeight = defaultWidth * 9 / 16;
                    }else if(defaultWidth * 9 > defaultHeight * 16){
                        defaultWidth = defaultHeight * 16 / 9;
                    }
                    break;
                case DISPLAY_MODE_4_3:
                    Log.e("TAG","===-=4_3");
                    // A 1080x1920 area gives 1080*3 < 1920*4, so the height becomes 1080*3/4 =
                    // 810.
                    if(defaultWidth * 3 < defaultHeight * 4){
                        defaultHeight = defaultWidth * 3 / 4;
                    }else if(defaultWidth * 3 > defaultHeight * 4){
                        defaultWidth = defaultHeight * 4 / 3;
                    }
                    break;
            }
        }
        // onMeasure must always end by calling this; Android throws if an override stores no
        // measured size.
        setMeasuredDimension(defaultWidth, defaultHeight);
    }
}
