/*
 * Keeps at most one overlay window, held in the static sFloatView. The builder B collects size,
 * position and motion settings in pixels; build() removes any existing window and wraps the given
 * view in a new FloatView. FloatView owns the WindowManager layout params: show() adds the window
 * on its first call, and remove() takes it off and detaches the wrapped view. Touches are
 * intercepted once they move beyond the touch slop and then move the window by the raw finger
 * offset. With move type 3, releasing the finger animates x to the nearer screen edge.
 */
package com.garvavia.playvideo.utils.floatUtil;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 应用悬浮窗（系统悬浮层，需要悬浮窗权限）：
 * with(context).setView(view).setWidth/setHeight/setX/setY(0按屏幕宽 1按屏幕高, 比例)
 * .setMoveType(3 可拖动、松手滑到最近的左右边；其他值只可拖动).setFilter(..).setMoveStyle(滑动时长, 插值器).build()；
 * 建好后默认隐藏，get().show() 显示，destroy() 移除。
 */
public class FloatWindow {

    /**
     * Null before the first build and after destroy; get() returns it as is, so callers may
     * receive null.
     */
    private static FloatView sFloatView;

    public interface IFloatWindow {
        void show();
    }

    public static B with(Context context) {
        return new B(context);
    }

    public static IFloatWindow get() {
        return sFloatView;
    }

    public static void destroy() {
        if (sFloatView != null) {
            sFloatView.remove();
            sFloatView = null;
        }
    }

    public static class B {
        private Context mContext;
        private View mView;
        /**
         * Stays WRAP_CONTENT unless setWidth or setHeight replaces it with a pixel value.
         */
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * Zero until set: the window opens at the top-left corner, and any move type other than 3
         * only drags.
         */
        private int mX, mY, mMoveType;
        /**
         * Slide time of the edge animation in milliseconds; 300 unless setMoveStyle changes it.
         */
        private long mDuration = 300;
        /**
         * Null keeps ValueAnimator's default interpolator.
         */
        private TimeInterpolator mInterpolator;

        private B(Context context) {
            mContext = context;
        }

        /**
         * Scales the screen width when type is 0 and the height for any other value, truncating
         * toward zero; type 0 with ratio 0.3 on a screen 1080 pixels wide gives 324.
         */
        private int screen(int type, float ratio) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            return (int) ((type == 0 ? dm.widthPixels : dm.heightPixels) * ratio);
        }

        public B setView(View view) {
            mView = view;
            return this;
        }

        public B setWidth(int screenType, float ratio) {
            mWidth = screen(screenType, ratio);
            return this;
        }

        public B setHeight(int screenType, float ratio) {
            mHeight = screen(screenType, ratio);
            return this;
        }

        public B setX(int screenType, float ratio) {
            mX = screen(screenType, ratio);
            return this;
        }

        public B setY(int screenType, float ratio) {
            mY = screen(screenType, ratio);
            return this;
        }

        public B setMoveType(int moveType) {
            mMoveType = moveType;
            return this;
        }

        /**
         * 是否只在部分界面显示；这里没有要过滤的界面，悬浮窗在所有界面上方显示
         */
        public B setFilter(boolean filter) {
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            mDuration = duration;
            mInterpolator = interpolator;
            return this;
        }

        public void build() {
            // Removing first keeps a single overlay, and because the old window's view is
            // detached, the same view can be passed in again.
            destroy();
            sFloatView = new FloatView(this);
        }
    }

    private static class FloatView extends FrameLayout implements IFloatWindow {
        private final B mB;
        private final WindowManager mWindowManager;
        private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        private final int mTouchSlop;
        private boolean mAdded, mDragging;
        private float mDownX, mDownY;
        private int mStartX, mStartY;

        /**
         * Size and position are copied from the builder now, while move type, duration and
         * interpolator are read from it at each release.
         */
        FloatView(B b) {
            super(b.mContext);
            mB = b;
            mWindowManager = (WindowManager) b.mContext.getSystemService(Context.WINDOW_SERVICE);
            // From API 26, apps use TYPE_APPLICATION_OVERLAY for overlays; older versions take
            // TYPE_PHONE.
            mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            mParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so key input stays with the app window below, while touches inside
            // the overlay still arrive.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            // With top-start gravity, x and y are pixel offsets from the top-left corner, which
            // the drag and slide arithmetic relies on.
            mParams.gravity = Gravity.TOP | Gravity.START;
            mParams.width = b.mWidth;
            mParams.height = b.mHeight;
            mParams.x = b.mX;
            mParams.y = b.mY;
            mTouchSlop = ViewConfiguration.get(b.mContext).getScaledTouchSlop();
            // A view that already has a parent cannot be added here, which is why remove()
            // detaches it.
            addView(b.mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        public void show() {
            // This guard stops a second show() from adding the same view to the window manager
            // twice.
            if (!mAdded) {
                mWindowManager.addView(this, mParams);
                mAdded = true;
            }
            setVisibility(VISIBLE);
        }

        void remove() {
            if (mAdded) {
                mWindowManager.removeView(this);
                mAdded = false;
            }
            // 交还传入的布局，调用方可以再次用它建悬浮窗
            removeAllViews();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getRawX();
                    mDownY = ev.getRawY();
                    // Window position at touch-down; each move adds the finger's total offset to
                    // it instead of per-event steps, so no rounding drift builds up.
                    mStartX = mParams.x;
                    mStartY = mParams.y;
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(ev.getRawX() - mDownX) > mTouchSlop || Math.abs(ev.getRawY() - mDownY) > mTouchSlop) {
                        mDragging = true;
                    }
                    break;
            }
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Start x 100, finger down at raw 500 and now at 560: x becomes 160.
                    mParams.x = mStartX + (int) (ev.getRawX() - mDownX);
                    mParams.y = mStartY + (int) (ev.getRawY() - mDownY);
                    // Before show(), the params change but there is no window to update yet.
                    if (mAdded) {
                        mWindowManager.updateViewLayout(this, mParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only move type 3 snaps to an edge; other values leave the window where it
                    // was dropped.
                    if (mB.mMoveType == 3) {
                        slideToSide();
                    }
                    break;
            }
            return true;
        }

        private void slideToSide() {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Compares the window's centre with the screen's. On a screen 1080 wide, a window 300
            // wide at x 200 has centre 350 < 540 and slides to 0; at x 500 its centre is 650, so
            // it slides to 780.
            int endX = mParams.x + getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - getWidth();
            ValueAnimator animator = ValueAnimator.ofInt(mParams.x, endX);
            animator.setDuration(mB.mDuration);
            if (mB.mInterpolator != null) {
                animator.setInterpolator(mB.mInterpolator);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes x back into the shared params, so a drag that starts
                    // mid-animation takes this x as its start.
                    mParams.x = (Integer) animation.getAnimatedValue();
                    if (mAdded) {
                        mWindowManager.updateViewLayout(FloatView.this, mParams);
                    }
                }
            });
            animator.start();
        }
    }
}
