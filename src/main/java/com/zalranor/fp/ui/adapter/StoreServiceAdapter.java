/*
 * Binds numbered store-service entries into RecyclerView rows whose description sits in an
 * expandable panel, and remembers per position whether each panel is open. Tapping a row toggles
 * its panel. The panel's open and close callbacks spin the row's arrow button half a turn and
 * record the new state in expandState, so a recycled row is restored from that map the next time
 * it is bound.
 */
package com.zalranor.fp.ui.adapter;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.StoreService;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;

public class StoreServiceAdapter extends BGARecyclerViewAdapter<StoreService> {
    /**
     * Open state keyed by adapter position; SparseBooleanArray.get returns false for a position
     * never stored, so rows not yet toggled bind collapsed.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();

    public StoreServiceAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
        for (int i = 0; i < mData.size(); i++) {
            expandState.append(i, false);
        }
    }

    @Override
    protected void fillData(final BGAViewHolderHelper bgaViewHolderHelper, final int position, final StoreService model) {
        // Numbering is one-based: position 0 with title "Wash" shows "1、 Wash".
        bgaViewHolderHelper.setText(R.id.tv_title, String.format("%d、 %s", position + 1, model.storeServiceTitle))
                .setText(R.id.tv_content, model.storeServiceDesc);

        final ExpandableLinearLayout expandableLayout = bgaViewHolderHelper.getView(R.id.expandableLayout);
        expandableLayout.setExpanded(expandState.get(position));

        final RelativeLayout button = bgaViewHolderHelper.getView(R.id.button);
        // Sets the arrow's angle directly, without animation, so a rebound row matches its stored
        // state: 180 when open, 0 when closed.
        button.setRotation(expandState.get(position) ? 180f : 0f);

        expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                super.onPreOpen();
                createRotateAnimator(button, 0f, 180f).start();
                expandState.put(position, true);
            }

            @Override
            public void onPreClose() {
                super.onPreClose();
                createRotateAnimator(button, 180f, 0f).start();
                expandState.put(position, false);
            }
        });

        bgaViewHolderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandableLayout.toggle();
            }
        });

    }

    /**
     * Builds but does not start a 300 ms animation of the view's rotation property between the two
     * angles; callers start it.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

}
