/*
 * Stand-in for ExpandableLayout's ExpandableRelativeLayout (com.github.aakira.expandablelayout),
 * which can't be had here: Maven Central does not serve it. Written from the app's calls:
 * setListener(ExpandableLayoutListener), expand() and collapse(). A RelativeLayout that is open
 * (shown) or closed (GONE); see Expander for the details.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    private final Expander mExpander;

    public ExpandableRelativeLayout(Context context) {
        this(context, null);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mExpander = new Expander(this, attrs);
    }

    public void setListener(ExpandableLayoutListener listener) {
        mExpander.setListener(listener);
    }

    public void expand() {
        mExpander.expand();
    }

    public void collapse() {
        mExpander.collapse();
    }

    /** Test hook (the library has it too): whether the layout is open. */
    public boolean isExpanded() {
        return mExpander.isExpanded();
    }
}
