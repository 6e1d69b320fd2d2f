/*
 * Stand-in for MultiStateView (com.kennyc.view), which can't be had here: Maven Central does not
 * serve it. Written from the app's calls: setViewState(VIEW_STATE_CONTENT / VIEW_STATE_EMPTY).
 * A FrameLayout that shows one child for the current state and hides the others.
 *
 * Children come from the layout: a child with android:tag="empty", "error" or "loading" is that
 * state's view; the first child without such a tag is the content. A state with no child of its
 * own gets a plain view made in code (a centred text, or a spinner for loading). The view starts
 * in the content state.
 */
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private static final String[] TAGS = {null, "error", "empty", "loading"};

    private int mViewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showState();
    }

    public void setViewState(int state) {
        mViewState = state;
        showState();
    }

    /** Test hook as in the library: the state last set. */
    public int getViewState() {
        return mViewState;
    }

    private void showState() {
        View shown = stateView(mViewState);
        if (shown == null) shown = makeStateView(mViewState);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }

    private View stateView(int state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (state == VIEW_STATE_CONTENT ? !isStateTag(tag) : TAGS[state].equals(tag)) {
                return child;
            }
        }
        return null;
    }

    private static boolean isStateTag(Object tag) {
        return "error".equals(tag) || "empty".equals(tag) || "loading".equals(tag);
    }

    private View makeStateView(int state) {
        if (state < VIEW_STATE_ERROR || state > VIEW_STATE_LOADING) return null;
        View view;
        if (state == VIEW_STATE_LOADING) {
            view = new ProgressBar(getContext());
        } else {
            TextView text = new TextView(getContext());
            text.setText(state == VIEW_STATE_EMPTY ? "暂无数据" : "加载失败");
            text.setTextColor(0xFF999999);
            view = text;
        }
        view.setTag(TAGS[state]);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }
}
