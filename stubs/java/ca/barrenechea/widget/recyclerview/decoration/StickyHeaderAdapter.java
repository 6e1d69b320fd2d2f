/*
 * Stand-in for header-decor's StickyHeaderAdapter (ca.barrenechea.widget.recyclerview.decoration),
 * which can't be had here: Maven Central does not serve header-decor. Written from the app's
 * adapters, which implement these three methods; StickyHeaderDecoration calls them.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /** Rows with the same id share one header, shown above the first of them. */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
