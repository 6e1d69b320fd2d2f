/*
 * Stand-in for zcw's ToggleButton (com.zcw.togglebutton), which can't be had here: Maven Central
 * does not serve it. Written from the app's calls: toggleOn(), toggleOff() and
 * setOnToggleChanged(OnToggleChanged). A switch drawn in code (a rounded track, green when on,
 * with a white knob); a tap flips it. toggleOn, toggleOff and a tap call the listener with the
 * new state.
 */
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = 0xFF4EBB7F;
    private static final int OFF_COLOR = 0xFFDADBDA;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    public void toggle() {
        set(!mOn);
    }

    public void toggleOn() {
        set(true);
    }

    public void toggleOff() {
        set(false);
    }

    /** Test hook: whether the switch is on. */
    public boolean isToggleOn() {
        return mOn;
    }

    private void set(boolean on) {
        mOn = on;
        invalidate();
        if (mListener != null) mListener.onToggle(on);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;
        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(mOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float inset = Math.max(2, h / 15);
        float cx = mOn ? left + w - radius : left + radius;
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
    }
}
