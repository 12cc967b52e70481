/*
 * Applies pinch zoom and, once the view is zoomed, one-finger panning to a single image matrix.
 * The scale listener switches the view from its fitted scale type to MATRIX on the first pinch
 * step, copying the fitted matrix so the picture does not jump. onTouchEvent passes every event to
 * the detector first, then tracks the last finger position and applies pans. mMatrix is the one
 * transform both paths edit in place.
 */
package com.garvavia.network.mywork.zhibo.viewwight;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers and, once zoomed, drags with one.
 */
public class DragImageView extends ImageView {
    /**
     * Accumulated transform: each scale step and each pan post-multiplies it, so effects compound;
     * two pinch steps of factor 1.2 give 1.44.
     */
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Position of the tracked finger at the previous event, used as the origin of the next pan
     * delta.
     */
    private float mLastX;
    private float mLastY;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // Zooming starts from the picture as currently fitted.
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed before the switch so that isInProgress, checked in the move case, already reflects
        // this event.
        mScaleDetector.onTouchEvent(event);
        boolean zoomed = getScaleType() == ScaleType.MATRIX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                // A zoomed picture keeps the drag instead of the surrounding pager.
                getParent().requestDisallowInterceptTouchEvent(zoomed);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on with the finger that stays down.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(stay);
                mLastY = event.getY(stay);
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger outside a pinch; in every case the anchor is
                // refreshed, so the next pan starts without a jump.
                if (zoomed && !mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }
}
