/*
 * Stand-in for ExpandableLayout's ExpandableLayoutListenerAdapter
 * (com.github.aakira.expandablelayout), which can't be had here: Maven Central does not serve
 * it. Written from the app's use: a listener with empty methods, of which it overrides some.
 */
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter implements ExpandableLayoutListener {
    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
    }

    @Override
    public void onPreOpen() {
    }

    @Override
    public void onPreClose() {
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
    }
}
