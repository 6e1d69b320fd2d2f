/*
 * Callback with an index-and-checked-state notice and a no-argument max-selection notice.
 */
package com.lormetro.flowlayout;

public interface OnStateChangedListener {
    public void onStateChanged(int idx, boolean checked);
    public void onMaxNumSelected();
}
