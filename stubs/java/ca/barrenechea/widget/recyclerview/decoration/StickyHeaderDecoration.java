/*
 * Stand-in for header-decor's StickyHeaderDecoration (ca.barrenechea.widget.recyclerview.decoration),
 * which can't be had here: Maven Central does not serve header-decor. Written from the app's
 * calls: new StickyHeaderDecoration(adapter) and RecyclerView.addItemDecoration(decor[, index]).
 * A real ItemDecoration for vertical lists: above the first row of each header id it leaves room
 * for that header and draws it there (made and bound through the adapter, one per id); the header
 * of the topmost visible row stays pinned at the top until the next header pushes it up.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter mAdapter;
    private final Map<Long, RecyclerView.ViewHolder> mHeaders = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    private static boolean inRange(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount();
    }

    private boolean startsGroup(int position) {
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaders.get(id);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            if (holder.itemView.getLayoutParams() == null) {
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mHeaders.put(id, holder);
        }
        mAdapter.onBindHeaderViewHolder(holder, position);
        View view = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = 0;
        if (inRange(parent, position) && startsGroup(position)) {
            top = header(parent, position).getHeight();
        }
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!inRange(parent, position)) continue;
            if (i != 0 && !startsGroup(position)) continue;

            View header = header(parent, position);
            int height = header.getHeight();
            int top = child.getTop() + Math.round(child.getTranslationY()) - height;
            if (i == 0) {
                // Pinned at the top, unless the next group's header is already pushing it up.
                top = Math.max(top, parent.getPaddingTop());
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (inRange(parent, nextPosition)
                            && mAdapter.getHeaderId(nextPosition) != mAdapter.getHeaderId(position)) {
                        int nextHeaderTop = next.getTop() - header(parent, nextPosition).getHeight();
                        top = Math.min(top, nextHeaderTop - height);
                        break;
                    }
                }
            }
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }
}
