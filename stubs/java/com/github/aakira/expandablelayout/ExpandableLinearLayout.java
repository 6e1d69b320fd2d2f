/*
 * Stand-in for ExpandableLayout's ExpandableLinearLayout (com.github.aakira.expandablelayout),
 * which can't be had here: Maven Central does not serve it. Written from the app's calls:
 * setExpanded(saved state), setListener(ExpandableLayoutListenerAdapter) and toggle(). A
 * LinearLayout that is open (shown) or closed (GONE); see Expander for the details.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    private final Expander mExpander;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mExpander = new Expander(this, attrs);
    }

    public void setListener(ExpandableLayoutListener listener) {
        mExpander.setListener(listener);
    }

    /** Opens or closes at once, without telling the listener. */
    public void setExpanded(boolean expanded) {
        mExpander.setExpanded(expanded);
    }

    public boolean isExpanded() {
        return mExpander.isExpanded();
    }

    public void toggle() {
        mExpander.toggle();
    }
}
