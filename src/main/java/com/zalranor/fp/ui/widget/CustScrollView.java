/*
 * Lets this scroll view give an upward drag to its parent once its content is already scrolled to
 * the bottom. On each down event it records the raw Y position and whether the bottom was reached.
 * During moves it keeps asking the parent not to intercept, until an upward drag of more than 2
 * pixels starts at the bottom. From then on it stops claiming the gesture until the next down
 * event.
 */
package com.zalranor.fp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustScrollView extends ScrollView {

    /**
     * Set on each down event; true when the content was already at its end when the finger went
     * down.
     */
    boolean allowDragBottom = true;
    float downY = 0;
    /**
     * Once cleared during a move it stays false for the rest of the gesture, and every later move
     * returns early; only a down event resets it.
     */
    boolean needConsumeTouch = true;

    public CustScrollView(Context context) {
        this(context, null);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            needConsumeTouch = true;
            /**
             * 判断是否已滚动到底部
             */
            if ((getScrollY() + getMeasuredHeight()) >= (computeVerticalScrollRange() - 2)) {
                allowDragBottom = true;
            } else {
                allowDragBottom = false;
            }

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            /**
             * 触摸移动
             * 如果needConsumeTouch为false，不拦截，只需要设置父容器不拦截就可以了(requestDisallowInterceptTouchEvent(false))
             */
            if (!needConsumeTouch) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            /**
             * allowbottom 在bottom的时候为true的时候，继续，不在bottom的时候
             * 如果扫到bottom继续上滚，不拦截
             */
            if (allowDragBottom && downY - ev.getRawY() > 2) {
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        // Down events, and moves not returned early, tell the parent whether this view still owns
        // the gesture before normal scroll handling runs.
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        result = super.dispatchTouchEvent(ev);
        return result;
    }
}
