/*
 * A minimal RecyclerView holder that wraps the given item view and adds no fields or behavior.
 */
package com.zalranor.fp.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OrderHolder extends RecyclerView.ViewHolder {

    public OrderHolder(View itemView) {
        super(itemView);
    }

}
