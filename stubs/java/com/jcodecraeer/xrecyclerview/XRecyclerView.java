/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which can't be had here: Maven
 * Central does not serve it. Written from the app's calls: setLoadingListener(LoadingListener
 * {onRefresh, onLoadMore}), refreshComplete(), loadMoreComplete(), setLoadingMoreEnabled(), plus
 * the RecyclerView API it inherits. A plain RecyclerView (no header or footer rows of its own):
 * pulling down at the top past a threshold calls onRefresh; coming to rest with the last row
 * shown calls onLoadMore, when load-more is enabled. Neither fires again until refreshComplete()
 * or loadMoreComplete() ends it.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mListener;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing, mLoadingMore;
    private float mDownY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    public void refreshComplete() {
        mRefreshing = false;
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    /** Test hook (the library has it too): starts a refresh as a pull-down does. */
    public void refresh() {
        if (mListener != null && !mRefreshing) {
            mRefreshing = true;
            mListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mListener == null || !mLoadingMoreEnabled
                || mLoadingMore || mRefreshing) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (!(manager instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 1) {
            mLoadingMore = true;
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = canScrollVertically(-1) ? -1 : ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float threshold = 80 * getResources().getDisplayMetrics().density;
                if (mDownY >= 0 && ev.getY() - mDownY > threshold && !canScrollVertically(-1)) {
                    refresh();
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
