package com.garvavia.network.mywork.paikepackage;

import android.view.MotionEvent;

import com.garvavia.network.mywork.uibase.BaseActivity;

/**
 * BaseActivity that closes when a swipe starting at the left edge moves right across a third of
 * the screen.
 */
public abstract class SlideBackActivity extends BaseActivity {
    private float mStartX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getWindow().getDecorView().getWidth();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX() < width / 20f ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (mStartX >= 0 && ev.getX() - mStartX > width / 3f) {
                    mStartX = -1;
                    finish();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
