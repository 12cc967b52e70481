/*
 * Everything drawn follows the single isOn flag: the track colour and the side the thumb sits on.
 * Every touch is consumed and only the finger lifting calls performClick. That call flips the
 * flag, redraws, notifies the listener and then runs the default click handling.
 */
package com.garvavia.network.mywork.mine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch: a rounded track with a round thumb. A tap flips it and tells the listener;
 * toggleSwitch only sets the state.
 */
public class SwitchView extends View {

    public interface OnChangerListener {
        void onSwitchChanged(boolean flag);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOn;
    private OnChangerListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnSwitchChangeListener(OnChangerListener listener) {
        this.listener = listener;
    }

    public void toggleSwitch(boolean on) {
        isOn = on;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 52x30 dp in pixels, for example 156x90 at density 3. resolveSize
        // honours an exact size or an upper limit from the parent.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height makes the track ends semicircles. The thumb is 2 px
        // smaller so a rim of the track shows around it.
        float r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(isOn ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The thumb centre sits one radius in from the right edge when on and from the left when
        // off, for example x = 127 or 45 for a 172x90 view.
        canvas.drawCircle(isOn ? w - r : r, r, r - 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Returning true keeps the gesture coming up to ACTION_UP. Any lift, even after a drag,
        // counts as a tap.
        return true;
    }

    @Override
    public boolean performClick() {
        isOn = !isOn;
        invalidate();
        if (listener != null) {
            listener.onSwitchChanged(isOn);
        }
        return super.performClick();
    }
}
