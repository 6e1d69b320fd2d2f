/*
 * Stand-in for ExpandableLayout (com.github.aakira.expandablelayout), which can't be
 * had here: Maven Central does not serve it. Not a library class: the open/closed state that
 * ExpandableLinearLayout and ExpandableRelativeLayout share. Closed means the layout is GONE,
 * open means VISIBLE; the change happens at once (no height animation), with the listener told
 * in the library's order. The starting state is closed, unless the app declares a boolean
 * attribute named ael_expanded and the layout sets it to true.
 */
package com.github.aakira.expandablelayout;

import android.util.AttributeSet;
import android.view.View;

final class Expander {

    private final View mView;
    private ExpandableLayoutListener mListener;
    private boolean mExpanded;

    Expander(View view, AttributeSet attrs) {
        mView = view;
        boolean expanded = false;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("ael_expanded".equals(attrs.getAttributeName(i))) {
                    expanded = attrs.getAttributeBooleanValue(i, false);
                }
            }
        }
        setExpanded(expanded);
    }

    void setListener(ExpandableLayoutListener listener) {
        mListener = listener;
    }

    boolean isExpanded() {
        return mExpanded;
    }

    /** Sets the state without telling the listener. */
    void setExpanded(boolean expanded) {
        mExpanded = expanded;
        mView.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    void expand() {
        if (mExpanded) return;
        if (mListener != null) {
            mListener.onPreOpen();
            mListener.onAnimationStart();
        }
        setExpanded(true);
        if (mListener != null) {
            mListener.onAnimationEnd();
            mListener.onOpened();
        }
    }

    void collapse() {
        if (!mExpanded) return;
        if (mListener != null) {
            mListener.onPreClose();
            mListener.onAnimationStart();
        }
        setExpanded(false);
        if (mListener != null) {
            mListener.onAnimationEnd();
            mListener.onClosed();
        }
    }

    void toggle() {
        if (mExpanded) collapse();
        else expand();
    }
}
