/*
 * A callback that passes a clicked position, as an int, to whatever implements it.
 */
package com.zalranor.fp.ui.adapter;

public interface FragmentListener {
    void onFragmentClickListener(int position);
}
