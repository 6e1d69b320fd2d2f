/*
 * Stand-in for ExpandableLayout's ExpandableLayoutListener (com.github.aakira.expandablelayout),
 * which can't be had here: Maven Central does not serve it. Written from the app's listener
 * (CheckoutActivity implements all six). On expand the calls come in the order onPreOpen,
 * onAnimationStart, onAnimationEnd, onOpened; on collapse onPreClose, onAnimationStart,
 * onAnimationEnd, onClosed.
 */
package com.github.aakira.expandablelayout;

public interface ExpandableLayoutListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onPreOpen();

    void onPreClose();

    void onOpened();

    void onClosed();
}
