/*
 * Abstract holder base that only passes its item view to RecyclerView.ViewHolder.
 */
package com.zalranor.fp.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
	public BaseRecyclerViewHolder(View itemView) {
		super(itemView);
	}
}
