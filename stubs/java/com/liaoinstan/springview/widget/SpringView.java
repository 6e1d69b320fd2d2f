/*
 * Stand-in for SpringView (com.liaoinstan.springview), which can't be had here: it is served only
 * from JitPack/jcenter, not Maven Central. Written from the app's calls: setType(Type.FOLLOW),
 * setListener(OnFreshListener), setHeader/setFooter(new DefaultHeader(ctx)), callFresh() and
 * onFinishFreshAndLoad(). A FrameLayout that holds its one content child (given in the layout).
 * Pulling the content down past its top starts a refresh, pulling it up past its end starts a
 * load-more; either shows the header (or footer) until onFinishFreshAndLoad(). callFresh() shows
 * the header and calls listener.onRefresh() at once.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    /** FOLLOW moves the content with the pull; OVERLAP leaves it in place under the header. */
    public enum Type {
        OVERLAP, FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** What a header or footer gives the SpringView: its view, and word of a start and a finish. */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        void onStartAnim();

        void onFinishAnim();
    }

    private Type mType = Type.OVERLAP;
    private OnFreshListener mListener;
    private DragHander mHeader, mFooter;
    private View mHeaderView, mFooterView;
    private boolean mRefreshing, mLoading;

    private final int mTouchSlop;
    private float mDownY;
    private int mPullDirection; // 1 = down (refresh), -1 = up (load-more), 0 = none

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setType(Type type) {
        mType = type;
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    public void setHeader(DragHander header) {
        removeView(mHeaderView);
        mHeader = header;
        mHeaderView = addHandlerView(header, Gravity.TOP);
    }

    public void setFooter(DragHander footer) {
        removeView(mFooterView);
        mFooter = footer;
        mFooterView = addHandlerView(footer, Gravity.BOTTOM);
    }

    private View addHandlerView(DragHander handler, int gravity) {
        View view = handler.getView(LayoutInflater.from(getContext()), this);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Shows the header and calls the listener's onRefresh, as a pull-down does. */
    public void callFresh() {
        startRefresh();
    }

    /**
     * Test hook, not in the library: shows the footer and calls the listener's onLoadmore, as a
     * pull-up past the end does.
     */
    public void callLoadmore() {
        startLoadmore();
    }

    /** Ends a refresh or a load-more: hides the header and footer and puts the content back. */
    public void onFinishFreshAndLoad() {
        if (mRefreshing && mHeader != null) mHeader.onFinishAnim();
        if (mLoading && mFooter != null) mFooter.onFinishAnim();
        mRefreshing = false;
        mLoading = false;
        if (mHeaderView != null) mHeaderView.setVisibility(GONE);
        if (mFooterView != null) mFooterView.setVisibility(GONE);
        moveContent(0);
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
            mHeader.onStartAnim();
            requestLayout();
        }
        if (mListener != null) mListener.onRefresh();
    }

    private void startLoadmore() {
        mLoading = true;
        if (mFooterView != null) {
            mFooterView.setVisibility(VISIBLE);
            mFooter.onStartAnim();
            requestLayout();
        }
        if (mListener != null) mListener.onLoadmore();
    }

    /** In FOLLOW mode the content sits below the shown header (or above the shown footer). */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mType != Type.FOLLOW || mPullDirection != 0) return;
        if (mRefreshing && mHeaderView != null) moveContent(mHeaderView.getHeight());
        else if (mLoading && mFooterView != null) moveContent(-mFooterView.getHeight());
    }

    /** The content: the first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) return child;
        }
        return null;
    }

    private void moveContent(float y) {
        View content = content();
        if (content != null) content.setTranslationY(y);
    }

    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoading || mListener == null) return false;
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && (content == null || !content.canScrollVertically(-1))) {
                    mPullDirection = 1;
                } else if (dy < -mTouchSlop && (content == null || !content.canScrollVertically(1))) {
                    mPullDirection = -1;
                }
                break;
            default:
                break;
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullDirection == 0) return super.onTouchEvent(ev);
        float pulled = (ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mType == Type.FOLLOW) moveContent(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = mPullDirection;
                mPullDirection = 0;
                moveContent(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pulled) >= threshold()) {
                    if (direction > 0) startRefresh();
                    else startLoadmore();
                }
                return true;
            default:
                return true;
        }
    }
}
